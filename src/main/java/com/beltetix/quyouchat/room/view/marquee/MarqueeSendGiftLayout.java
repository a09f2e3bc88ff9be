/*
 * Runs a gift marquee. addMessage queues messages and, only when the layout is hidden, fades it in
 * and starts showing them. For each message, the rich text is parsed into the text view and the
 * gift icon is loaded. The text strip then slides in from the right to 10dp, rests three seconds
 * and slides out left past its own width, and the slide-out's end shows the next message. An empty
 * queue calls reset, which hides the layout so a later addMessage restarts the chain. roomId
 * follows the room of the message on screen.
 */
package com.beltetix.quyouchat.room.view.marquee;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.image.ScreenSize;
import com.beltetix.quyouchat.room.bean.MarqueeMessage;
import com.beltetix.quyouchat.room.bean.RichMessage;
import com.beltetix.quyouchat.room.bean.RichTextParse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public class MarqueeSendGiftLayout extends FrameLayout {

    private Context context;
    private LinearLayout textLayout;
    private ImageView giftIcon;
    private TextView textView;
    private int screenWidth;
    private ValueAnimator slideInAnimator;
    private ValueAnimator slideOutAnimator;
    /**
     * Milliseconds per pixel, computed in showNextMessage and reused by scrollOutRunnable so both
     * slides move at the same speed.
     */
    private long durationPerPixel;
    /**
     * Measured text width plus 10 px; the slide-out ends this far left of zero.
     */
    private int textWidth;
    private String roomId;

    /**
     * Additions are made inside a synchronized block on the queue itself.
     */
    private final Deque<MarqueeMessage> messageQueue = new LinkedList<>();

    public MarqueeSendGiftLayout(Context context) {
        this(context, null);
    }

    public MarqueeSendGiftLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeSendGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        screenWidth = ScreenSize.width;
        View rootView = LayoutInflater.from(context).inflate(LayoutRes.room_marquee_send_gift_layout, this, true);
        textLayout = rootView.findViewById(IdRes.room_marquee_send_gift_text_layout);
        textLayout.getLayoutParams().width = ScreenSize.width;

        giftIcon = rootView.findViewById(IdRes.room_marquee_send_gift_icon);
        textView = rootView.findViewById(IdRes.room_marquee_send_gift_text);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Returning true for every event keeps all touches from reaching the child views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Removes the first message; returns null when the queue is empty, which makes showNextMessage
     * reset.
     */
    public MarqueeMessage getHead() {
        return messageQueue.pollFirst();
    }

    private void clearQueue() {
        if (!messageQueue.isEmpty()) {
            messageQueue.clear();
        }
    }

    private void fadeIn() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f).setDuration(500);
        anim.start();
    }

    private void showNextMessage() {
        MarqueeMessage message = getHead();
        if (message != null) {
            List<RichMessage> rs = message.getRichText();
            setRoomid(message.getRoomid());
            SpannableStringBuilder ssb = RichTextParse.parse(context, rs);
            textView.setText(ssb);
            float width = textView.getPaint().measureText(ssb.toString());
            String giftIconUrl = ApiUrls.giftIconUrl(message.getGiftId());
            ImageLoader.loadWithPlaceholder(giftIcon, giftIconUrl, ColorRes.transparent);

            // Worked example at 1080 px wide, density 3, text 500 px: textWidth is 510 and
            // distance is -510 - (1080 - 135) = -1455, so 14000 / 1455 gives 9 ms per pixel by
            // long division. The slide-in runs from 945 to 30 for 9 × 990 = 8910 ms, and the
            // slide-out from 30 to -510 for 9 × 525 = 4725 ms.
            textWidth = (int) (width + 10);
            long duration = 14000;
            int distance = -textWidth - (screenWidth - ScreenUtil.dip2px(45));
            int totalDistance = Math.abs(distance);
            durationPerPixel = duration / totalDistance;

            slideInAnimator = ObjectAnimator.ofFloat(textLayout, "translationX", screenWidth - ScreenUtil.dip2px(45), ScreenUtil.dip2px(10));
            slideInAnimator.setInterpolator(new LinearInterpolator());
            duration = durationPerPixel * Math.abs(ScreenUtil.dip2px(5) - (screenWidth - ScreenUtil.dip2px(25)));
            slideInAnimator.setDuration(duration);
            // The end listener posts scrollOutRunnable on textLayout after three seconds, so reset
            // can drop it with removeCallbacks on the same view.
            slideInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // 停留3秒后滑出
                    textLayout.postDelayed(scrollOutRunnable, 3000);
                }
            });
            slideInAnimator.start();
        } else {
            reset();
        }
    }

    public String getRoomid() {
        return roomId;
    }

    /**
     * While the layout is visible, a chain is already running and will reach the new message; only
     * an invisible or gone layout restarts it.
     */
    public void addMessage(MarqueeMessage message) {
        synchronized (messageQueue) {
            messageQueue.add(message);
        }
        if (getVisibility() == View.INVISIBLE || getVisibility() == View.GONE) {
            fadeIn();
            setVisibility(View.VISIBLE);
            showNextMessage();
        }
    }

    public void setRoomid(String roomid) {
        roomId = roomid;
    }

    /**
     * The slide-out's end calls showNextMessage, which keeps the loop going until the queue is
     * empty.
     */
    private Runnable scrollOutRunnable = new Runnable() {
        @Override
        public void run() {
            slideOutAnimator = ObjectAnimator.ofFloat(textLayout, "translationX", ScreenUtil.dip2px(10), -textWidth);
            slideOutAnimator.setInterpolator(new LinearInterpolator());
            slideOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    showNextMessage();
                }
            });

            long duration = durationPerPixel * Math.abs(-textWidth - ScreenUtil.dip2px(5));
            slideOutAnimator.setDuration(duration);
            slideOutAnimator.start();
        }
    };

    /**
     * The pending slide-out is removed first so it cannot start afterwards. The listeners are
     * removed before cancel() so no end callback runs. roomId ends as "" rather than null.
     */
    public void reset() {
        textLayout.removeCallbacks(scrollOutRunnable);
        if (slideInAnimator != null) {
            slideInAnimator.removeAllListeners();
            slideInAnimator.cancel();
        }
        if (slideOutAnimator != null) {
            slideOutAnimator.removeAllListeners();
            slideOutAnimator.cancel();
        }
        clearQueue();
        // INVISIBLE is one of the states addMessage checks, so the next message restarts the
        // marquee.
        setVisibility(View.INVISIBLE);
        roomId = "";
    }
}
