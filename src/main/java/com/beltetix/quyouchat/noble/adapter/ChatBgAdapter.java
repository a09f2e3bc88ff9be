/*
 * Binds ChatDressUp items to a list of chat-background tiles. Each row loads the item's image by
 * URL, shows its name, and styles a status label from the item's select flag. selectItem rewrites
 * that flag on every item and redraws all rows, so the flag stored in the data list is what
 * decides how each label looks.
 */
package com.beltetix.quyouchat.noble.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.bean.ChatDressUp;
import com.beltetix.quyouchat.image.ImageLoader;

import java.util.List;

public class ChatBgAdapter extends BaseQuickAdapter<ChatDressUp, BaseViewHolder> {

    public ChatBgAdapter(List<ChatDressUp> data) {
        super(LayoutRes.item_noble_chat_bg_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatDressUp item) {
        ImageLoader.loadImage(helper.getView(IdRes.item_noble_chat_bg_iv), item.getUrl());
        TextView name = helper.getView(IdRes.item_noble_chat_bg_name);
        TextView isUse = helper.getView(IdRes.item_noble_chat_bg_select);
        name.setText(item.getName());
        // A selected item gets the dark-text, light-grey label; every other item gets the
        // white-text, main-color label.
        if (item.isSelect()) {
            isUse.setText("已装扮");
            isUse.setTextColor(helper.itemView.getResources().getColor(ColorRes.black_light_333333));
            isUse.setBackgroundResource(DrawableRes.shape_rect_corners_50_f5f5f5);
        } else {
            isUse.setText("立即装扮");
            isUse.setTextColor(helper.itemView.getResources().getColor(ColorRes.white));
            isUse.setBackgroundResource(DrawableRes.shape_rect_corners_50_main);
        }
    }

    /**
     * selectId is a list position, not an item id: item i is selected only when i equals selectId,
     * so a negative or out-of-range value clears every selection. Example: selectId 2 on five
     * items leaves only item 2 selected.
     */
    public void selectItem(int selectId) {
        List<ChatDressUp> data = getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(selectId == i);
        }
        notifyDataSetChanged();
    }
}
