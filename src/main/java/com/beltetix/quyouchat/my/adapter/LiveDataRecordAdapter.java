/*
 * Binds live-stream records into rows showing the title, time, hours, cash, gold and view counts.
 * Each value other than the title is converted with String.valueOf before setText, and each field
 * fills its own text view in the item layout.
 */
package com.beltetix.quyouchat.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.bean.http.LiveRecordResponse;

import java.util.List;

public class LiveDataRecordAdapter extends BaseQuickAdapter<LiveRecordResponse.LiveRecordBean, BaseViewHolder> {

    public LiveDataRecordAdapter(List<LiveRecordResponse.LiveRecordBean> list) {
        super(LayoutRes.live_data_record_list_item_layout,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRecordResponse.LiveRecordBean item) {
        helper.setText(IdRes.live_data_record_list_item_title, item.getTitle());
        helper.setText(IdRes.live_data_record_list_item_time, String.valueOf(item.getLivetime()));
        helper.setText(IdRes.live_data_record_list_item_hour, String.valueOf(item.getHour()));
        helper.setText(IdRes.live_data_record_list_item_cash, String.valueOf(item.getCash_num()));
        helper.setText(IdRes.live_data_record_list_item_gold, String.valueOf(item.getGold_num()));
        helper.setText(IdRes.live_data_record_list_item_view, String.valueOf(item.getView_num()));
    }
}
