/*
 * Single-layout adapter for the live tab's room grid. It binds each HallMasterData to a card and
 * leaves clicks to the owner, which sets the item listener. The list passed in is the one drawn,
 * so callers change it and then notify.
 */
package com.beltetix.quyouchat.live.adapter;

import android.widget.ImageView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.HallMasterData;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** Live room cards: the anchor's cover, name, region and viewers. */
public class LiveHallAdapter extends BaseQuickAdapter<HallMasterData, BaseViewHolder> {
    public LiveHallAdapter(List<HallMasterData> data) {
        super(R.layout.item_live_hall, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HallMasterData item) {
        Glide.with(mContext).load(item.getAppface()).into((ImageView) helper.getView(R.id.item_live_hall_cover));
        helper.setText(R.id.item_live_hall_nickname, item.getNickname());
        helper.setText(R.id.item_live_hall_region, item.getRegion());
        // The viewer count is the only argument given to the home_live_viewers format string.
        helper.setText(R.id.item_live_hall_viewers, mContext.getString(R.string.home_live_viewers, item.getView_num()));
    }
}
