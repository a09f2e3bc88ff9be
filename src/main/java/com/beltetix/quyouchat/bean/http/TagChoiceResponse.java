/*
 * Holds the tags offered on a tag choice screen as a list of TagItem. Each TagItem implements
 * ChoiceItem by reporting its id as the key and its name as the value. It also keeps its own
 * selected flag, so an adapter can list and toggle tags without knowing their fields.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.my.adapter.ChoiceAdapter.ChoiceItem;
import com.mt.http.net.HttpBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 标签选择界面 响应
 */

public class TagChoiceResponse extends HttpBaseResponse {


    private List<TagItem> data;

    public List<TagItem> getData() {
        return data;
    }

    public void setData(List<TagItem> data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so an item can be serialized on its own without an enclosing
     * response.
     */
    public static class TagItem implements Serializable, ChoiceItem {
        // 标签id
        private String id;
        // 标签名
        private String name;

        private int class_id;

        /**
         * Public and sharing its name with isSelect(). Java keeps field and method names apart, so
         * the ChoiceItem methods and direct access all work on this one flag, which starts false.
         */
        public boolean isSelect;

        @Override
        public boolean isSelect() {
            return isSelect;
        }

        @Override
        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * setName therefore also changes what getValue reports.
         */
        @Override
        public String getValue() {
            return name;
        }

        @Override
        public String getKey() {
            return id;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
