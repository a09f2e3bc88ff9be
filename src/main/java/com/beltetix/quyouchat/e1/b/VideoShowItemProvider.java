/*
 * Draws video show items of view type 1 with the item_topic_video layout inside a multi-type
 * BaseRecyclerViewAdapterHelper adapter. convert loads the screenshot into the cover view and sets
 * the nickname. A tap opens the video show screen with the adapter's whole data list and the
 * tapped position.
 */
package com.beltetix.quyouchat.e1.b;

import android.app.Activity;
import android.widget.ImageView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.VideoShowInfo;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.image.ImageLoader;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/** A video show cell: its picture, who made it and its words; a tap plays the list from there. */
public class VideoShowItemProvider extends BaseItemProvider<VideoShowInfo, BaseViewHolder> {

    @Override
    public int viewType() {
        // Must match the view type the adapter gives video show items; otherwise this provider is
        // never used for them.
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_topic_video;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoShowInfo data, int position) {
        // The cover shows the item's screenshot, not a frame taken from the video.
        ImageLoader.loadImage((ImageView) helper.getView(R.id.item_topic_video_cover), data.getScreenshot());
        helper.setText(R.id.item_topic_video_name, data.getNickname());
    }

    @Override
    public void onClick(BaseViewHolder helper, VideoShowInfo data, int position) {
        // The navigator needs an Activity; with any other context the tap does nothing.
        if (mContext instanceof Activity) {
            // Passing the full list and position lets the show start at the tapped item.
            Navigator.openVideoShow((Activity) mContext, mData, position, false, null);
        }
    }
}
