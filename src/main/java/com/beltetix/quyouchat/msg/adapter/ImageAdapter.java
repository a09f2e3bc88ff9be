/*
 * Shows image strings, one row per item, with one highlighted entry. convert loads each string
 * through ImageLoader. It gives a row the white rounded background only when that row's adapter
 * position equals the stored selection.
 */
package com.beltetix.quyouchat.msg.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.image.ImageLoader;

import java.util.List;

/**
 * 图片的适配器
 */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 leaves every row unhighlighted.
     */
    private int selectedPosition = -1;

    /**
     * 当前选中的位置
     */
    public void setSelectedPosition(int position) {
        // Only stores the value; rows redraw with the new highlight after the caller notifies the
        // adapter.
        selectedPosition = position;
    }

    public ImageAdapter(List<String> data) {
        super(LayoutRes.item_image_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int adapterPosition = helper.getAdapterPosition();
        // A background resource of 0 clears the highlight from rows that were selected before
        // being recycled.
        helper.setBackgroundRes(IdRes.item_image_layout, selectedPosition == adapterPosition ? DrawableRes.shape_rect_corners_2_5_white : 0);

        ImageView imageView = helper.getView(IdRes.item_image_iv);
        ImageLoader.load(imageView, item);
    }
}
