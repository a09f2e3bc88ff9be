/*
 * Carries one HallItemList whose only field is a list of HallMasterData; reading the rooms takes
 * getData().getList(), and either step yields null if never set.
 */
package com.beltetix.quyouchat.bean.http.hall;

import com.beltetix.quyouchat.bean.HallMasterData;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class HallResponse extends HttpBaseResponse {
    private HallItemList data;

    public HallItemList getData() {
        return data;
    }

    public void setData(HallItemList data) {
        this.data = data;
    }

    /**
     * Inner class, so it needs an enclosing HallResponse to be created.
     */
    public class HallItemList {
        private List<HallMasterData> list;

        public List<HallMasterData> getList() {
            return list;
        }

        public void setList(List<HallMasterData> list) {
            this.list = list;
        }
    }
}
