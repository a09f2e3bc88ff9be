/*
 * Lists recent contacts with two view types: 1 for contacts whose id SystemMessageConfig marks as
 * a title row, and 0 for the rest. Each type is drawn by one of the two registered providers.
 */
package com.beltetix.quyouchat.msg.adapter.homemsg;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.netease.nim.uikit.bean.SystemMessageConfig;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 对话消息列表
 */
public class MsgAdapter extends MultipleItemRvAdapter<RecentContact, BaseViewHolder> {

    public boolean showTitle = false;

    public MsgAdapter(List<RecentContact> items, boolean showTitle) {
        super(items);
        this.showTitle = showTitle;
        // Called only after showTitle is assigned, because provider registration reads it when
        // building RecentContactProvider.
        finishInitialize();
    }

    @Override
    protected int getViewType(RecentContact recentContact) {
        if (SystemMessageConfig.isMsgTitleUI(recentContact.getContactId())) {return 1;}
        return 0;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new RecentContactProvider(showTitle));
        mProviderDelegate.registerProvider(new TitleProvider());
    }
}
