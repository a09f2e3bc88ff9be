/*
 * Pairs free-text report content with a family id. Both are set in the constructor and can be
 * changed through setters.
 */
package com.meldatra.flower.http.request;

public class ViolationReporteReq {

    public String content;
    public int familyId;

    public ViolationReporteReq(String content, int familyId) {
        this.content = content;
        this.familyId = familyId;
    }

    public String getContent() {
        return content;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

}
