/*
 * Row item holding a list of RecommendItem entries; the list is stored and returned by reference
 * and is null until set.
 */
package com.beltetix.quyouchat.bean.recyclerview.recommend;

import com.beltetix.quyouchat.bean.recyclerview.SimpleVisitable;

import java.util.List;

public class RecommendList extends SimpleVisitable{
    private List<RecommendItem> list;

    public List<RecommendItem> getList() {
        return list;
    }

    public void setList(List<RecommendItem> list) {
        this.list = list;
    }
}
