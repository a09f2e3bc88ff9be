/*
 * Event report request made of app name, channel, version and id, a numeric uid and a list of
 * Nodes. The one constructor fills all of them, and setters can change any of them later.
 */
package com.meldatra.flower.http.request;

import com.meldatra.flower.http.model.Nodes;

import java.util.List;

public class EventReportReq {
    public String app_name;
    public String app_channel;
    public String app_version;
    public String app_id;
    public int uid;
    public List<Nodes> nodes;

    /**
     * The four leading String parameters share a type, so the compiler does not check their order
     * (name, channel, version, id). The nodes list is kept by reference, so later changes the
     * caller makes to it show up here.
     */
    public EventReportReq(String app_name, String app_channel, String app_version, String app_id, int uid, List<Nodes> nodes) {
        this.app_name = app_name;
        this.app_channel = app_channel;
        this.app_version = app_version;
        this.app_id = app_id;
        this.uid = uid;
        this.nodes = nodes;
    }

    public String getApp_channel() {
        return app_channel;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_version() {
        return app_version;
    }

    public List<Nodes> getNodes() {
        return nodes;
    }

    public int getUid() {
        return uid;
    }

    public void setApp_channel(String app_channel) {
        this.app_channel = app_channel;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setNodes(List<Nodes> nodes) {
        this.nodes = nodes;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
