/*
 * Row item holding the banner list read by getHome; the list is kept by reference and is null
 * until set.
 */
package com.beltetix.quyouchat.bean.recyclerview.recommend;

import com.beltetix.quyouchat.bean.Banner;
import com.beltetix.quyouchat.bean.recyclerview.SimpleVisitable;

import java.util.List;

public class RecommendBanner extends SimpleVisitable {

    private List<Banner> home;

    public List<Banner> getHome() {
        return home;
    }

    public void setHome(List<Banner> home) {
        this.home = home;
    }
}
