/*
 * Groups a list of Banner items with a list of DestinyUserModel entries, exposed through public
 * fields and getters only.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class PosterListModel {

    public List<Banner> banners; //海报
    public List<DestinyUserModel> anchorList; //头像列表

    public List<DestinyUserModel> getAnchorList() {
        return anchorList;
    }

    public List<Banner> getBanners() {
        return banners;
    }
}
