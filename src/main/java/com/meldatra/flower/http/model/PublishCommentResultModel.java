/*
 * Holds the id of a published comment as a String.
 */
package com.meldatra.flower.http.model;

public class PublishCommentResultModel {
    public String commentId;

    public String getCommentId() {
        return commentId;
    }
}
