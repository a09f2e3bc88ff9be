/*
 * Draws the grouped entries of the chat list as type 1 rows, labelled by their account id, with
 * the unread count beside the label.
 */
package com.beltetix.quyouchat.msg.adapter.homemsg;

import android.view.View;

import com.beltetix.quyouchat.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.netease.nim.uikit.bean.SystemMessageConfig;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/** An entry standing for many chats: the strangers' messages, the sweet circle's notices. */
public class TitleProvider extends BaseItemProvider<RecentContact, BaseViewHolder> {
    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_recent_title_row;
    }

    @Override
    public void convert(BaseViewHolder helper, RecentContact contact, int position) {
        String account = contact.getContactId();
        // The strangers' id gets the strangers label and the sweet circle id gets its own; every
        // other id falls to the moments-messages label.
        helper.setText(R.id.item_recent_title_name, account.equals(SystemMessageConfig.STRANGER_UID) ? "陌生人消息"
                : account.equals(SystemMessageConfig.SWEET_CIRCLE_UID) ? "甜蜜圈" : "动态消息");
        // Unlike chat rows, this count is not capped: 150 shows "150".
        helper.setText(R.id.item_recent_title_unread, String.valueOf(contact.getUnreadCount()));
        helper.getView(R.id.item_recent_title_unread).setVisibility(contact.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
