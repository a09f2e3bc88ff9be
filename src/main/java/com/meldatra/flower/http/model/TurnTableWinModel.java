/*
 * Records one win as a user id, a name and a reward number, all supplied together to the
 * constructor and afterwards readable or replaceable through the public fields or the matching
 * accessors.
 */
package com.meldatra.flower.http.model;

public class TurnTableWinModel {
    public String userId;
    public String name;
    public int rewardNumber;

    /**
     * With no no-argument constructor, every instance starts with all three values supplied by the
     * caller.
     */
    public TurnTableWinModel(String userId, String name, int rewardNumber) {
        this.userId = userId;
        this.name = name;
        this.rewardNumber = rewardNumber;
    }

    public String getName() {
        return name;
    }

    public int getRewardNumber() {
        return rewardNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRewardNumber(int rewardNumber) {
        this.rewardNumber = rewardNumber;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
