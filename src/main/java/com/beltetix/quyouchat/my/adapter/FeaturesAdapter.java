/*
 * Binds a plain list of strings into feature rows, putting each string as the text of a single
 * view in the item layout.
 */
package com.beltetix.quyouchat.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;

import java.util.List;

public class FeaturesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FeaturesAdapter(List<String> list) {
        super(LayoutRes.item_userinfo_features, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(IdRes.item_userinfo_features, item);
    }
}
