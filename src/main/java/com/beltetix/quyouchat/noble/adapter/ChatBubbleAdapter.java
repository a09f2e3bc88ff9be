/*
 * Binds ChatDressUp items to a list of chat-bubble choices. Each row shows the bubble image loaded
 * by URL, the level name that NobleResources gives for the item's level, the item's name, and a
 * checked or empty circle from its select flag. selectItem sets that flag on every item and
 * redraws all rows.
 */
package com.beltetix.quyouchat.noble.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.bean.ChatDressUp;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.noble.NobleResources;

import java.util.List;

public class ChatBubbleAdapter extends BaseQuickAdapter<ChatDressUp, BaseViewHolder> {

    public ChatBubbleAdapter(List<ChatDressUp> data) {
        super(LayoutRes.item_noble_chat_bubble_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatDressUp item) {
        ImageLoader.loadImage(holder.getView(IdRes.item_noble_chat_bubble_iv), item.getUrl());
        // The level label comes from NobleResources.getLevelName, keyed by the item's numeric
        // level.
        holder.setText(IdRes.item_noble_chat_bubble_level, NobleResources.getLevelName(item.getLevel()));
        holder.setText(IdRes.item_noble_chat_bubble_name, item.getName());
        if (item.isSelect()) {
            holder.setImageResource(IdRes.item_noble_chat_bubble_select, DrawableRes.choice_yes);
        } else {
            holder.setImageResource(IdRes.item_noble_chat_bubble_select, DrawableRes.shape_oval_d8d8d8);
        }
    }

    /**
     * selectId is a position: only the item at that index ends up selected, and any value outside
     * the list clears all of them. Example: selectId 0 selects only the first bubble.
     */
    public void selectItem(int selectId) {
        List<ChatDressUp> data = getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(selectId == i);
        }
        notifyDataSetChanged();
    }
}
