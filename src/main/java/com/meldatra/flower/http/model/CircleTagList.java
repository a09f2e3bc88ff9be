/*
 * Holds a list of circle labels, each pairing a circle id with a label and a name.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class CircleTagList {

    /**
     * Stays null until set; the getter and setter pass the list reference straight through.
     */
    public List<CircleLabel> circleLabelVoList;

    public List<CircleLabel> getCircleLabelVoList() {
        return circleLabelVoList;
    }

    public void setCircleLabelVoList(List<CircleLabel> circleLabelVoList) {
        this.circleLabelVoList = circleLabelVoList;
    }


    public static class CircleLabel {
        public String circleId;
        public String circleLabel;
        public String circleName;

        /**
         * There is no no-argument constructor, so code must pass all three values in the order id,
         * label, name; the setters can replace each one afterwards.
         */
        public CircleLabel(String circleId, String circleLabel, String circleName) {
            this.circleId = circleId;
            this.circleLabel = circleLabel;
            this.circleName = circleName;
        }

        public String getCircleId() {
            return circleId;
        }

        public String getCircleLabel() {
            return circleLabel;
        }

        public String getCircleName() {
            return circleName;
        }

        public void setCircleId(String circleId) {
            this.circleId = circleId;
        }

        public void setCircleLabel(String circleLabel) {
            this.circleLabel = circleLabel;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }
    }
}
