/*
 * Row item wrapping one MyAds value; the reference is stored and returned as given and is null
 * until set.
 */
package com.beltetix.quyouchat.bean.recyclerview.my;

import com.beltetix.quyouchat.bean.MyAds;
import com.beltetix.quyouchat.bean.recyclerview.SimpleVisitable;

public class MyItemAD extends SimpleVisitable{
    private MyAds ads;

    public MyAds getAds() {
        return ads;
    }

    public void setAds(MyAds ads) {
        this.ads = ads;
    }
}
