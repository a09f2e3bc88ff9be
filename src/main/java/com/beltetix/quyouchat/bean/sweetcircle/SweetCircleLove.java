/*
 * Holds an avatar string, a count and an int new-marker with plain accessors. The marker is an
 * int, so callers compare it with a value rather than test it as a boolean.
 */
package com.beltetix.quyouchat.bean.sweetcircle;

import com.beltetix.quyouchat.base.BaseBean;

public class SweetCircleLove extends BaseBean{

    private String appface;

    private int num;

    /**
     * 是否有新喜欢
     */
    private int isnew;


    public String getAppface() {
        return appface;
    }

    public int getIsnew() {
        return isnew;
    }

    public int getNum() {
        return num;
    }

    public void setAppface(String appface) {
        this.appface = appface;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
