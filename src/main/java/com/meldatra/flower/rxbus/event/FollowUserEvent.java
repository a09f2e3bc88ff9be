/*
 * An immutable pair of a target user id and a flag, both final and fixed by the constructor.
 */
package com.meldatra.flower.rxbus.event;

/**
 * 关注成功/取消关注事件
 */
public class FollowUserEvent {

    public final String targetUserId;
    public final boolean isConcerned;// true 为是

    public FollowUserEvent(String targetUserId, boolean isConcerned) {
        this.targetUserId = targetUserId;
        this.isConcerned = isConcerned;
    }
}
