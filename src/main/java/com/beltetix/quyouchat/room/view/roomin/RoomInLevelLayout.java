/*
 * Shows a banner announcing that a user entered the room, with their level, nickname and an
 * optional message, then hides it after a fixed delay. initView inflates the layout once and
 * caches the child views. show fills those views, picks a background from the badge colour string
 * and starts a 350 ms overshoot slide from the left. hideRunnable is the one shared timer: show
 * cancels it through hide before posting it again, so a banner shown while another is visible gets
 * its full 3000 ms.
 */
package com.beltetix.quyouchat.room.view.roomin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.gift.widget.AnimationUtil;
import com.beltetix.quyouchat.image.CommonUtils;

public class RoomInLevelLayout extends LinearLayout {

    private Context context;
    private LinearLayout parentLayout;
    private TextView levelText;
    private TextView nicknameText;
    private TextView royalMsgText;

    /**
     * Milliseconds until the banner hides, counted from onAnimationStart and not from the end of
     * the slide, so the 350 ms animation falls inside these 3000 ms.
     */
    private int hideDelay = 3000;
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public RoomInLevelLayout(Context context) {
        super(context);
        initView(context);
    }

    public RoomInLevelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomInLevelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutRes.roomin_level_layout, this, true);

        parentLayout = view.findViewById(IdRes.room_in_level_parent);
        levelText = view.findViewById(IdRes.room_in_level_text);
        nicknameText = view.findViewById(IdRes.room_in_level_nickname);
        royalMsgText = view.findViewById(IdRes.room_in_level_royal_msg);
    }


    public void hide() {
        removeCallbacks(hideRunnable);
        setVisibility(GONE);
    }

    /**
     * isVip counts as VIP only when it equals 1; any other value shows the level as non-VIP.
     */
    public void show(int isVip, int level, String nickName, String bageType, String royalMsgs) {
        // Cancels a pending hide from an earlier show, so that timer cannot hide this new banner
        // early.
        hide();
        setVisibility(VISIBLE);
        CommonUtils.showLevel(levelText, isVip == 1, level);
        // A null or unknown badge type matches no branch, so the background from the previous show
        // stays in place.
        if ("green".equals(bageType)) {
            parentLayout.setBackground(context.getResources().getDrawable(DrawableRes.roomin_boy_bg1));
        } else if ("blue".equals(bageType)) {
            parentLayout.setBackground(context.getResources().getDrawable(DrawableRes.roomin_boy_bg2));
        } else if ("purple".equals(bageType)) {
            parentLayout.setBackground(context.getResources().getDrawable(DrawableRes.roomin_boy_bg3));
        } else if ("red".equals(bageType)) {
            parentLayout.setBackground(context.getResources().getDrawable(DrawableRes.roomin_boy_bg4));
        } else if ("pink".equals(bageType)) {
            parentLayout.setBackground(context.getResources().getDrawable(DrawableRes.roomin_girl_bg));
        }

        // Runs after CommonUtils.showLevel, so any text that call put on levelText is replaced by
        // the plain number.
        levelText.setText(String.valueOf(level));
        nicknameText.setText(nickName);
        // A null or empty message falls back to a fixed default text.
        if (!TextUtils.isEmpty(royalMsgs)) {
            royalMsgText.setText(royalMsgs);
        } else {
            royalMsgText.setText("进入房间");
        }
        // Slides the view from minus its own current width to 0 over 350 ms, so it enters from
        // just past the left edge.
        ObjectAnimator animator = AnimationUtil.createTranslateAnimator(this, -getWidth(), 0, 350, new OvershootInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Restores full opacity in case alpha was left below 1, then schedules the hide.
                setAlpha(1F);
                postDelayed(hideRunnable, hideDelay);
            }
        });
        animator.start();
    }
}
