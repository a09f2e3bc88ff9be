/*
 * Holds a list of banner Strings and an int price, with a getter and a setter for each.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class RequestChatPageModel {

    public List<String> banners;
    public int price;

    public List<String> getBanners() {
        return banners;
    }

    public int getPrice() {
        return price;
    }

    public void setBanners(List<String> banners) {
        this.banners = banners;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
