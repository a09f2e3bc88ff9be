/*
 * Holds one text String, readable through getText, with no setter.
 */
package com.meldatra.flower.http.model;

public class RtcRandomTopic {

    public String text;

    public String getText() {
        return text;
    }
}
