/*
 * Shows each tag's icon in a list row and, when an animator set exists, replays a scale-and-fade
 * animation on each row as it is shown. The set and both animators are shared by all rows, so
 * showing a new row moves both animators onto that row's view.
 */
package com.beltetix.quyouchat.msg.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.bean.PageJumpModel;
import com.beltetix.quyouchat.image.ImageLoader;

public class MsgTopAppfaceAdapter extends BaseQuickAdapter<PageJumpModel.Tag, BaseViewHolder> {


    private AnimatorSet animatorSet;
    private ObjectAnimator scaleAnimator;
    private ObjectAnimator fadeAnimator;

    private boolean animating;

    protected MsgTopAppfaceAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, PageJumpModel.Tag item) {
        ImageView view = helper.getView(IdRes.find_friends_match_appface);
        ImageLoader.loadImage(view, item.getIcon(), ColorRes.transparent);
    }

    @Override
    protected void startShow(BaseViewHolder holder) {
        super.startShow(holder);
        if (animatorSet == null) {
            return;
        }
        // Cancelling first stops a running animation from still driving the previous row's view
        // before the animators are retargeted.
        animatorSet.cancel();
        if (!animating) {
            scaleAnimator.setTarget(holder.itemView);
            fadeAnimator.setTarget(holder.itemView);
            animatorSet.start();
        }
    }
}
