/*
 * Carries the user who just joined together with the full joined list. The two fields are set
 * independently, so nothing here guarantees that joinedUser appears in joinedUsers.
 */
package com.meldatra.flower.http.model;

import java.util.List;

/*
 * 注释处于转盘：加入用户的消息类型
 * */
public class TurnTableJoinedUserModel {

    public TurnTableUser joinedUser; //新加入的用户
    public List<TurnTableUser> joinedUsers; //全部已经加入的用户

    public TurnTableUser getJoinedUser() {
        return this.joinedUser;
    }

    public List<TurnTableUser> getJoinedUsers() {
        return this.joinedUsers;
    }

    public void setJoinedUser(TurnTableUser joinedUser) {
        this.joinedUser = joinedUser;
    }

    public void setJoinedUsers(List<TurnTableUser> joinedUsers) {
        this.joinedUsers = joinedUsers;
    }
}
