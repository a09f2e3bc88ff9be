/*
 * Request for a family red envelope, carrying a family id, a currency type, a long value, a count
 * num and a content message.
 */
package com.meldatra.flower.http.request;

public class FamilyRedEnvelopeReq {
    public String content;
    public int currencyType;
    public int familyId;
    public int num;
    public long value;

    /**
     * The parameter order (familyId, currencyType, value, num, content) differs from the field
     * order, and assignment goes by name. For example, new FamilyRedEnvelopeReq(7, 1, 500L, 5,
     * text) sets familyId 7, currencyType 1, value 500 and num 5.
     */
    public FamilyRedEnvelopeReq(int familyId, int currencyType, long value, int num, String content) {
        this.content = content;
        this.currencyType = currencyType;
        this.familyId = familyId;
        this.num = num;
        this.value = value;
    }

    public String getContent() {
        return content;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public int getFamilyId() {
        return familyId;
    }

    public int getNum() {
        return num;
    }

    public long getValue() {
        return value;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
