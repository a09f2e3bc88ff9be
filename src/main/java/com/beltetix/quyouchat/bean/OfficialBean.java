/*
 * Groups a uid, an int cat, a long timeline and a Feed object behind plain accessors. timeline is
 * a long rather than an int, and feed reads null until it is set.
 */
package com.beltetix.quyouchat.bean;

public class OfficialBean {

    private String uid;
    private int cat;
    private long timeline;
    private Feed feed;

    public int getCat() {
        return cat;
    }

    public Feed getFeed() {
        return feed;
    }

    public long getTimeline() {
        return timeline;
    }

    public String getUid() {
        return uid;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    public void setTimeline(long timeline) {
        this.timeline = timeline;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
