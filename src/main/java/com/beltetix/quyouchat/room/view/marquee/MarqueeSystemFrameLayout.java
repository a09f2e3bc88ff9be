/*
 * Runs a system marquee one message at a time. addItem queues a message and calls showMarquee,
 * which returns at once while isShowing is set. A run binds the next message's background and rich
 * text and slides the whole layout in from the right over one second. The text then pauses 500 ms
 * and scrolls left over four seconds when it is wider than the visible width. Finally the layout
 * slides out left, isShowing is cleared and the next run starts. An empty queue calls reset, which
 * hides the layout and clears the flag.
 */
package com.beltetix.quyouchat.room.view.marquee;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.image.ScreenSize;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.gift.widget.AnimationUtil;
import com.beltetix.quyouchat.room.bean.MarqueeMessage;
import com.beltetix.quyouchat.room.bean.RichMessage;
import com.beltetix.quyouchat.room.bean.RichTextParse;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public class MarqueeSystemFrameLayout extends FrameLayout {

    private Context context;
    private LinearLayout textLayout;
    private TextView textView;
    private int screenWidth;
    private View root;
    private ObjectAnimator pauseAnimator;
    private ObjectAnimator scrollAnimator;
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;
    private AnimatorSet scrollSet;
    private int textWidth;
    /**
     * True from the start of showMarquee until the slide-out ends or reset runs; it keeps runs
     * from overlapping.
     */
    private boolean isShowing;

    public MarqueeSystemFrameLayout(Context context) {
        this(context, null);
    }

    public MarqueeSystemFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeSystemFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        screenWidth = ScreenSize.width;
        View rootView = LayoutInflater.from(context).inflate(LayoutRes.room_marquee_system_layout, this, true);

        root = rootView.findViewById(IdRes.room_marquee_system_parent);
        textLayout = rootView.findViewById(IdRes.room_marquee_system_text_layout);
        textLayout.getLayoutParams().width = ScreenSize.width;
        textView = rootView.findViewById(IdRes.room_marquee_system_text);


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event keeps touches from reaching the child views.
        return true;
    }



    private void clearQueue() {
        if (!messageQueue.isEmpty()) {
            messageQueue.clear();
        }
    }


    /**
     * Moves the whole layout, not the text, from 0 to one screen width to the left; its end is
     * what lets the next queued message start.
     */
    private void slideOut(){
        slideOutAnimator = ObjectAnimator.ofFloat(this, "translationX",0,-screenWidth);
        slideOutAnimator.setDuration(1000);
        slideOutAnimator.setInterpolator(new AccelerateInterpolator(1.6f));
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isShowing = false;
                showMarquee();
            }
        });
        slideOutAnimator.start();
    }

    /**
     * Polls one message. On success it binds the background and text, measures the text without
     * padding, and puts textLayout back at 0, since the previous scroll left it shifted. On an
     * empty queue it calls reset and returns false.
     */
    private boolean bindNextMessage() {
        MarqueeMessage message = getHead();

        Logger.getInstance().print("setData:" + message);
        if (message != null) {

            // 背景
            root.setBackgroundResource(message.getBgResId());

            List<RichMessage> rs = message.getRichText();

            SpannableStringBuilder ssb = RichTextParse.parse(context, rs);
            textView.setText(ssb);
            float width = textView.getPaint().measureText(ssb.toString());
            textWidth = (int) width;
            textLayout.setTranslationX(0);
            return true;
        } else {
            reset();
        }
        return false;
    }

    private void showMarquee() {
        Logger.getInstance().print("showMarquee:"+isShowing );
        if (isShowing) {
            return;
        }
        isShowing = true;
        // When there is no message, reset inside bindNextMessage has already cleared isShowing, so
        // the next addItem can start a run.
        if (!bindNextMessage()) {
            return;
        }

        setVisibility(View.VISIBLE);
        // Stored in slideInAnimator after start, so reset can remove its listener and cancel it
        // before it calls startScroll.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(this,
                "translationX", screenWidth, 0).setDuration(1000);
        slideIn.setInterpolator(new DecelerateInterpolator(1.3f));
        slideIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startScroll();
            }
        });
        slideIn.start();
        slideInAnimator = slideIn;

    }

    private void startScroll() {


        int outScale = 0; // 最终移动到的位置
        // The visible width is the screen minus 60dp, which is 900 px at 1080 px and density 3.
        // Text of 1200 px scrolls to -300, while text of 800 px keeps outScale at 0 and still
        // waits the full 4000 ms before slideOut.
        if (textWidth > screenWidth - ScreenUtil.dip2px(60)) {//文字超出可见宽度
            outScale = -textWidth + (screenWidth - ScreenUtil.dip2px(60));
        }

        // Animates 0 to 0 over 500ms. It is played before scrollAnimator in sequence, and both
        // target textLayout's translationX.
        pauseAnimator = ObjectAnimator.ofFloat(textLayout,
                "translationX", 0, 0);
        pauseAnimator.setInterpolator(new LinearInterpolator());

        pauseAnimator.setDuration(500);

        // 文字滑动
        scrollAnimator = ObjectAnimator.ofFloat(textLayout,
                "translationX", 0, outScale);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.setDuration(4000);

        // Only the scroll end triggers slideOut. reset() removes this listener before cancelling.
        scrollAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                slideOut();
            }
        });

        scrollSet = new AnimatorSet();
        scrollSet.playSequentially(pauseAnimator, scrollAnimator);
        scrollSet.start();

    }

    /**
     * Initialized along with the other fields before the constructor body runs, even though it is
     * declared here.
     */
    private final Deque<MarqueeMessage> messageQueue = new LinkedList<>();

    /**
     * Calls showMarquee every time; during a run, the message waits until slideOut's end polls it.
     */
    public void addItem(MarqueeMessage item) {
        Logger.getInstance().print("addItem:" + item);
        synchronized (messageQueue) {
            messageQueue.add(item);
        }
        //执行下一条
        showMarquee();
    }

    /**
     * Removes and returns the first message, or null when the queue is empty.
     */
    public MarqueeMessage getHead() {
        return messageQueue.pollFirst();
    }

    /**
     * Cancels the slide and text animators without letting their end callbacks start a new run.
     */
    public void reset() {
        if (slideInAnimator != null) {
            slideInAnimator.removeAllListeners();
            slideInAnimator.cancel();
        }
        // The listener is removed before scrollSet.cancel(), because cancelling the set ends its
        // running child, and that end would call slideOut.
        if (scrollAnimator != null) {
            scrollAnimator.removeAllListeners();
        }
        if (scrollSet != null) {
            scrollSet.cancel();
        }
        if (slideOutAnimator != null) {
            slideOutAnimator.removeAllListeners();
            slideOutAnimator.cancel();
        }
        if (pauseAnimator != null) {
            pauseAnimator.cancel();
        }
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        clearQueue();
        setVisibility(View.INVISIBLE);
        // Cleared last so the next addItem can start a fresh run.
        isShowing = false;
    }

}
