/*
 * Holds a visit summary of a recent nickname, a total new count and a visit count; each is a
 * public field with a plain getter and setter, starting at null or 0.
 */
package com.meldatra.flower.http.model;

public class UserVisitInfo {
    public String recentNickName;
    public int totalNewNum;
    public int visitNum;

    public String getRecentNickName() {
        return recentNickName;
    }

    public int getTotalNewNum() {
        return totalNewNum;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public void setRecentNickName(String recentNickName) {
        this.recentNickName = recentNickName;
    }

    public void setTotalNewNum(int totalNewNum) {
        this.totalNewNum = totalNewNum;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

}
