package com.beltetix.quyouchat.likehall.provider;

import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic;
import com.beltetix.quyouchat.core.router.Navigator;
import com.chad.library.adapter.base.BaseViewHolder;

/** An anchor live now; it opens the anchor's page, whose live badge enters the room. */
public class HallLiveItemProvider extends HallCardProvider {
    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public void convert(BaseViewHolder helper, SweetCircleDynamic item, int position) {
        bind(helper, item.getAppface(), item.getNickname(), "直播中");
    }

    @Override
    public void onClick(BaseViewHolder helper, SweetCircleDynamic item, int position) {
        Navigator.openUserPage(mContext, item.getUid(), item.getAppface(), "动态页");
    }
}
