/*
 * Holds the edited state of an announcement: its text, a list of image entries, the editor's name,
 * an update time and a top flag. It can be built whole with the five-argument constructor, or
 * built empty and filled through setters.
 */
package com.meldatra.flower.rxbus.event;

import com.meldatra.flower.http.request.PublishDynamicReq;

import java.util.ArrayList;

public class ModifyAnnounceEvent {
    public String content;
    /**
     * The list reference is kept as given, so later changes the sender makes to that list also
     * show to readers of this event.
     */
    public ArrayList<PublishDynamicReq.ImageVo> pics;
    public String editorName;
    /**
     * updateTime is a long stored as given, and nothing here sets its unit.
     */
    public long updateTime;
    public boolean isToTop;

    public ModifyAnnounceEvent(String content, ArrayList<PublishDynamicReq.ImageVo> pics, String editorName, long updateTime, boolean isToTop) {
        this.content = content;
        this.pics = pics;
        this.editorName = editorName;
        this.updateTime = updateTime;
        this.isToTop = isToTop;
    }

    /**
     * Fields left unset keep their defaults of null, 0 or false until a setter runs.
     */
    public ModifyAnnounceEvent() {
    }

    public String getContent() {
        return content;
    }

    public String getEditorName() {
        return editorName;
    }

    public ArrayList<PublishDynamicReq.ImageVo> getPics() {
        return pics;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isToTop() {
        return isToTop;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEditorName(String editorName) {
        this.editorName = editorName;
    }

    public void setPics(ArrayList<PublishDynamicReq.ImageVo> pics) {
        this.pics = pics;
    }

    /**
     * The setter is named setToTop while the field is isToTop, which matches the boolean getter
     * isToTop().
     */
    public void setToTop(boolean toTop) {
        isToTop = toTop;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
