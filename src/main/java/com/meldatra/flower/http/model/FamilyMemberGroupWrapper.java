/*
 * Pairs a FamilyMemberModel with an int type and a string tag, so that one list can mix entries of
 * different kinds.
 */
package com.meldatra.flower.http.model;

public class FamilyMemberGroupWrapper {
    public int type; //用来区分是头部还是内容
    public String tag;  //记录tag
    public FamilyMemberModel model;

    /**
     * Sets all three fields at once with no checks. tag and model may be null, and type takes any
     * int.
     */
    public FamilyMemberGroupWrapper(int type, String tag, FamilyMemberModel model) {
        this.type = type;
        this.tag = tag;
        this.model = model;
    }

    public FamilyMemberModel getModel() {
        return model;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public void setModel(FamilyMemberModel model) {
        this.model = model;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

}
