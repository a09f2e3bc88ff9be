/*
 * Holds one page of a user-visit listing: a long cursor and two lists of UserVisitDetailModel
 * entries, one named by num and one by time. Each part is read and written through plain getters
 * and setters.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class UserVisitListModel {

    /**
     * This is a primitive long, so it reads 0 until set, while both lists stay null until
     * assigned.
     */
    public long cursor;
    public List<UserVisitDetailModel> visitDetailByNum;
    public List<UserVisitDetailModel> visitDetailByTime;

    public long getCursor() {
        return cursor;
    }

    public List<UserVisitDetailModel> getVisitDetailByNum() {
        return visitDetailByNum;
    }

    public List<UserVisitDetailModel> getVisitDetailByTime() {
        return visitDetailByTime;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public void setVisitDetailByNum(List<UserVisitDetailModel> visitDetailByNum) {
        this.visitDetailByNum = visitDetailByNum;
    }

    public void setVisitDetailByTime(List<UserVisitDetailModel> visitDetailByTime) {
        this.visitDetailByTime = visitDetailByTime;
    }
}
