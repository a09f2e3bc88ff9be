/*
 * One cell of a 12-slot prize wheel, made of a gift icon, a label, an optional corner badge and an
 * overlay used as the highlight. setInfo loads the gift data and keeps its id, which the panel
 * compares against the winning gift. setFocus shows or hides the overlay as the highlight moves.
 * setSelect blinks the overlay and reports back through SelectListener once the blink has
 * finished.
 */
package com.beltetix.quyouchat.room.view.wheelsurf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.image.ImageLoader;

public class WheelSurfItemView extends FrameLayout {
    /**
     * Id from the last setInfo call, and 0 before any call, which is what getGiftId then returns.
     */
    private int giftId;
    private SimpleDraweeView iconView;
    private TextView textView;
    private ImageView typeImage;
    private View overlayView;

    public WheelSurfItemView(Context context) {
        this(context, null);
    }

    public WheelSurfItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so the layout is inflated and the child views are
     * looked up once per instance.
     */
    public WheelSurfItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, LayoutRes.wheel_surf_item_layout, this);
        iconView = findViewById(IdRes.wheel_surf_item_icon);
        textView = findViewById(IdRes.wheel_surf_item_text);

        typeImage = findViewById(IdRes.wheel_surf_item_type);
        overlayView = findViewById(IdRes.wheel_surf_item_overlay);
    }

    public int getGiftId() {
        return this.giftId;
    }

    public void setFocus(boolean isOnFocus) {
        // Toggling between VISIBLE and INVISIBLE keeps the overlay in the layout while hidden, so
        // moving focus needs no relayout.
        if (overlayView != null) overlayView.setVisibility(isOnFocus ? VISIBLE : INVISIBLE);
    }

    /**
     * 设置转盘条目的礼物信息
     *
     * @param giftId 礼物id
     * @param url    图标地址
     * @param text   文字描述
     * @param type   类型，大于0时显示对应角标
     */
    public void setInfo(int giftId, String url, String text, int type) {
        this.giftId = giftId;
        // A null url leaves the previous icon in place, while the text and badge are still
        // updated.
        if (url != null) {
            ImageLoader.load(iconView, url);
        }
        textView.setText(text);

        if (type > 0) {
            typeImage.setVisibility(VISIBLE);
            // Types above 3 make the badge visible but keep its previous image.
            if (type == 1)
                typeImage.setImageResource(DrawableRes.wheel_surf_item_type1);
            else if (type == 2)
                typeImage.setImageResource(DrawableRes.wheel_surf_item_type2);
            else if (type == 3)
                typeImage.setImageResource(DrawableRes.wheel_surf_item_type3);
        } else {
            typeImage.setVisibility(GONE);
        }
    }

    public void setSelect(final SelectListener callback) {

        // With 7 repeats there are eight 100 ms passes of the fade, so the blink takes about 800
        // ms; an even number of reversed passes ends at full alpha.
        Animation animation = new AlphaAnimation(1.0f, 0.2f);
        animation.setDuration(100);
        animation.setInterpolator(new LinearInterpolator()); // do not alter
        // animation
        // rate
        animation.setRepeatCount(7);
        animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the
        // end so the overlay will
        // fade back in
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The callback is optional; with null the blink still runs but nobody is told that
                // it ended.
                if (callback != null) {
                    callback.onSelected();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        overlayView.startAnimation(animation);
    }
}
