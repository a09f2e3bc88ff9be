/*
 * Pairs a list of FriendModel entries with a long time value; these stay null and 0 until set.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class MeetUserList {

    public List<FriendModel> meetUserVoList;
    public long time;

    public List<FriendModel> getMeetUserVoList() {
        return meetUserVoList;
    }

    public long getTime() {
        return time;
    }

    public void setMeetUserVoList(List<FriendModel> meetUserVoList) {
        this.meetUserVoList = meetUserVoList;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
