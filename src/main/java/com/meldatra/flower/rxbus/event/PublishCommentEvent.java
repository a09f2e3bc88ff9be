/*
 * Holds a CommentListModel.CommentVo together with an int level and the id of a parent comment,
 * all public fields set by the constructor.
 */
package com.meldatra.flower.rxbus.event;

import com.meldatra.flower.http.model.CommentListModel;

public class PublishCommentEvent {

    public CommentListModel.CommentVo vo;
    public int mLevel;
    public String parentCommentId;

    public PublishCommentEvent(CommentListModel.CommentVo vo, int mLevel, String parentCommentId) {
        this.vo = vo;
        this.mLevel = mLevel;
        this.parentCommentId = parentCommentId;
    }

}
