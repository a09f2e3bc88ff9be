/*
 * Same shape as RecommendList but a separate class, so a factory can tell the two apart by their
 * class.
 */
package com.beltetix.quyouchat.bean.recyclerview.recommend;

import com.beltetix.quyouchat.bean.recyclerview.SimpleVisitable;

import java.util.List;

public class RecommendMyList extends SimpleVisitable{
    private List<RecommendItem> list;

    public List<RecommendItem> getList() {
        return list;
    }

    public void setList(List<RecommendItem> list) {
        this.list = list;
    }
}
