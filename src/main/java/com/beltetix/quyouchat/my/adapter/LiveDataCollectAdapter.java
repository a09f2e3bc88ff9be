/*
 * Binds expandable rows of live-stream summary data, each showing its period, hours and cash, plus
 * a toggle button. Whether a row is expanded is kept on the data object through its openTag flag,
 * not in the view. A click flips that flag and then refreshes the whole list, and convert rebuilds
 * the detail rows from the flag. Expanded rows inflate one child view per detail entry into the
 * content LinearLayout.
 */
package com.beltetix.quyouchat.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.bean.http.LiveRecordCollectResponse;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

public class LiveDataCollectAdapter extends BaseQuickAdapter<LiveRecordCollectResponse.LiveRecordCollectData, BaseViewHolder> {

    /**
     * Used only to get a LayoutInflater for the detail child views.
     */
    private Context context ;

    public LiveDataCollectAdapter(Context context, List<LiveRecordCollectResponse.LiveRecordCollectData> list) {
        super(LayoutRes.live_room_data_collect_item_layout,list);
        this.context = context ;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRecordCollectResponse.LiveRecordCollectData item) {
        helper.setText(IdRes.live_room_data_collect_item_date, item.getPeriod());
        // Concatenating with an empty string turns the value into text for setText.
        helper.setText(IdRes.live_room_data_collect_item_hour, item.getHour() + "");
        helper.setText(IdRes.live_room_data_collect_item_cash, item.getCash_num() + "");
        // These locals are final so the anonymous click listener below can capture them.
        final ImageView btn = helper.getView(IdRes.live_room_data_collect_item_btn);
        final LiveRecordCollectResponse.LiveRecordCollectData data = item ;
        final LinearLayout content = helper.getView(IdRes.live_room_data_collect_item_content);

        // The listener is set again on every bind, so a recycled row always toggles the item it is
        // now showing.
        btn.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The views are updated right away, and then notifyDataSetChanged rebinds every
                // row, so convert redraws this row from the new openTag value.
                if ( data.isOpenTag() ){
                    data.setOpenTag(false);
                    btn.setImageResource(DrawableRes.live_data_close_ico);
                    content.setVisibility(View.GONE);
                }else{
                    data.setOpenTag(true);
                    btn.setImageResource(DrawableRes.live_data_open_ico);
                    content.setVisibility(View.VISIBLE);
                }
                notifyDataSetChanged();
            }
        }));


        if ( item.isOpenTag() ){

            btn.setImageResource(DrawableRes.live_data_open_ico);
            content.setVisibility(View.VISIBLE);
            // An expanded item with a null or empty detail list hides the content area even though
            // its button shows the open icon.
            if ( item.getList() != null && item.getList().size() > 0 ){
                content.setVisibility(View.VISIBLE);
                // Recycled rows keep the child views from their last bind, so they are cleared
                // first to avoid duplicate detail lines.
                content.removeAllViews();
                for ( LiveRecordCollectResponse.LiveRecordCollectBean itemData : item.getList() ){
                    // Inflated without a parent; addView below attaches the view to content.
                    View v = LayoutInflater.from(context).inflate(LayoutRes.live_room_data_collect_item_data_layout,null);
                    TextView liveReocrdCollectItemDataDate = (TextView)v.findViewById(IdRes.live_room_data_collect_item_data_date);
                    TextView liveReocrdCollectItemDataHour = (TextView)v.findViewById(IdRes.live_room_data_collect_item_data_hour);
                    TextView liveReocrdCollectItemDataCash = (TextView)v.findViewById(IdRes.live_room_data_collect_item_data_cash);

                    liveReocrdCollectItemDataDate.setText(itemData.getLivetime() + "");
                    liveReocrdCollectItemDataHour.setText(itemData.getHour() + "");
                    liveReocrdCollectItemDataCash.setText(itemData.getCash_num() + "");

                    content.addView(v);
                }
            }else{
                content.setVisibility(View.GONE);
            }

        }else{
            btn.setImageResource(DrawableRes.live_data_close_ico);
            content.setVisibility(View.GONE);

        }
    }

}
