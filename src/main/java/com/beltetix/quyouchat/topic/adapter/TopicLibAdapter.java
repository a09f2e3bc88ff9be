/*
 * Binds a list of strings to rows, each with a check icon that marks one selected position. The
 * constructor picks the row background and a yes/no icon pair by themeType: 1 selects one set and
 * any other value the other. convert shows choiceIcons[0] on the row whose adapter position equals
 * selectedPosition and choiceIcons[1] on every other row.
 */
package com.beltetix.quyouchat.topic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;

import java.util.List;

public class TopicLibAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    /**
     * -1 matches no adapter position, so no row starts selected.
     */
    private int selectedPosition = -1;
    private int backgroundRes = 0;
    private int[] choiceIcons = new int[2];
    public TopicLibAdapter(List<String> data,int themeType){
        super(LayoutRes.item_topic_content_layout, data);

        if(themeType == 1){
            backgroundRes = DrawableRes.shape_rect_corners_16_fff6e7;
            choiceIcons = new int[]{DrawableRes.icon_nim_topic_choice_yes, DrawableRes.icon_nim_topic_choice_no};
        }else{
            backgroundRes = DrawableRes.shape_rect_corners_50_white;
            // Both themes share the same "no" icon; only the "yes" icon and the background differ.
            choiceIcons = new int[]{DrawableRes.icon_stranger_topic_choice_yes, DrawableRes.icon_nim_topic_choice_no};

        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(IdRes.item_topic_content, item);

        helper.itemView.setBackgroundResource(backgroundRes);


        helper.setImageResource(IdRes.item_topic_content_choice,
                helper.getAdapterPosition() == selectedPosition ? choiceIcons[0]:  choiceIcons[1]);
    }

    /**
     * Only stores the index, so rows already on screen keep their icons until the caller notifies
     * the adapter to rebind them.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
