/*
 * Shows mixed hall feed entries in one RecyclerView by giving each SweetCircleDynamic a view type
 * from its type string and letting the library pick the registered item provider whose view type
 * matches. getViewType is consulted per item while binding.
 */
package com.beltetix.quyouchat.newlike.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic;
import com.beltetix.quyouchat.likehall.provider.HallBannerItemProvider;
import com.beltetix.quyouchat.likehall.provider.HallChatItemProvider;
import com.beltetix.quyouchat.likehall.provider.HallLiveItemProvider;
import com.beltetix.quyouchat.likehall.provider.HallTopicItemProvider;
import com.beltetix.quyouchat.likehall.provider.HallVShowItemProvider;

import java.util.List;

public class NewLikeHallAdapter extends MultipleItemRvAdapter<SweetCircleDynamic, BaseViewHolder> {

    public NewLikeHallAdapter(List<SweetCircleDynamic> data) {
        super(data);
        // finishInitialize sets up the provider delegate and calls registerItemProvider, so it has
        // to run after super(data) and before the list is displayed.
        finishInitialize();
    }

    @Override
    protected int getViewType(SweetCircleDynamic dynamic) {
        // Matching is exact and case-sensitive: a null type or any unlisted string such as "Live"
        // falls through to 0, while "ads" yields 1, the same as "chat" and "banner".
        String type = dynamic.getType();
        if (type != null) {
            if (type.equals("live")) {
                return 2;
            } else if (type.equals("vshow")) {
                return 3;
            } else if (type.equals("chat") || type.equals("banner") || type.equals("ads")) {
                return 1;
            } else if (type.equals("hotTopic") || type.equals("allTopic")) {
                return 4;
            }
        }

        return 0;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new HallChatItemProvider());
        mProviderDelegate.registerProvider(new HallBannerItemProvider());
        mProviderDelegate.registerProvider(new HallVShowItemProvider());
        mProviderDelegate.registerProvider(new HallTopicItemProvider());
        mProviderDelegate.registerProvider(new HallLiveItemProvider());
    }
}
