/*
 * Holds a flag for new visits, a visited count and a new like count, each filled through setters;
 * the class does not tie the flag to the counts.
 */
package com.meldatra.flower.http.model;

public class NewVisitAndLike {

    public boolean hasNewVisit;
    public int visitedNum;
    public int newLike;

    public int getNewLike() {
        return newLike;
    }

    public int getVisitedNum() {
        return visitedNum;
    }

    public boolean isHasNewVisit() {
        return hasNewVisit;
    }

    public void setHasNewVisit(boolean hasNewVisit) {
        this.hasNewVisit = hasNewVisit;
    }

    public void setNewLike(int newLike) {
        this.newLike = newLike;
    }

    public void setVisitedNum(int visitedNum) {
        this.visitedNum = visitedNum;
    }
}
