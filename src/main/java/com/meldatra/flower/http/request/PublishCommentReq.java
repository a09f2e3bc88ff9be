/*
 * Request to publish a comment, made of six strings: the comment text, replayUserId,
 * relayNickname, targetCommentId, targetContentId and parentCommentId, all set by the constructor.
 */
package com.meldatra.flower.http.request;

public class PublishCommentReq {
    public String comment;
    public String replayUserId;
    public String relayNickname;
    public String targetCommentId;
    public String targetContentId;
    public String parentCommentId;

    /**
     * All six parameters are Strings in the order comment, replayUserId, relayNickname,
     * targetCommentId, targetContentId, parentCommentId. The compiler will not catch a swapped
     * pair, and null passes through for any of them because nothing here checks.
     */
    public PublishCommentReq(String comment, String replayUserId, String relayNickname, String targetCommentId, String targetContentId, String parentCommentId) {
        this.comment = comment;
        this.replayUserId = replayUserId;
        this.relayNickname = relayNickname;
        this.targetCommentId = targetCommentId;
        this.targetContentId = targetContentId;
        this.parentCommentId = parentCommentId;
    }

    public String getComment() {
        return comment;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public String getRelayNickname() {
        return relayNickname;
    }

    public String getReplayUserId() {
        return replayUserId;
    }

    public String getTargetCommentId() {
        return targetCommentId;
    }

    public String getTargetContentId() {
        return targetContentId;
    }

    /**
     * Each setter overwrites one field after construction and leaves the other five unchanged.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public void setRelayNickname(String relayNickname) {
        this.relayNickname = relayNickname;
    }

    public void setReplayUserId(String replayUserId) {
        this.replayUserId = replayUserId;
    }

    public void setTargetCommentId(String targetCommentId) {
        this.targetCommentId = targetCommentId;
    }

    public void setTargetContentId(String targetContentId) {
        this.targetContentId = targetContentId;
    }
}
