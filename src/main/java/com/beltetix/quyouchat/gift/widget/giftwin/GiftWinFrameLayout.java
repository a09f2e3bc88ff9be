/*
 * A FrameLayout that shows one gift banner and then reports when it should be removed.
 * onFinishInflate adds the item layout and caches its views. bindGift then stores a GiftWinBean
 * and renders its rich text. startShowAnimation hides the icon and light and posts showRunnable,
 * which slides the banner and icon in, loads the avatar and icon, and starts the light effect and
 * a 2500 ms dismissal once the icon lands. DismissTask clears pending work and passes index to
 * GiftAnimationListener.onDismiss. Once releaseHandler has nulled the shared handler,
 * startShowAnimation and scheduleDismiss post nothing.
 */
package com.beltetix.quyouchat.gift.widget.giftwin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.gift.widget.AnimationUtil;
import com.beltetix.quyouchat.room.bean.RichMessage;
import com.beltetix.quyouchat.room.bean.RichTextParse;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;

public class GiftWinFrameLayout extends FrameLayout implements Handler.Callback {

    private LayoutInflater inflater;
    private Context context;
    private GiftWinBean gift;
    /**
     * Slot number handed back through onDismiss so the owner can tell banners apart; starts at 1
     * until setIndex changes it.
     */
    private int index = 1;
    /**
     * Built with this view as its callback, so sent messages reach handleMessage, while posted
     * runnables (showRunnable, DismissTask) run on the same looper.
     */
    private Handler handler = new Handler(this);
    /**
     * Set true when the show slide starts; only setCurrentShowStatus turns it back off.
     */
    private boolean currentShowStatus = false;
    /**
     * Cleared as soon as a show slide starts, so isAnimationEnabled reports false until a caller
     * re-enables it with setAnimationEnabled.
     */
    private boolean animationEnabled = true;
    /**
     * Avatar options: circle crop, a circular placeholder, no Glide fade and caching of both
     * source and result on disk.
     */
    private RequestOptions requestOptions;

    private GiftAnimationListener animationListener;
    private Timer timer;

    RelativeLayout giftLayout;
    SimpleDraweeView giftIcon;
    ImageView giftLight;
    ImageView giftPhoto;
    TextView giftContent;

    public interface GiftAnimationListener {
        void onDismiss(int index);
    }

    public void setGiftAnimationListener(GiftAnimationListener listener) {
        this.animationListener = listener;
    }

    public GiftWinFrameLayout(Context context) {
        this(context, null);
    }

    public GiftWinFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        this.context = context;
        requestOptions = new RequestOptions()
                .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .placeholder(DrawableRes.default_circle_bg)
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
    }

    /**
     * Pending work is cleared before the listener runs, so a listener that reuses this view for
     * the next gift is not hit by a stale dismissal.
     */
    private void notifyGiftAnimationEnd() {
        cancelPendingTasks();
        if (animationListener != null) {
            animationListener.onDismiss(index);
        }
    }

    private void inflateLayout() {
        // No parent is passed, so the root's XML layout params are dropped and addView below gives
        // the child default FrameLayout params.
        View view = inflater.inflate(LayoutRes.view_item_gift_win, null);
        giftLayout = (RelativeLayout) view.findViewById(IdRes.gift_win_layout);
        giftIcon = (SimpleDraweeView) view.findViewById(IdRes.gift_win_ico);
        giftLight = (ImageView) view.findViewById(IdRes.gift_win_light);
        giftPhoto = (ImageView) view.findViewById(IdRes.gift_win_photo);
        giftContent = (TextView) view.findViewById(IdRes.gift_win_content);
        addView(view);
    }


    /**
     * Null until a gift has been bound.
     */
    public String getCurrentGiftId() {
        return gift != null ? gift.getGiftId() : null;
    }

    public GiftWinBean getGift() {
        return gift;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Drops every queued runnable and message, then nulls the handler; the null checks in
     * startShowAnimation and scheduleDismiss then skip posting.
     */
    public void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Only the latest DismissTask is kept in the field, and that is the one cancelPendingTasks can
     * remove; the banner stays 2500 ms after the icon slide ends.
     */
    public void scheduleDismiss() {
        dismissTask = new DismissTask();
        if (handler != null) {
            handler.postDelayed(dismissTask, 2500L);
        }
    }

    /**
     * Does nothing when no Timer has been assigned.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Run from the dismiss path so the same task cannot fire a second onDismiss later.
     */
    private void cancelPendingTasks() {
        cancelTimer();
        if (dismissTask != null) {
            handler.removeCallbacks(dismissTask);
            dismissTask = null;
        }
    }

    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    /**
     * Precondition: bindGift has succeeded, since this writes straight into gift.
     */
    public void setSendGiftTime(long time) {
        this.gift.setSendTime(time);
    }

    public long getSendGiftTime() {
        return gift.getSendTime();
    }

    /**
     * A null bean returns false and keeps the previous gift; a bean with null content keeps
     * whatever text giftContent showed before. Needs the views from onFinishInflate.
     */
    public boolean bindGift(GiftWinBean giftBean) {
        if (giftBean == null) {
            return false;
        }
        this.gift = giftBean;
        if (this.gift.getContent() != null) {
            List<RichMessage> chatContent = giftBean.getContent();
            SpannableStringBuilder stringBuilder = RichTextParse.parse(this.context, chatContent);
            this.giftContent.setText(stringBuilder);
        }
        return true;
    }

    /**
     * Icons are hidden first so they stay out of sight until their own slide makes them visible;
     * the animation itself is deferred through the handler queue.
     */
    public void startShowAnimation() {
        hideIcons();
        if (handler != null) {
            handler.post(showRunnable);
        }
    }

    /**
     * Duration and delay are zero, so alpha drops straight to 0 while visibility stays unchanged;
     * showRunnable restores alpha 1 on the next show.
     */
    public void fadeOut() {
        Animator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        animator.setStartDelay(0L);
        animator.setDuration(0);
        animator.start();
    }

    private Runnable dismissTask;

    /**
     * Both translation animators come from AnimationUtil and are started together as a set, which
     * is returned so the caller can hold or cancel it; when the first one ends, the view becomes
     * INVISIBLE.
     */
    public AnimatorSet createHideAnimator() {
        ObjectAnimator a1 = AnimationUtil.createTranslationAnimator(this, 0f, -100f, 500, 0);
        a1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                GiftWinFrameLayout.this.setVisibility(INVISIBLE);
            }
        });
        ObjectAnimator a2 = AnimationUtil.createTranslationAnimator(this, 100f, 0f, 0, 0);
        return AnimationUtil.startAnimatorSet(a1, a2);
    }

    private class DismissTask implements Runnable {
        @Override
        public void run() {
            notifyGiftAnimationEnd();
        }
    }

    private Runnable showRunnable = new Runnable() {

        @Override
        public void run() {
            // Banner slide over 400 ms from -getWidth() to 0, with an overshoot interpolator.
            ObjectAnimator a1 = AnimationUtil.createSlideAnimator(giftLayout, -getWidth(), 0, 400,
                    new OvershootInterpolator());
            a1.addListener(new AnimatorListenerAdapter() {
                // Visibility, alpha and the status flags are set here rather than before posting,
                // so the view only appears once the slide actually begins.
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    GiftWinFrameLayout.this.setVisibility(VISIBLE);
                    setAlpha(1f);
                    currentShowStatus = true;
                    animationEnabled = false;

                    // A null or empty avatar URL loads the default drawable with the same options,
                    // so the fallback is circle-cropped like a real avatar. The application
                    // context keeps the load from being bound to an activity's lifecycle.
                    if(TextUtils.isEmpty(gift.getAvatarUrl())){
                        Glide.with(context.getApplicationContext()).load(DrawableRes.default_circle_bg)
                                .apply(requestOptions)
                                .into(giftPhoto);
                    }else{
                        Glide.with(context.getApplicationContext()).load(gift.getAvatarUrl())
                                .apply(requestOptions)
                                .into(giftPhoto);
                    }
                }
            });
            if (!TextUtils.isEmpty(gift.getIconUrl())) {
                ImageLoader.loadImage(giftIcon, gift.getIconUrl(), ColorRes.transparent);
            } else {
                // Without an icon url the gift id names a bundled asset
                Bitmap bitmap = null;
                // If opening or reading the asset throws IOException, bitmap stays null and the
                // icon gets a BitmapDrawable with no bitmap.
                try (InputStream in = getContext().getAssets().open(gift.getGiftId())) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                giftIcon.setImageDrawable(new BitmapDrawable(bitmap));
            }

            ObjectAnimator a2 = AnimationUtil.createSlideAnimator(giftIcon, -getWidth(), 0, 400, new DecelerateInterpolator());
            // The icon becomes visible only when its own slide starts, undoing hideIcons.
            a2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    giftIcon.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    AnimationUtil.startLightAnimation(giftLight);
                    scheduleDismiss();
                }
            });
            AnimationUtil.startAnimatorSet(a1, a2);
        }
    };

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    public ImageView getAnimGift() {
        return giftIcon;
    }

    public String getCurrentSendUserId() {
        return gift != null ? gift.getSendUserId() : null;
    }

    /**
     * Type 1 and type 2 each pick a background; any other value leaves the current one. Does
     * nothing before the layout is inflated.
     */
    public void setGiftBg(int type){
        if (giftLayout == null)
            return;
        if (type == 1) {
            giftLayout.setBackgroundResource(DrawableRes.gift_win_local_room_bg);
        } else if (type == 2) {
            giftLayout.setBackgroundResource(DrawableRes.gift_win_other_room_bg);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // True is returned for every message, so none passes on to any other handling.
        if (msg.what == 1002) {
            scheduleDismiss();
            cancelPendingTasks();
        }
        return true;
    }


    public void hideIcons() {
        giftIcon.setVisibility(INVISIBLE);
        giftLight.setVisibility(INVISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only when this layout is inflated from XML; if it is built in code
        // alone, the view fields stay null and bindGift or hideIcons will fail.
        inflateLayout();
    }

    public boolean isCurrentShowStatus() {
        return currentShowStatus;
    }

    public void setCurrentShowStatus(boolean currentShowStatus) {
        this.currentShowStatus = currentShowStatus;
    }

    /**
     * Precondition: a gift has been bound.
     */
    public void setGiftCount(String count) {
        gift.setGiftCount(count);
    }

}
