/*
 * Binds one hall post row from a single SweetCircleDynamic: avatar, display name, text, an
 * optional first image, and a line that joins time and place. A tap opens the author's user page
 * and passes the post page's label as the source. View type 0 keeps posts apart from the card
 * providers, which use types 1 to 4.
 */
package com.beltetix.quyouchat.likehall.provider;

import android.widget.ImageView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.image.CommonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/** A post in the hall: its author, text, first picture, time and place; it opens the author's page. */
public class HallChatItemProvider extends BaseItemProvider<SweetCircleDynamic, BaseViewHolder> {
    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.item_hall_dynamic;
    }

    @Override
    public void convert(BaseViewHolder helper, SweetCircleDynamic post, int position) {
        Glide.with(mContext).load(post.getAppface()).into((ImageView) helper.getView(R.id.item_hall_dynamic_appface));
        // The uname is shown when it is non-null, so a post that has both shows the uname;
        // otherwise the nickname is used.
        helper.setText(R.id.item_hall_dynamic_nickname, post.getUname() != null ? post.getUname() : post.getNickname());
        helper.setText(R.id.item_hall_dynamic_content, post.getContent() == null ? "" : post.getContent());
        // The image view shows only when the list has at least one entry. A null or empty list
        // hides it. Only the first picture is loaded.
        boolean hasImage = post.getImgs() != null && !post.getImgs().isEmpty();
        helper.setGone(R.id.item_hall_dynamic_img, hasImage);
        if (hasImage) {
            Glide.with(mContext).load(post.getImgs().get(0).getUrl()).into((ImageView) helper.getView(R.id.item_hall_dynamic_img));
        }
        // A space and the place are added only when the place is non-empty: time T with place P
        // gives "T P", an empty place leaves "T", and a null time becomes empty text.
        String place = CommonUtils.formatDistance(post.getDistance(), post.getLocation());
        helper.setText(R.id.item_hall_dynamic_time, (post.getTime() == null ? "" : post.getTime()) + (place.isEmpty() ? "" : " " + place));
    }

    @Override
    public void onClick(BaseViewHolder helper, SweetCircleDynamic post, int position) {
        Navigator.openUserPage(mContext, post.getUid(), post.getAppface(), "动态页");
    }
}
