/*
 * A ListView adapter over a list the caller owns; it reads that list on every call, so the caller
 * must notify it after changing the list. Rows reuse convertView, and Glide loads each avatar tied
 * to the given context.
 */
package com.beltetix.quyouchat.blacklist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.Friends;
import com.bumptech.glide.Glide;

import java.util.List;

/** Rows of the blacklist: the blocked user's avatar and nickname. */
public class BlackListAdapter extends BaseAdapter {
    private final List<Friends> list;
    private final Context context;

    public BlackListAdapter(List<Friends> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Friends getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id shifts whenever a row before it is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when ListView offers one; inflating with the parent and false
        // sizes the row by the parent without attaching it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_user_row, parent, false);
        Friends item = list.get(position);
        ((TextView) view.findViewById(R.id.item_user_row_name)).setText(item.getNickname());
        // Glide drops any pending load on a reused ImageView, so a scrolled row does not end up
        // showing an earlier user's avatar.
        Glide.with(context).load(item.getAppface()).into((ImageView) view.findViewById(R.id.item_user_row_avatar));
        return view;
    }
}
