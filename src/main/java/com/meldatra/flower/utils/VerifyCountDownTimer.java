package com.meldatra.flower.utils;

import android.os.CountDownTimer;

/** The countdown of a sent verify code: a tick each interval, then the finish. */
public abstract class VerifyCountDownTimer extends CountDownTimer {

    public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public abstract void onTimerTick(long millisUntilFinished);

    public abstract void onTimerFinish();

    @Override
    public void onTick(long millisUntilFinished) {
        onTimerTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        onTimerFinish();
    }
}
