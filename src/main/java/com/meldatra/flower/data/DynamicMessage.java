package com.meldatra.flower.data;

/**
 * A message about a post, waiting to be shown in the chat with the post's author.
 */
public class DynamicMessage {
    public String content;

    public String getContent() {
        return content;
    }
}
