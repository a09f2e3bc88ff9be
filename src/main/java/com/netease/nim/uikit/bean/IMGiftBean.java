/*
 * Holds a list of Gift items under im_giftlist; the setter stores the list reference as passed,
 * and it is null until set.
 */
package com.netease.nim.uikit.bean;

import com.beltetix.quyouchat.bean.Gift;

import java.util.List;

public class IMGiftBean {
    private List<Gift> im_giftlist;

    public List<Gift> getIm_giftlist() {
        return im_giftlist;
    }

    public void setIm_giftlist(List<Gift> im_giftlist) {
        this.im_giftlist = im_giftlist;
    }
}
