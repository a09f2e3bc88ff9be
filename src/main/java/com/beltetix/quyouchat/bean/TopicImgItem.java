/*
 * Holds one of a topic's latest posts as plain string fields, each returned unchanged by its
 * getter.
 */
package com.beltetix.quyouchat.bean;

/** One of a topic's latest posts: a dynamic ("dynamic") or a video show ("vshow"). */
public class TopicImgItem {
    private String topicType;
    private String dynamic_id;
    private String uid;
    private String nickname;
    private String appface;
    private String content;
    /**
     * img_url and video_url are separate fields, and each stays null unless assigned, so check
     * whichever one the post's type calls for.
     */
    private String img_url;
    private String video_url;

    public String getTopicType() {
        return topicType;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAppface() {
        return appface;
    }

    public String getContent() {
        return content;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getVideo_url() {
        return video_url;
    }
}
