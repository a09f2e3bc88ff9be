/*
 * Single row item carrying a list of HallMasterData; its view type comes from the factory through
 * SimpleVisitable.
 */
package com.beltetix.quyouchat.bean.recyclerview.live;

import com.beltetix.quyouchat.bean.HallMasterData;
import com.beltetix.quyouchat.bean.recyclerview.SimpleVisitable;

import java.util.List;

public class NewLiveList extends SimpleVisitable{
    private List<HallMasterData> list;

    public List<HallMasterData> getList() {
        return list;
    }

    /**
     * Stores the caller's list itself, and null is accepted.
     */
    public void setList(List<HallMasterData> list) {
        this.list = list;
    }
}
