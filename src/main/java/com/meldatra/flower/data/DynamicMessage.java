/*
 * Holds one stored message about a post. DynamicMessageStore.save creates it with a null id and
 * hasInsertTiImDb false. getMessages later reads the ones still false for a chat, oldest
 * createTime first, and sets the flag to true so each is handed out once.
 */
package com.meldatra.flower.data;

/**
 * A message about a post, waiting to be shown in the chat with the post's author: one per
 * signed-in user, author and post (logUidTarUidDynamicId), kept by DynamicMessageDao until the
 * chat has shown it (hasInsertTiImDb).
 */
public class DynamicMessage {
    /**
     * Null until the row is inserted, since save passes null here.
     */
    private Long id;
    /**
     * Unique key the store builds from the signed-in user, the author and the post id joined by
     * underscores, e.g. "u1_u2_p9"; save inserts only when no row has it yet, so a second message
     * about the same post is dropped.
     */
    private String logUidTarUidDynamicId;
    private String logUid;
    private String tarUid;
    private String dynamicId;
    private String dynamicMessage;
    /**
     * Wall-clock milliseconds taken at save time; getMessages sorts by it in ascending order.
     */
    private long createTime;
    /**
     * False while the message waits; once a chat has fetched it, true keeps it out of every later
     * fetch.
     */
    private boolean hasInsertTiImDb;

    public DynamicMessage(Long id, String logUidTarUidDynamicId, String logUid, String tarUid, String dynamicId,
                          String dynamicMessage, long createTime, boolean hasInsertTiImDb) {
        this.id = id;
        this.logUidTarUidDynamicId = logUidTarUidDynamicId;
        this.logUid = logUid;
        this.tarUid = tarUid;
        this.dynamicId = dynamicId;
        this.dynamicMessage = dynamicMessage;
        this.createTime = createTime;
        this.hasInsertTiImDb = hasInsertTiImDb;
    }

    /** The text the chat shows. */
    public String getContent() {
        return dynamicMessage;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogUidTarUidDynamicId() {
        return logUidTarUidDynamicId;
    }

    public void setLogUidTarUidDynamicId(String logUidTarUidDynamicId) {
        this.logUidTarUidDynamicId = logUidTarUidDynamicId;
    }

    public String getLogUid() {
        return logUid;
    }

    public void setLogUid(String logUid) {
        this.logUid = logUid;
    }

    public String getTarUid() {
        return tarUid;
    }

    public void setTarUid(String tarUid) {
        this.tarUid = tarUid;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getDynamicMessage() {
        return dynamicMessage;
    }

    public void setDynamicMessage(String dynamicMessage) {
        this.dynamicMessage = dynamicMessage;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean getHasInsertTiImDb() {
        return hasInsertTiImDb;
    }

    public void setHasInsertTiImDb(boolean hasInsertTiImDb) {
        this.hasInsertTiImDb = hasInsertTiImDb;
    }
}
