/*
 * Holds a turntable result as the joined users, the reward users and a reward number. Each field
 * is public and its getter or setter reads or assigns it directly, so a list passed to a setter is
 * stored as that same list, not copied.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class TurnTableOpenModel {
    public List<TurnTableUser> joinedUsers;
    public int rewardNumber;
    public List<TurnTableUser> rewardUsers;

    public List<TurnTableUser> getJoinedUsers() {
        return joinedUsers;
    }

    public int getRewardNumber() {
        return rewardNumber;
    }

    public List<TurnTableUser> getRewardUsers() {
        return rewardUsers;
    }

    public void setJoinedUsers(List<TurnTableUser> joinedUsers) {
        this.joinedUsers = joinedUsers;
    }

    public void setRewardNumber(int rewardNumber) {
        this.rewardNumber = rewardNumber;
    }

    public void setRewardUsers(List<TurnTableUser> rewardUsers) {
        this.rewardUsers = rewardUsers;
    }
}
