/*
 * Describes a user report: where it was raised from, a free-text reason, integer report types, the
 * reported target, photo references and an extra data string. The constructor sets all six fields
 * at once, and the setters replace them one at a time.
 */
package com.meldatra.flower.http.request;

import java.util.ArrayList;
import java.util.List;

public class ReportReq {

    public int entranceType;
    public String reason;
    /**
     * Declared as ArrayList rather than List, so both the constructor and the setter require that
     * concrete type.
     */
    public ArrayList<Integer> reportTypes;
    public String targetId;
    public List<String> photos;
    public String extData;

    /**
     * The two lists are stored as the same references passed in, so later changes the caller makes
     * to them also appear in this request.
     */
    public ReportReq(int entranceType, String reason, ArrayList<Integer> reportTypes, String targetId, List<String> photos, String extData) {
        this.entranceType = entranceType;
        this.reason = reason;
        this.reportTypes = reportTypes;
        this.targetId = targetId;
        this.photos = photos;
        this.extData = extData;
    }

    public int getEntranceType() {
        return entranceType;
    }

    public String getExtData() {
        return extData;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public String getReason() {
        return reason;
    }

    public ArrayList<Integer> getReportTypes() {
        return reportTypes;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReportTypes(ArrayList<Integer> reportTypes) {
        this.reportTypes = reportTypes;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
