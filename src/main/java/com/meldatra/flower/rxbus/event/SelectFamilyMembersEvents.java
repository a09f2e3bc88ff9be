package com.meldatra.flower.rxbus.event;

import com.meldatra.flower.http.model.FamilyMemberModel;

import java.util.ArrayList;

/**
 * Carries a member list from the sender to subscribers. The list is stored by reference, not
 * copied.
 */
public class SelectFamilyMembersEvents {
    public ArrayList<FamilyMemberModel> mList;

    public SelectFamilyMembersEvents(ArrayList<FamilyMemberModel> list) {
        mList = list;
    }

    /**
     * The getter hands back the same list instance, so changes made through it are visible to
     * every holder.
     */
    public ArrayList<FamilyMemberModel> getmList() {
        return mList;
    }

    public void setmList(ArrayList<FamilyMemberModel> list) {
        mList = list;
    }
}
