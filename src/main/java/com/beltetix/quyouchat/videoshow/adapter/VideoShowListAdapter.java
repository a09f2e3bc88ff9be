/*
 * Shows every video show item through a single registered provider: the constructor's
 * finishInitialize call registers it, and every item is given the same view type.
 */
package com.beltetix.quyouchat.videoshow.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.beltetix.quyouchat.bean.VideoShowInfo;
import com.beltetix.quyouchat.e1.b.VideoShowItemProvider;

import java.util.List;

public class VideoShowListAdapter extends MultipleItemRvAdapter<VideoShowInfo, BaseViewHolder> {

    public VideoShowListAdapter(List<VideoShowInfo> data) {
        super(data);
        finishInitialize();
    }

    @Override
    protected int getViewType(VideoShowInfo t) {
        // Every item gets view type 1, so the one provider registered below must report that type
        // to render any row.
        return 1;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new VideoShowItemProvider());
    }
}
