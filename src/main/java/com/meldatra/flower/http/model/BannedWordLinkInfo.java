/*
 * Holds two link strings, bannedWordLink and matchWordLink, each with a getter and setter; both
 * are null until set.
 */
package com.meldatra.flower.http.model;

public class BannedWordLinkInfo {

    public String bannedWordLink;
    public String matchWordLink;

    public String getBannedWordLink() {
        return bannedWordLink;
    }

    public String getMatchWordLink() {
        return matchWordLink;
    }

    public void setBannedWordLink(String bannedWordLink) {
        this.bannedWordLink = bannedWordLink;
    }

    public void setMatchWordLink(String matchWordLink) {
        this.matchWordLink = matchWordLink;
    }
}
