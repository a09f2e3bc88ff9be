/*
 * Displays a grid of picked media for a new post, backed by a list that ends with one blank
 * add-slot entry while fewer than 9 items are picked. mediaCount counts the real items that come
 * before the slot. setNewData appends the slot, remove puts it back when the limit is left,
 * convert draws it as an add icon, and getData hands callers only the real items.
 */
package com.beltetix.quyouchat.sweetcircle.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.v.d.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class SweetCirclePublicAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    /**
     * Number of real media items; when the add slot is present it sits at exactly this index.
     */
    private int mediaCount;

    public SweetCirclePublicAdapter() {
        super(LayoutRes.sweet_circle_public_img_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView ivIcon = helper.getView(IdRes.sweet_circle_public_img_item_icon);
        View ivDel = helper.getView(IdRes.sweet_circle_public_img_item_del);
        // The add slot shows the add drawable and hides its delete button; only real items
        // register the delete click.
        if (isAddItem(helper.getAdapterPosition())) {
            ImageLoader.loadResource(ivIcon, DrawableRes.add, 8);
            ivDel.setVisibility(View.INVISIBLE);
        } else {
            String path = MediaUtils.getMediaPath(item);
            helper.addOnClickListener(IdRes.sweet_circle_public_img_item_del);
            ivDel.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(ivIcon, path, false);
            // 显示出视频像是播放标志
            helper.setGone(IdRes.sweet_circle_public_img_item_play,
                    PictureMimeType.isPictureType(item.getPictureType()) == 2 ? true : false);
        }

    }


    public boolean isAddItem(int position) {
        return position == mediaCount;
    }

    @Override
    public List<LocalMedia> getData() {
        List<LocalMedia> data = new ArrayList<>(super.getData());
        // A list longer than mediaCount still holds the add slot as its last entry, so only the
        // copy loses it.
        if (data.size() > mediaCount) {
            data.remove(data.size() - 1);
        }
        return data;
    }

    @Override
    public void remove(int position) {
        if (mediaCount > 0) {
            // At the 9-item limit there is no add slot, so one is appended before removing.
            // Example: 9 items, remove(3) gives 10 entries and mediaCount 8, then 9 entries with
            // the slot at index 8.
            if (mediaCount == 9) {
                this.addData(new LocalMedia());
            }
            mediaCount--;
        }
        super.remove(position);
    }

    @Override
    public void setNewData(List<LocalMedia> data) {
        if (null == data) {
            data = new ArrayList<>();
        }
        // mediaCount takes the size before the slot is appended to the passed list, so a list of 9
        // or more gets no slot.
        if ((mediaCount = data.size()) < 9) {
            data.add(new LocalMedia());
        }
        super.setNewData(data);
    }


}
