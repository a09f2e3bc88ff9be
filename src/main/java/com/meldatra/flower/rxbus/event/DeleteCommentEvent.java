/*
 * Holds a single count passed to the constructor and read through the public field.
 */
package com.meldatra.flower.rxbus.event;

public class DeleteCommentEvent {

    public int deleteNum;//删除评论的个数

    public DeleteCommentEvent(int deleteNum) {
        this.deleteNum = deleteNum;
    }
}
