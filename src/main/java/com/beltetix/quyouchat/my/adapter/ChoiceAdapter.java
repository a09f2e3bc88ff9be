/*
 * A list adapter for selectable text choices. Each row shows the item's value as a pill, with a
 * highlighted background and white text when selected and a grey background with dark text
 * otherwise. The selection flag lives on the items themselves, so the counting helpers below scan
 * the adapter's current data to see what is selected.
 */
package com.beltetix.quyouchat.my.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAdapter extends BaseQuickAdapter<ChoiceAdapter.ChoiceItem, BaseViewHolder> {

    /**
     * Row contract: getValue supplies the visible text, and isSelect/setSelect hold the selection
     * state that convert renders.
     */
    public interface ChoiceItem {
        String getKey();
        String getValue();
        boolean isSelect();
        void setSelect(boolean select);
    }

    public ChoiceAdapter(List<ChoiceItem> list) {
        super(LayoutRes.item_choice, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoiceItem item) {
        helper.setText(IdRes.item_choice_tv_content, item.getValue())
                .setBackgroundRes(IdRes.item_choice_tv_content, item.isSelect() ? DrawableRes.shape_rect_corners_50_main : DrawableRes.shape_rect_corners_50_f5f5f5)
                .setTextColor(IdRes.item_choice_tv_content, item.isSelect() ? Color.WHITE : Color.parseColor("#333333"));
    }

    /**
     * Counts the selected items and allows equality, so 3 selected with a limit of 3 returns true
     * and 4 returns false; with nothing selected, any limit of zero or more passes.
     */
    public boolean isWithinLimit(int limit) {
        int selectCount = 0;
        for (ChoiceItem choiceItem : getData()) {
            if (choiceItem.isSelect()) {
                selectCount++;
            }
        }
        return selectCount <= limit;
    }

    /**
     * Returns how many items are currently selected by scanning every item in getData().
     */
    public int getSelectedCount(int limit) {
        int selectCount = 0;
        for (ChoiceItem choiceItem : getData()) {
            if (choiceItem.isSelect()) {
                selectCount++;
            }
        }
        return selectCount;
    }

    /**
     * Builds a new list of the selected items in adapter order; it is empty when nothing is
     * selected.
     */
    public List<ChoiceItem> getSelectedItems() {
        List<ChoiceItem> selectItems = new ArrayList<>();

        for (ChoiceItem choiceItem : getData()) {
            if (choiceItem.isSelect()) {
                selectItems.add(choiceItem);
            }
        }

        return selectItems;
    }

}
