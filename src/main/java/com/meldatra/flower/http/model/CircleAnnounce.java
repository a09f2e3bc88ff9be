/*
 * Holds five text fields describing a circle: announcement, effect, introduction, label and name.
 * Each is a public String with a getter and setter, and none is trimmed, checked or defaulted, so
 * unset values stay null.
 */
package com.meldatra.flower.http.model;

public class CircleAnnounce {


    public String circleAnnouncement;
    /**
     * circleEffect and circleLabel are kept as plain strings; nothing here splits or parses them
     * into several values.
     */
    public String circleEffect;
    public String circleIntroduction;
    public String circleLabel;
    public String circleName;

    public String getCircleAnnouncement() {
        return circleAnnouncement;
    }

    public String getCircleEffect() {
        return circleEffect;
    }

    public String getCircleIntroduction() {
        return circleIntroduction;
    }

    public String getCircleLabel() {
        return circleLabel;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleAnnouncement(String circleAnnouncement) {
        this.circleAnnouncement = circleAnnouncement;
    }

    public void setCircleEffect(String circleEffect) {
        this.circleEffect = circleEffect;
    }

    public void setCircleIntroduction(String circleIntroduction) {
        this.circleIntroduction = circleIntroduction;
    }

    public void setCircleLabel(String circleLabel) {
        this.circleLabel = circleLabel;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }
}
