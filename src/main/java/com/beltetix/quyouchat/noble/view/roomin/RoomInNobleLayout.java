/*
 * Plays noble room-entrance banners one at a time: the whole layout slides in from the left,
 * shimmers, then slides out. addNoble queues a NobleInRoomBean and calls showNext when nothing is
 * showing. showNobleByLevel fills either the small welcome banner (levels 1–5) or the big banner
 * (levels 6–8) and schedules the slide-in through a posted runnable. When the slide-in ends, the
 * matching shimmer starts and the slide-out is posted. When the slide-out ends, isShowing is
 * cleared and showNext runs again, so the queue drains in order until it is empty and stop hides
 * the layout.
 */
package com.beltetix.quyouchat.noble.view.roomin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.bean.NobleInRoomBean;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.noble.NobleResources;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.Deque;
import java.util.LinkedList;

public class RoomInNobleLayout extends RelativeLayout {


    /**
     * Entrance events waiting to play, oldest first.
     */
    private final Deque<NobleInRoomBean> queue = new LinkedList<>();
    private View bigLayout;
    private ImageView bigIcon;
    private View bigContentLayout;
    private TextView bigNickname;
    private ShimmerLayout bigShimmer;
    private TextView bigContentText;
    private ShimmerLayout smallShimmer;
    private TextView smallContentText;
    private ImageView smallIcon;
    /**
     * True from the moment a recognised level starts showing until its slide-out ends. addNoble
     * calls showNext only while this is false.
     */
    private boolean isShowing = false;
    /**
     * The posted slide-in runnable, kept so stop can cancel it before it runs; the runnable clears
     * this field itself when it runs.
     */
    private Runnable pendingSlideIn;

    public RoomInNobleLayout(Context context) {
        this(context, null);
    }

    public RoomInNobleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomInNobleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutRes.view_live_room_noble_layout, this, true);
        bigLayout = findViewById(IdRes.view_live_room_in_big_noble_layout);
        bigIcon = findViewById(IdRes.live_room_in_big_noble_iv);
        bigContentLayout = findViewById(IdRes.live_room_in_big_noble_content_layout);
        bigNickname = findViewById(IdRes.live_room_in_big_noble_nickname);
        bigShimmer = findViewById(IdRes.live_room_in_big_noble_shimmer);
        bigContentText = findViewById(IdRes.live_room_in_big_noble_content);
        smallShimmer = findViewById(IdRes.live_room_in_small_noble_shimmer);
        smallContentText = findViewById(IdRes.live_room_in_small_noble_content);
        smallIcon = findViewById(IdRes.live_room_in_small_noble_iv);
        // One shimmer pass lasts 2000 ms, the same unit the times multiplier uses to work out how
        // long a banner stays on screen.
        bigShimmer.setShimmerAnimationDuration(500 * 4);
        smallShimmer.setShimmerAnimationDuration(500 * 4);
    }

    private NobleInRoomBean getHead() {
        return queue.pollFirst();
    }

    private void clearQueue() {
        if (!queue.isEmpty()) {
            queue.clear();
        }
    }

    /**
     * Slides the whole layout from fully off the left edge to translationX DensityUtil.dp2px(12.0F) in 700ms
     * with overshoot. The layout becomes visible only when the animation starts.
     */
    private void slideIn(View view, int delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", -getWidth(), DensityUtil.dp2px(12.0F));
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(700);
        animator.addListener(new AnimatorListenerAdapter() {
            private void slideOutView(View view) {
                slideOut(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view argument tells which banner is showing, so only its shimmer is started.
                if (view == smallShimmer) {
                    smallShimmer.startShimmerAnimation();
                } else {
                    bigShimmer.startShimmerAnimation();
                }
                // The banner stays for delay plus 500 ms after the slide-in ends. Example: a level
                // 6 entrance passes times 3, so delay is 6000 ms and the slide-out starts 6500 ms
                // later.
                postDelayed(() -> slideOutView(view), delay + 500);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setVisibility(VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Fills the big banner with the nickname, a fixed welcome line in the given color, the
     * background and the icon, then schedules the entrance with a hold of times × 2000 ms.
     */
    private void showBigNoble(String nickname, String text, int icon, int color, int bg, int times) {
        bigLayout.setVisibility(View.VISIBLE);
        bigNickname.setText(nickname);
        bigContentText.setTextColor(color);
        bigContentText.setText(text);
        bigContentLayout.setBackgroundResource(bg);
        bigIcon.setImageResource(icon);
        scheduleEntrance(bigLayout, times * 500 * 4);
    }

    /**
     * The layout is hidden first so the new content does not appear at the old position; it
     * becomes visible again when the slide-in animation starts.
     */
    private void scheduleEntrance(View view, int delay) {
        this.setVisibility(INVISIBLE);
        postSlideIn(view, delay);
    }

    private void showSmallNoble(String nickname, int icon, int bg, int times) {
        showSmallNobleWithColor(nickname, icon, "#FFCB67", bg, times);
    }

    /**
     * The nickname is HTML-escaped before it goes into the markup, so characters such as < or &
     * appear as text. String.valueOf turns a null nickname into the text null.
     */
    private void showSmallNobleWithColor(String nickname, int icon, String color, int bg, int times) {
        smallShimmer.setVisibility(View.VISIBLE);
        String text = "<font color='#ffffff'>欢迎 </font>"
                + "<font color='" + color + "'>" + TextUtils.htmlEncode(String.valueOf(nickname)) + "</font>"
                + "<font color='#ffffff'> 进入房间</font>";
        smallContentText.setText(Html.fromHtml(text));
        smallContentText.setBackgroundResource(bg);
        smallIcon.setImageResource(icon);
        scheduleEntrance(smallShimmer, times * 500 * 4);
    }

    /**
     * Hides both banners before showing one, so only the chosen banner is visible. Levels outside
     * 1 to 8 clear isShowing and go straight to the next queued event, so unknown levels are
     * skipped. Level 3 passes a darker nickname color than the default #FFCB67.
     */
    private void showNobleByLevel(int noble, String nickname) {
        bigLayout.setVisibility(GONE);
        smallShimmer.setVisibility(GONE);
        int icon = NobleResources.getIconRes(noble);
        isShowing = true;
        switch (noble) {
            case 1:
                showSmallNoble(nickname, icon, DrawableRes.shape_live_room_in_knight, 1);
                break;
            case 2:
                showSmallNoble(nickname, icon, DrawableRes.shape_live_room_in_lord, 1);
                break;
            case 3:
                showSmallNobleWithColor(nickname, icon, "#8C3A17", DrawableRes.shape_live_room_in_viscount, 2);
                break;
            case 4:
                showSmallNoble(nickname, icon, DrawableRes.shape_live_room_in_count, 2);
                break;
            case 5:
                showSmallNoble(nickname, icon, DrawableRes.shape_live_room_in_marquis, 2);
                break;
            case 6:
                showBigNoble(nickname, "欢迎公爵贵族进入房间", icon, 0xffffdb59, DrawableRes.shape_live_room_in_duke, 3);
                break;
            case 7:
                showBigNoble(nickname, "欢迎国王贵族进入房间", icon, 0xffffdb59, DrawableRes.shape_live_room_in_king, 3);
                break;
            case 8:
                showBigNoble(nickname, "欢迎帝皇贵族进入房间", icon, 0xff8c3a17, DrawableRes.shape_live_room_in_emperor, 3);
                break;
            default:
                isShowing = false;
                showNext();
                break;
        }
    }

    /**
     * 显示下一条消息
     */
    private void showNext() {
        // Polls the head event; the debug log then reports how many events are still queued.
        NobleInRoomBean inRoomBean = getHead();
        Logger.getInstance().logDebug("NobleHelper", "剩余贵族进场动画队列:" + queue.size());
        if (inRoomBean != null) {
            showNobleByLevel(inRoomBean.getNoble(), inRoomBean.getNickName());
        } else {
            // An empty queue ends the chain, and stop hides the layout.
            stop();
        }
    }

    /**
     * Wraps slideIn in a runnable posted to this view's message queue, so slideIn runs, and reads
     * getWidth(), after the current call has returned rather than inside it.
     */
    private void postSlideIn(View view, int delay) {
        pendingSlideIn = () -> {
            pendingSlideIn = null;
            slideIn(view, delay);
        };
        post(pendingSlideIn);
    }

    private void slideOut(View view) {
        // The reverse of slideIn: moves from 12 dp back to fully off the left edge in 700 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", DensityUtil.dp2px(12.0F), -getWidth());
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(700);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (view == smallShimmer) {
                    smallShimmer.stopShimmerAnimation();
                } else {
                    bigShimmer.stopShimmerAnimation();
                }
                // isShowing is cleared before showNext, so if the queue is empty a later addNoble
                // can start the chain again.
                isShowing = false;
                showNext();
            }
        });
        animator.start();
    }

    /**
     * 添加新消息到队列
     */
    public void addNoble(NobleInRoomBean bean) {
        synchronized (queue) {
            queue.add(bean);
        }
        // While a banner is showing, the new entry just waits, because the running slide-out will
        // poll it.
        if (!isShowing) {
            showNext();
        }
    }

    /**
     * Cancels a slide-in that has been posted but not yet run, drops every queued event and hides
     * the layout. isShowing is reset only in the branch that cancels a pending slide-in.
     */
    public void stop() {
        if (pendingSlideIn != null) {
            removeCallbacks(pendingSlideIn);
            pendingSlideIn = null;
            isShowing = false;
        }
        clearQueue();
        setVisibility(INVISIBLE);
    }
}
