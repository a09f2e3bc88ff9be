/*
 * Holds a list of circle entries, each with a name, a string id and a list of image URLs.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class CircleList {
    public List<CircleVoListBean> circleVoList;

    public List<CircleVoListBean> getCircleVoList() {
        return circleVoList;
    }

    public void setCircleVoList(List<CircleVoListBean> circleVoList) {
        this.circleVoList = circleVoList;
    }

    public static class CircleVoListBean {

        public String circleName;
        /**
         * Kept as a String, so no numeric parsing happens here.
         */
        public String id;
        /**
         * Stays null until set; the getter returns the same list reference, so changes made
         * through it affect this entry.
         */
        public List<String> imageUrlList;

        public String getCircleName() {
            return circleName;
        }

        public String getId() {
            return id;
        }

        public List<String> getImageUrlList() {
            return imageUrlList;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageUrlList(List<String> imageUrlList) {
            this.imageUrlList = imageUrlList;
        }
    }
}
