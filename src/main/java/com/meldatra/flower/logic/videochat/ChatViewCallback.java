package com.meldatra.flower.logic.videochat;

import android.view.View;

import com.meldatra.flower.base.BaseActivity;

import lib.app.core.widget.SafeClickListener;

/**
 * A tap on the call's message list: the keyboard goes away.
 */
public class ChatViewCallback extends SafeClickListener {
    private final BaseActivity activity;

    public ChatViewCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.hideKeyboard();
    }
}
