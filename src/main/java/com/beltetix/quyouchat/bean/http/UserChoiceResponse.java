package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.my.adapter.ChoiceAdapter;
import com.mt.http.net.HttpBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Options of a profile choice (languages, areas, marriage state): key and shown value, and for an
 * area whether it has sub-areas.
 */
public class UserChoiceResponse extends HttpBaseResponse {
    private List<ChoiceItem> data;

    public List<ChoiceItem> getData() {
        return data;
    }

    public static class ChoiceItem implements Serializable, ChoiceAdapter.ChoiceItem {
        private String key;
        private String value;
        /** 1 when the area has sub-areas. */
        private int next;
        private boolean isSelect;

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public boolean isSelect() {
            return isSelect;
        }

        @Override
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean hasNextLevel() {
            return next == 1;
        }
    }
}
