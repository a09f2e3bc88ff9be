/*
 * Shows queued noble barrage messages one at a time as a banner that crosses the screen from right
 * to left. addMessage queues a MarqueeMessage and, if the layout is hidden, makes it visible and
 * starts the chain. showNextMessage polls the queue, builds a banner view with the noble icon,
 * background and rich text, and hands it to the handler 200 ms later. The handler animates the
 * banner and pauses it near the centre while its RoomMarqueeView scrolls. When the animation ends
 * it removes the banner and calls showNextMessage again, until an empty queue calls stop.
 */
package com.beltetix.quyouchat.noble.view.roomin;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.image.ScreenSize;
import com.beltetix.quyouchat.noble.NobleResources;
import com.beltetix.quyouchat.room.bean.MarqueeMessage;
import com.beltetix.quyouchat.room.bean.RichMessage;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public class NobleBarrageLayout extends LinearLayout {

    /**
     * Pending messages in arrival order: addMessage appends at the tail and getHead removes from
     * the head.
     */
    private final Deque<MarqueeMessage> messageQueue = new LinkedList<>();
    RelativeLayout container;
    private String roomid;
    int screenWidth;
    /**
     * Set once the current banner has been paused for its inner text scroll, so onScrollFrame
     * pauses each banner at most once; cleared when that banner's animation ends.
     */
    private boolean scrolling = false;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Called from the marquee's scroll-end listener. When canWhatever is true the text fit
        // without scrolling, so the banner holds still for 3 s before moving on; otherwise the
        // text has just scrolled to its end and the banner resumes at once.
        private void resumeAnimator(ValueAnimator objectAnimator, boolean canWhatever) {
            if (canWhatever) {
                postDelayed(objectAnimator::resume, 3000);
            } else {
                objectAnimator.resume();
            }
        }

        // Runs on every animation frame with the banner's current translationX. Example:
        // screenWidth 1080 and banner width 480 give center 300, so the banner pauses at the first
        // frame where translationX is at most 350, and the marquee text then starts scrolling.
        private void onScrollFrame(int center, RoomMarqueeView marqueeView, ValueAnimator valueAnimator) {
            int x = (int) ((float) valueAnimator.getAnimatedValue());
            if ((x - center) <= 50 && !scrolling) {
                valueAnimator.pause();
                marqueeView.setOnScrollEndListener(isEnd -> resumeAnimator(valueAnimator, isEnd));
                marqueeView.startScroll();
                scrolling = true;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is a banner built by buildMarqueeView. It is added to the container first
            // and then measured with unspecified specs to obtain its natural width.
            View view = (View) msg.obj;
            container.addView(view);
            view.measure(0, 0);
            int width = view.getMeasuredWidth();
            RoomMarqueeView marqueeView = view.findViewById(IdRes.room_barrage_noble_text);
            // Moves from just off the right edge (screenWidth) to fully off the left edge
            // (-width), linearly over 8 s of running time, not counting any pause.
            ValueAnimator animator = ObjectAnimator.ofFloat(view, "translationX", screenWidth, -width);
            animator.setInterpolator(new LinearInterpolator());
            int center = (screenWidth - width) / 2;
            animator.addUpdateListener(valueAnimator -> onScrollFrame(center, marqueeView, valueAnimator));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A failed removal is logged instead of thrown, so the end handler still
                    // resets scrolling and moves on to the next message.
                    try {
                        container.removeView(view);
                    } catch (Exception e) {
                        Logger.getInstance().logException(e);
                    }
                    super.onAnimationEnd(animation);
                    scrolling = false;
                    showNextMessage();
                }
            });
            animator.setDuration(8000);
            animator.start();
        }
    };

    public NobleBarrageLayout(Context context) {
        this(context, null);
    }

    public NobleBarrageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the barrage layout into this view and sizes the inner container to the screen width
     * from ScreenSize. screenWidth is also the start point of every banner animation.
     */
    public NobleBarrageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutRes.room_barrage_layout, this);
        screenWidth = ScreenSize.screenWidth;
        container = view.findViewById(IdRes.room_barrage_container1);
        container.getLayoutParams().width = ScreenSize.screenWidth;
    }

    /**
     * Returning true keeps all touches from reaching the banners and routes them to this layout's
     * own onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    private void clearQueue() {
        if (!messageQueue.isEmpty()) {
            messageQueue.clear();
        }
    }

    /**
     * Builds a detached banner whose icon and background are chosen by noble level. The text
     * view's width is capped at screenWidth minus 100 dp, and RoomMarqueeView scrolls any text
     * beyond that.
     */
    private View buildMarqueeView(int level, List<RichMessage> connect) {
        View view = LayoutInflater.from(getContext()).inflate(LayoutRes.room_barrage_noble_notify_layout, null);
        RoomMarqueeView richContentTextView = view.findViewById(IdRes.room_barrage_noble_text);
        ImageView imageView = view.findViewById(IdRes.room_barrage_noble_image);
        int resId = NobleResources.getIconRes(level);
        imageView.setImageResource(resId);
        richContentTextView.setMaxWidth(screenWidth - ScreenUtil.dip2px(100.0F));
        richContentTextView.setContent(connect);
        resId = NobleResources.getBarrageBgRes(level);
        richContentTextView.setBackgroundResource(resId);
        return view;
    }

    /**
     * 显示下一条消息
     */
    private void showNextMessage() {
        // Removes the head message. A null result means the queue is empty, which ends the chain
        // through stop.
        MarqueeMessage message = getHead();
        if (message != null) {
            List<RichMessage> rich = message.getRichText();
            setRoomid(message.getRoomid());
            Message msg = handler.obtainMessage();
            View marqueeView = buildMarqueeView(message.getNobility_level(), rich);
            msg.obj = marqueeView;
            // The banner is added by the handler 200 ms later; stop cancels such a pending message
            // with removeCallbacksAndMessages.
            handler.sendMessageDelayed(msg, 200);
        } else {
            stop();
        }

    }

    /**
     * 添加新消息到队列
     */
    public void addMessage(MarqueeMessage msg) {
        synchronized (messageQueue) {
            messageQueue.add(msg);
        }
        // Only a hidden layout starts the chain. While the layout is visible a banner is already
        // running, and its end handler will poll this message.
        if (getVisibility() == INVISIBLE || getVisibility() == GONE) {
            setVisibility(VISIBLE);
            showNextMessage();
        }
    }

    /**
     * Cancels pending handler messages and delayed callbacks, drops every queued message, hides
     * the layout and resets roomid.
     */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        clearQueue();
        setVisibility(INVISIBLE);
        roomid = "";
    }

    /**
     * Polls rather than peeks, so each call consumes the message it returns.
     */
    public MarqueeMessage getHead() {
        return messageQueue.pollFirst();
    }

    public String getRoomid() {
        return roomid;
    }

    /**
     * showNextMessage sets this from each message as it is shown, so it holds the room of the
     * latest banner.
     */
    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }
}
