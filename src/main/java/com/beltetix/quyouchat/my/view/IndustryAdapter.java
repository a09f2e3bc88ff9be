/*
 * Adapts a list of Industry items to ListView rows, each showing the industry's name and its query
 * text. Rows are recycled, and each one is refilled from the list entry at its position.
 */
package com.beltetix.quyouchat.my.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.my.IndustryResponse;

import java.util.List;

/** Rows of the industry questions: the industry and its question. */
public class IndustryAdapter extends BaseAdapter {
    private final Context context;
    /**
     * A reference to the caller's list, not a copy.
     */
    private final List<IndustryResponse.Industry> industries;

    public IndustryAdapter(Context context, List<IndustryResponse.Industry> industries) {
        this.context = context;
        this.industries = industries;
    }

    @Override
    public int getCount() {
        return industries.size();
    }

    @Override
    public IndustryResponse.Industry getItem(int position) {
        return industries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both text fields are set again on every call, so a recycled row never shows its previous
        // item.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_industry, parent, false);
        IndustryResponse.Industry item = industries.get(position);
        ((TextView) view.findViewById(R.id.item_industry_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.item_industry_query)).setText(item.getQuery());
        return view;
    }
}
