/*
 * Holds an integer cover type and a target user id string with plain accessors; cover_type reads 0
 * and touid null until set.
 */
package com.beltetix.quyouchat.bean.sweetcircle;

import com.beltetix.quyouchat.base.BaseBean;

import java.io.Serializable;

public class SweetCircleCover extends BaseBean implements Serializable{

    private int cover_type;
    private String touid;

    public int getCover_type() {
        return cover_type;
    }

    public String getTouid() {
        return touid;
    }

    public void setCover_type(int cover_type) {
        this.cover_type = cover_type;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }
}
