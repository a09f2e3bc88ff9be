/*
 * Carries record data about a cost and the coins the target receives, with an optional earnings
 * reminder text; the object is filled only through field access or setters.
 */
package com.meldatra.flower.http.model;

public class ImRecordModel {

    public int source;
    public int costNum;
    public int targetGetCoins;
    /**
     * Boxed so it can be null when absent; its getter hands back the Integer as is, without
     * unboxing.
     */
    public Integer targetGetRedEnvelopeCoins;
    public boolean first;
    public String earningsReminder;
    /**
     * Boxed and defaulting to -1, so a fresh object reports -1 until a value is set; getCostType
     * unboxes it to an int.
     */
    public Integer costType = -1;

    public int getCostNum() {
        return costNum;
    }

    public int getCostType() {
        return costType;
    }

    public String getEarningsReminder() {
        return earningsReminder;
    }

    public int getSource() {
        return source;
    }

    public int getTargetGetCoins() {
        return targetGetCoins;
    }

    public Integer getTargetGetRedEnvelopeCoins() {
        return targetGetRedEnvelopeCoins;
    }

    public boolean isFirst() {
        return first;
    }

    public void setCostNum(int costNum) {
        this.costNum = costNum;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public void setEarningsReminder(String earningsReminder) {
        this.earningsReminder = earningsReminder;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTargetGetCoins(int targetGetCoins) {
        this.targetGetCoins = targetGetCoins;
    }

    public void setTargetGetRedEnvelopeCoins(Integer targetGetRedEnvelopeCoins) {
        this.targetGetRedEnvelopeCoins = targetGetRedEnvelopeCoins;
    }
}
