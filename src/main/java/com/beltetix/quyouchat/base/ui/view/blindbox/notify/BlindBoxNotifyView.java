/*
 * Shows queued rich-text notifications one at a time as a banner that slides across the screen.
 * `enqueue` pushes a batch onto a deque and, if the view is hidden, makes it visible and calls
 * `showNext`. `showNext` polls the head, builds a child view and posts it to the handler after 200
 * ms. The handler adds the banner and animates it from off-screen right to off-screen left over 8
 * s, pausing once near the centered spot while the marquee scrolls. When the animation ends the
 * banner is removed and `showNext` runs again, so the chain continues until the queue is empty and
 * `hide` runs.
 */
package com.beltetix.quyouchat.base.ui.view.blindbox.notify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.image.ScreenSize;
import com.beltetix.quyouchat.noble.view.roomin.RoomMarqueeView;
import com.beltetix.quyouchat.room.bean.RichMessage;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public class BlindBoxNotifyView extends LinearLayout {


    /**
     * Each entry is one banner's content; the head is taken by `getHead`.
     */
    private final Deque<List<RichMessage>> pendingMessages = new LinkedList<>();

    private RelativeLayout barrageContainer;
    /**
     * Set when a banner pauses for its marquee and cleared at animation end, so each banner pauses
     * at most once.
     */
    private boolean animating = false;
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {

        // The marquee's scroll-end callback chooses the timing: true resumes after 3 s, false
        // resumes at once.
        private void resumeAnimator(ValueAnimator animator, boolean resume) {
            if (resume) {
                postDelayed(animator::resume, 3000);
            } else {
                animator.resume();
            }
        }

        private void pauseNearEnd(int itemOffset,
                                  RoomMarqueeView marqueeView,
                                  ValueAnimator animator) {
            // Distance still to travel before the banner is centered; e.g. with `containerWidth`
            // 1080 and `itemWidth` 1038, `itemOffset` is 21, so an animated value of 41 gives 20
            // and triggers the pause.
            int currentTranX = (int) ((Float) animator.getAnimatedValue() - itemOffset);
            // A threshold is used rather than equality because frames step past exact values; once
            // the banner is past the center the value stays ≤ 20, and the flag blocks a second
            // pause.
            if (currentTranX <= 20 && !animating) {
                animator.pause();
                // The end listener is attached before scrolling starts so the resume callback is
                // already in place.
                marqueeView.setOnScrollEndListener(resume -> resumeAnimator(animator, resume));
                marqueeView.startScroll();
                animating = true;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Always a view built by `createNotifyView` and sent from `showNext`.
            View notifyView = (View) msg.obj;
            barrageContainer.addView(notifyView);
            int itemWidth = DensityUtil.dp2px(346);
            RoomMarqueeView marqueeView = notifyView.findViewById(IdRes.view_blind_box_notify_marquee);
            // The `translationX` at which the banner is horizontally centered in the container.
            int itemOffset = (containerWidth - itemWidth) / 2;
            // Runs from fully off-screen right (`containerWidth`) to fully off-screen left
            // (`-itemWidth`).
            ValueAnimator valueAnimator = ObjectAnimator.ofFloat(notifyView,
                    "translationX", containerWidth, -itemWidth);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(animation ->
                    pauseNearEnd(itemOffset, marqueeView, animation));
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        // Removal errors are logged and swallowed so the flag reset and `showNext`
                        // below still run.
                        barrageContainer.removeView(notifyView);
                    } catch (Exception e) {
                        Logger.getInstance().logException(e);
                    }
                    super.onAnimationEnd(animation);
                    // Reset before `showNext` so the next banner can pause.
                    animating = false;
                    showNext();
                }
            });
            valueAnimator.setDuration(8 * 1000);
            valueAnimator.start();
        }
    };

    int containerWidth;

    public BlindBoxNotifyView(Context context) {
        this(context, null);
    }

    public BlindBoxNotifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlindBoxNotifyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(LayoutRes.view_blind_box_notify_layout, this, true);
        barrageContainer = findViewById(IdRes.notify_barrage_container);
        // Uses the screen width rather than this view's measured width.
        containerWidth = ScreenSize.width;
    }

    private void clearPending() {
        if (!pendingMessages.isEmpty()) {
            pendingMessages.clear();
        }
    }

    private View createNotifyView(List<RichMessage> content) {
        // The marquee text is capped at 270 dp inside the 346 dp banner.
        int maxWidth = DensityUtil.dp2px(270);

        View v = LayoutInflater.from(getContext())
                .inflate(LayoutRes.view_blind_box_notify_child_layout, null);

        RoomMarqueeView marqueeView = v.findViewById(IdRes.view_blind_box_notify_marquee);
        marqueeView.setMaxWidth(maxWidth);
        marqueeView.setContent(content);
        return v;
    }


    private void showNext() {
        List<RichMessage> messages = getHead();
        // An empty batch is treated like an empty queue: `hide` runs, which also drops any batches
        // still queued.
        if (messages == null || messages.size() == 0) {
            hide();
            return;

        }
        View child = createNotifyView(messages);
        Message mgr = messageHandler.obtainMessage();
        mgr.obj = child;
        // The banner is added to the layout only when this message is handled.
        messageHandler.sendMessageDelayed(mgr, 200);
    }


    public void enqueue(List<RichMessage> results) {
        synchronized (pendingMessages) {
            pendingMessages.add(results);
        }
        // Only starts the chain when hidden; while visible, the running chain picks up new batches
        // when the current animation ends.
        if (getVisibility() == View.INVISIBLE || getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
            showNext();
        }
    }


    public void hide() {
        // Drops banners posted but not yet shown; a running animator is not stopped, and its end
        // callback will find the queue empty and hide again.
        messageHandler.removeCallbacksAndMessages(null);
        clearPending();
        setVisibility(View.INVISIBLE);
    }

    public List<RichMessage> getHead() {
        // Returns null on an empty queue, which `showNext` handles.
        return pendingMessages.pollFirst();
    }

}
