/*
 * Holds one int result code, resType, which stays 0 until set.
 */
package com.meldatra.flower.http.model;

public class ApplyFamilyModel {

    public int resType;

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }
}
