/*
 * Binds image URL strings into an image view. Each time a row is shown, it restarts a shared scale
 * animation on that row's view unless paused.
 */
package com.beltetix.quyouchat.find.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.image.ImageLoader;

public class MatchAppfaceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    private AnimatorSet animatorSet;
    private boolean paused;

    protected MatchAppfaceAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageLoader.load((ImageView) helper.getView(IdRes.find_friends_match_appface), item, ColorRes.transparent);
    }

    @Override
    protected void startShow(BaseViewHolder holder) {
        super.startShow(holder);
        // Until an animator set exists, rows are shown without any animation.
        if (animatorSet == null) {
            return;
        }
        // Cancelling first stops a run still playing on the previous row before both scale
        // animators are pointed at the new view.
        animatorSet.cancel();
        // When paused, the set stays cancelled, so no row animates.
        if (!paused) {
            scaleXAnimator.setTarget(holder.itemView);
            scaleYAnimator.setTarget(holder.itemView);
            animatorSet.start();
        }
    }
}
