/*
 * Wraps a list of user id strings, which its getter and setter expose under the name TopList.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class ImTopList {

    public List<String> topUserIds;

    public List<String> getTopList() {
        return topUserIds;
    }

    public void setTopList(List<String> topUserIds) {
        this.topUserIds = topUserIds;
    }
}
