package com.beltetix.quyouchat.likehall.provider;

import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic;
import com.beltetix.quyouchat.core.router.Navigator;
import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.ref.WeakReference;

/** A banner, ad or chat invitation in the hall; it opens the page its link names. */
public class HallBannerItemProvider extends HallCardProvider {
    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder helper, SweetCircleDynamic item, int position) {
        bind(helper, item.getImg(), item.getTitle(), item.getContent());
    }

    @Override
    public void onClick(BaseViewHolder helper, SweetCircleDynamic item, int position) {
        Navigator.jump(new WeakReference<>(mContext), item.getUri_type(), item.getUri_url());
    }
}
