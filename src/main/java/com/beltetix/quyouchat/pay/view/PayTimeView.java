/*
 * Text view that shows either a fixed text or a live countdown to a deadline, and reports expiry
 * once through TimeoutListener with the caller's tag. setData stores the deadline as a start time
 * plus a duration. The remaining time is recomputed from the wall clock whenever a timer starts,
 * so detaching stops the timer and reattaching resumes at the current value. timedOut keeps a
 * finished countdown from restarting on reattach.
 */
package com.beltetix.quyouchat.pay.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.netease.nim.uikit.common.util.sys.TimeUtil;

public class PayTimeView extends AppCompatTextView {

    private long startTimeMillis;
    private long durationSeconds;

    private String text;
    private CountDownTimer countDownTimer;
    private int tag;
    private TimeoutListener listener;
    /**
     * Set once the timeout has been reported; only setData clears it.
     */
    private boolean timedOut;

    public PayTimeView(Context context) {
        this(context, null);
    }

    public PayTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(String text, long durationSeconds, long startTimeMillis, int tag,
                        TimeoutListener listener) {
        // Cancels any timer left from earlier data, so a reused view never has two timers writing
        // to it.
        cancelCountDown();
        this.timedOut = false;
        this.listener = listener;
        this.text = text;
        this.tag = tag;
        this.durationSeconds = durationSeconds;
        this.startTimeMillis = startTimeMillis;
        // A non-empty text takes priority over the countdown; no timer runs and no timeout fires.
        if (!TextUtils.isEmpty(this.text)) {
            setText(this.text);
        } else {
            if (durationSeconds <= 0) {
                notifyTimeout();
            } else {
                startCountDown();
            }
        }
    }

    private void notifyTimeout() {
        timedOut = true;
        if (listener != null) {
            listener.onTimeout(tag);
        }
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        cancelCountDown();
        if (!TextUtils.isEmpty(this.text)) {
            setText(this.text);
        } else if (durationSeconds > 0 && !timedOut){
            startCountDown();
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountDown();
    }

    private void startCountDown() {
        countDownTimer = new CountDownTimer(getTime(), 1000) {

            @Override public void onTick(long millisUntilFinished) {
                // The shown value is one second above the remaining time: 4200 ms left displays
                // formatTime2(5200). onFinish then writes 1000 as the last value.
                setText(TimeUtil.formatTime2(millisUntilFinished + 1000));
            }

            @Override public void onFinish() {
                setText(TimeUtil.formatTime2(1000));
                notifyTimeout();
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /** 剩余毫秒数 */
    private long getTime() {
        // Example: a 900 s duration started 60 000 ms ago gives 900 000 - 60 000 = 840 000 ms. The
        // result is negative once the deadline has passed.
        return durationSeconds * 1000 - (System.currentTimeMillis() - startTimeMillis);
    }

    public interface TimeoutListener {
        void onTimeout(int tag);
    }
}
