/*
 * Binds honor entries, each with a title and an image URL. The title goes into a text view and the
 * image is loaded into the row's ImageView through ImageLoader.
 */
package com.beltetix.quyouchat.my.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.image.ImageLoader;

import java.util.List;

public class HonorAdapter extends BaseQuickAdapter<HonorAdapter.HonorItem, BaseViewHolder> {
    public interface HonorItem {
        String getTitle();
        String getImageUrl();
    }

    public HonorAdapter(List<HonorItem> list) {
        super(LayoutRes.item_honor, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HonorAdapter.HonorItem item) {
        helper.setText(IdRes.item_honor_tv_title, item.getTitle());
        // The view is cast to ImageView because ImageLoader.loadImage takes that type.
        ImageLoader.loadImage((ImageView) helper.getView(IdRes.item_honor_iv), item.getImageUrl());
    }
}
