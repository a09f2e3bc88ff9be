/*
 * Carries one boolean, loveEachOther, reachable as a public field or through its getter and
 * setter; it reads false until set.
 */
package com.meldatra.flower.http.model;

public class SlideModel {
    public boolean loveEachOther;

    public boolean isLoveEachOther() {
        return loveEachOther;
    }

    public void setLoveEachOther(boolean loveEachOther) {
        this.loveEachOther = loveEachOther;
    }
}
