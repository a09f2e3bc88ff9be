/*
 * Holds one page of comments: a total count, a list of CommentVo entries and a cursor string, each
 * exposed through a plain getter and setter. Each CommentVo holds its own list of CommentVo, so
 * comments can nest to any depth. CommentVo is the only type here with logic: it compares and
 * hashes on commentId alone, so collections of comments treat two objects with the same id as one
 * entry.
 */
package com.meldatra.flower.http.model;

import androidx.annotation.Nullable;

import java.util.List;

public class CommentListModel {

   /**
    * Stored separately from commentVoList; nothing here keeps this count equal to the list size,
    * so it can differ from commentVoList.size().
    */
   public int commentNum;
   public List<CommentVo>  commentVoList;
    /**
     * Opaque string that is only stored and returned here; it may be null when never set.
     */
    public String cursor;

    public int getCommentNum() {
        return commentNum;
    }

    public List<CommentVo> getCommentVoList() {
        return commentVoList;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCommentVoList(List<CommentVo> commentVoList) {
        this.commentVoList = commentVoList;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    /**
     * Identity is commentId only: two CommentVo objects with the same id but different text,
     * author or replies are equal and share a hash code. A HashSet that already holds one of them
     * will not add the other.
     */
    public static class CommentVo {

        /**
         * Same type as the outer element, so a reply can have replies of its own; the list may be
         * null when never set.
         */
        public List<CommentVo>  subCommentList;
        public String userId;
        public String nickname;
        /**
         * Kept apart from userId and nickname, so one entry carries both its own author and a
         * second user's id and nickname.
         */
        public String replayUserId;
        public String replayUserNickname;
        public String avatar;
        public String comment;
        public String commentId;
        public long   createTimestamp;

        @Override
        public boolean equals(@Nullable Object obj) {
            // instanceof is false for null and for other types, so equals(null) returns false
            // before any field is read.
            if (obj instanceof CommentVo){
                CommentVo mTwo= (CommentVo) obj;
                // Requires this object's commentId to be non-null, because equals is called on it;
                // a null commentId on the other object only makes the result false.
                return  this.getCommentId().equals(mTwo.getCommentId());
            }
            return false;
        }

        @Override
        public int hashCode() {
            // A null id hashes to 0, and equal non-null ids give equal String hashes, so the hash
            // agrees with equals; for example two entries with commentId "c1" both return
            // "c1".hashCode().
            return commentId == null ? 0 : commentId.hashCode();
        }

        public String getAvatar() {
            return avatar;
        }

        public String getComment() {
            return comment;
        }

        public String getCommentId() {
            return commentId;
        }

        public long getCreateTimestamp() {
            return createTimestamp;
        }

        public String getNickname() {
            return nickname;
        }

        public String getReplayUserId() {
            return replayUserId;
        }

        public String getReplayUserNickname() {
            return replayUserNickname;
        }

        public List<CommentVo> getSubCommentList() {
            return subCommentList;
        }

        public String getUserId() {
            return userId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setCreateTimestamp(long createTimestamp) {
            this.createTimestamp = createTimestamp;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setReplayUserId(String replayUserId) {
            this.replayUserId = replayUserId;
        }

        public void setReplayUserNickname(String replayUserNickname) {
            this.replayUserNickname = replayUserNickname;
        }

        public void setSubCommentList(List<CommentVo> subCommentList) {
            this.subCommentList = subCommentList;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
