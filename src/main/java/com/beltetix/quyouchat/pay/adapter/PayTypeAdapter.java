/*
 * Binds each PayMode row of the recharge mode picker: name, icon, a selection mark and a recommend
 * view. The selected mode lives in one field that convert compares by reference. setSelectedMode
 * replaces that field and rebinds every row.
 */
package com.beltetix.quyouchat.pay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.bean.pay.PayMode;

import java.util.List;

public class PayTypeAdapter extends BaseQuickAdapter<PayMode, BaseViewHolder> {

    /**
     * If this equals no item in the list, every row shows the unselected outline.
     */
    private PayMode selectedMode;

    public PayTypeAdapter(List<PayMode> data, PayMode selectedMode) {
        super(LayoutRes.dialog_recharge_mode_select_item, data);
        this.selectedMode = selectedMode;
    }

    @Override protected void convert(BaseViewHolder helper, PayMode item) {
        helper.setText(IdRes.dialog_recharge_mode_select_item_title, item
            .getName());
        helper.setImageResource(IdRes.dialog_recharge_mode_select_item_icon, item
            .getRedId());
        if (selectedMode == item) {
            helper.setImageResource(IdRes.dialog_recharge_mode_select_item_sel,
                DrawableRes.item_select);
        } else {
            helper.setImageResource(IdRes.dialog_recharge_mode_select_item_sel,
                DrawableRes.shape_oval_transparent_stroke_1dp_999999);
        }
        // Whether this row is PayMode.AliPay decides the recommend view's visibility.
        helper.setGone(IdRes.dialog_recharge_mode_select_item_recommend,
            item == PayMode.AliPay);
    }

    public void setSelectedMode(PayMode mode) {
        selectedMode = mode;
        // A full rebind is used so the old row loses its mark while the new row gains it.
        notifyDataSetChanged();
    }
}
