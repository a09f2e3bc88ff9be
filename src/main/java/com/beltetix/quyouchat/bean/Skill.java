package com.beltetix.quyouchat.bean;

import com.beltetix.quyouchat.my.adapter.ChoiceAdapter.ChoiceItem;

import java.io.Serializable;

/**
 * A talent tag of a user. As a ChoiceItem, getKey returns id and getValue returns name.
 */
public class Skill implements Serializable, ChoiceItem {
    private String id;
    private String name;
    private boolean isSelect;

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public String getValue() {
        return name;
    }

    @Override
    public boolean isSelect() {
        return isSelect;
    }

    @Override
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getName() {
        return name;
    }
}
