/*
 * Renders server system messages into ListView rows: a recycled row is reused, otherwise one is
 * inflated, and then it is filled with the message at that position.
 */
package com.beltetix.quyouchat.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.MsgSystemOfficiResponse;

import java.util.List;

/** The system messages: time, title and text; one with a link says so. */
public class SystemMsgAdapter extends BaseAdapter {
    private final List<MsgSystemOfficiResponse.MsgSystem> messages;
    private final LayoutInflater inflater;

    public SystemMsgAdapter(List<MsgSystemOfficiResponse.MsgSystem> messages, Context context) {
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a message when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old texts until the lines below overwrite them; each field is
        // looked up again on every call.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_system_msg, parent, false);
        MsgSystemOfficiResponse.MsgSystem item = messages.get(position);
        ((TextView) view.findViewById(R.id.item_system_msg_time)).setText(item.getCtime());
        ((TextView) view.findViewById(R.id.item_system_msg_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.item_system_msg_content)).setText(item.getContent());
        // The marker follows uri_type: null or an empty string hides it, and any other text, even
        // a single space, shows it.
        view.findViewById(R.id.item_system_msg_more).setVisibility(TextUtils.isEmpty(item.getUri_type()) ? View.GONE : View.VISIBLE);
        return view;
    }
}
