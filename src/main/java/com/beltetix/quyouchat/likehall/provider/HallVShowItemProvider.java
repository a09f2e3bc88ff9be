/*
 * Video show cards fill the shared card with the video's screenshot, the author's nickname and the
 * text. A tap opens the author's page rather than the video.
 */
package com.beltetix.quyouchat.likehall.provider;

import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic;
import com.beltetix.quyouchat.core.router.Navigator;
import com.chad.library.adapter.base.BaseViewHolder;

/** A video show: its frame, author and text; it opens the author's page. */
public class HallVShowItemProvider extends HallCardProvider {
    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public void convert(BaseViewHolder helper, SweetCircleDynamic item, int position) {
        // The screenshot, not the avatar, is the card picture; the avatar is used only for the
        // user page.
        bind(helper, item.getScreenshot(), item.getNickname(), item.getContent());
    }

    @Override
    public void onClick(BaseViewHolder helper, SweetCircleDynamic item, int position) {
        Navigator.openUserPage(mContext, item.getUid(), item.getAppface(), "动态页");
    }
}
