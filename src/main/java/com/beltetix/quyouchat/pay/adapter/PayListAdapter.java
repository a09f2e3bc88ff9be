/*
 * Backs a list of recharge records, one item_record_row per entry. getView fills the time, the pay
 * method and the coin count with 金币 appended from the entry at that position.
 */
package com.beltetix.quyouchat.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.pay.RechargeDetailResponse;

import java.util.List;

/** Rows of the recharge records: time, pay method, coins got. */
public class PayListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held as passed in and read on every call, so the caller must notify the adapter after
     * changing it.
     */
    private final List<RechargeDetailResponse.RechargeDetail> list;

    public PayListAdapter(Context context, List<RechargeDetailResponse.RechargeDetail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RechargeDetailResponse.RechargeDetail getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot rather than the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is only refilled. Inflating with attachToRoot false gives the row the
        // parent's layout params without adding it to the parent.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_record_row, parent, false);
        RechargeDetailResponse.RechargeDetail item = list.get(position);
        ((TextView) view.findViewById(R.id.item_record_row_time)).setText(item.getTimeline());
        ((TextView) view.findViewById(R.id.item_record_row_spent)).setText(item.getPaymethod());
        ((TextView) view.findViewById(R.id.item_record_row_got)).setText(item.getCoin() + "金币");
        return view;
    }
}
