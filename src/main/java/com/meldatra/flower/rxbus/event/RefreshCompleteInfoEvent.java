/*
 * Pairs a position with a DestinyTabAndBannerModel.UserRichHomePageInfoVo. Both are public and can
 * be replaced through setters.
 */
package com.meldatra.flower.rxbus.event;

import com.meldatra.flower.http.model.DestinyTabAndBannerModel;

/**
 * 刷新补全信息事件
 */
public class RefreshCompleteInfoEvent {

    /**
     * pos is an int stored as given, and nothing here checks it against the bounds of any list, so
     * any code that indexes with it has to check it.
     */
    public int pos;
    /**
     * The view object is kept by reference, so changes made to it elsewhere show through this
     * event.
     */
    public DestinyTabAndBannerModel.UserRichHomePageInfoVo userRichHomePageInfoVo;

    public RefreshCompleteInfoEvent(int pos, DestinyTabAndBannerModel.UserRichHomePageInfoVo userRichHomePageInfoVo) {
        this.pos = pos;
        this.userRichHomePageInfoVo = userRichHomePageInfoVo;
    }

    public int getPos() {
        return pos;
    }

    public DestinyTabAndBannerModel.UserRichHomePageInfoVo getUserRichHomePageInfoVo() {
        return userRichHomePageInfoVo;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setUserRichHomePageInfoVo(DestinyTabAndBannerModel.UserRichHomePageInfoVo userRichHomePageInfoVo) {
        this.userRichHomePageInfoVo = userRichHomePageInfoVo;
    }
}
