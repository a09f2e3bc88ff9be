/*
 * Adapter for the recommended-user list that shows two kinds of row. Items whose type ends in
 * "banner" go to a banner provider and all others go to a normal provider. The banner provider is
 * kept in a field so callers can move its banner position later.
 */
package com.beltetix.quyouchat.find.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.beltetix.quyouchat.bean.recommend.RecommendUser;

import findfriends.provider.BannerItemProvider;

import java.util.List;

public class FindFriendsAdapter extends MultipleItemRvAdapter<RecommendUser, BaseViewHolder> {

    private boolean compact = false;
    private BannerItemProvider bannerProvider;

    public FindFriendsAdapter(List<RecommendUser> data) {
        this(data, false);
    }

    public FindFriendsAdapter(List<RecommendUser> data, boolean compact) {
        super(data);
        this.compact = compact;
        // compact is assigned before finishInitialize because, in this adapter library, that call
        // runs registerItemProvider, which builds the banner provider with the flag.
        finishInitialize();
    }

    @Override
    protected int getViewType(RecommendUser recommendUser) {
        // A null type, or a type with any other ending, gives view type 0, the normal row.
        if (recommendUser.getType() != null && recommendUser.getType().endsWith("banner")) return 1;
        return 0;
    }

    public void setBannerPosition(int position) {
        if (bannerProvider != null) {
            bannerProvider.setBannerPosition(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public void registerItemProvider() {
        bannerProvider = new BannerItemProvider(compact);
        mProviderDelegate.registerProvider(bannerProvider);
        mProviderDelegate.registerProvider(new NormalItemProvider());
    }
}
