/*
 * Shows Strike items in a list, one row per item with its face image, age, nickname and a yes/no
 * selection icon taken from isSelect. Selection lives on each Strike, so callers toggle it there
 * and the two query methods read it back across the adapter's current data.
 */
package com.beltetix.quyouchat.fate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.bean.Strike;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FateAdapter extends BaseQuickAdapter<Strike, BaseViewHolder> {
    public FateAdapter(List<Strike> strikes) {
        super(LayoutRes.item_recommend_fate,strikes);
    }



    @Override
    protected void convert(BaseViewHolder helper, Strike item) {
        ImageLoader.loadImage(helper.getView(IdRes.item_recommend_fate_appface), item.getAppface());
        // The selector icon reflects item.isSelect(), so a changed flag appears only once the row
        // is bound again.
        helper.setImageResource(IdRes.item_recommend_fate_selector,item.isSelect()?DrawableRes.bulletin_choice_yes:DrawableRes.bulletin_choice_no);
        // Appending "" turns the int age into a String, so it is shown as text rather than passed
        // on as an int argument.
        helper.setText(IdRes.item_recommend_fate_age,item.getAge()+"");
        helper.setText(IdRes.item_recommend_fate_nickname,item.getNickname());
    }

    /**
     * Example: data [A selected, B not, C selected] gives 2, and empty data gives 0.
     */
    public int countSelected() {
        int count = 0;
        for (Strike s : getData()) {
            if (s.isSelect()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Keeps data order and skips unselected items, so [A selected, B not, C selected] yields
     * [A.uid, C.uid].
     */
    public List<String> getSelectedUids(){
        List<String> selectedUids = new ArrayList<>();
        for (Strike s : getData()) {
            if (s.isSelect()) {
                selectedUids.add(s.getUid());
            }
        }
        return selectedUids;
    }
}
