/*
 * Reports two remaining counts and two boolean flags; all four are public fields with getters and
 * setters.
 */
package com.meldatra.flower.http.model;

public class CheckAccostNumVo {


    /**
     * The counts are ints stored as given; nothing here decrements them or stops them going
     * negative.
     */
    public int remainingConversationsNum;
    public int remainingFreeGifts;
    /**
     * Both booleans read false when never assigned, and callers cannot tell that apart from an
     * explicit false.
     */
    public boolean talkedUpToday;
    public boolean exceedHitOnLine;

    public boolean isExceedHitOnLine() {
        return exceedHitOnLine;
    }

    public void setExceedHitOnLine(boolean exceedHitOnLine) {
        this.exceedHitOnLine = exceedHitOnLine;
    }

    public boolean isTalkedUpToday() {
        return talkedUpToday;
    }

    public void setTalkedUpToday(boolean talkedUpToday) {
        this.talkedUpToday = talkedUpToday;
    }

    public int getRemainingConversationsNum() {
        return remainingConversationsNum;
    }

    public int getRemainingFreeGifts() {
        return remainingFreeGifts;
    }

    public void setRemainingConversationsNum(int remainingConversationsNum) {
        this.remainingConversationsNum = remainingConversationsNum;
    }

    public void setRemainingFreeGifts(int remainingFreeGifts) {
        this.remainingFreeGifts = remainingFreeGifts;
    }
}
