/*
 * Base for the hall's card rows. It supplies the one card layout, and each subclass calls bind
 * with the picture, title and line its item type uses, while choosing its own view type and tap
 * action.
 */
package com.beltetix.quyouchat.likehall.provider;

import android.widget.ImageView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/** A hall card: a picture with a title and a line under it. */
abstract class HallCardProvider extends BaseItemProvider<SweetCircleDynamic, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.item_hall_card;
    }

    /**
     * Called from each subclass's convert. A null title or line is shown as empty text. The image
     * string goes to Glide unchanged.
     */
    void bind(BaseViewHolder helper, String image, String title, String line) {
        Glide.with(mContext).load(image).into((ImageView) helper.getView(R.id.item_hall_card_img));
        helper.setText(R.id.item_hall_card_title, title == null ? "" : title);
        helper.setText(R.id.item_hall_card_line, line == null ? "" : line);
    }
}
