package com.beltetix.quyouchat.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.beltetix.quyouchat.R;

/** Which chats the list shows: all, friends only or strangers only; a tap goes to the listener. */
public class CurrentSession extends Dialog {
    public CurrentSession(Context context, View.OnClickListener listener) {
        super(context, R.style.DialogStyleBottom);
        setContentView(R.layout.dialog_easy_chat_filter);
        findViewById(R.id.easy_chat_filter_all).setOnClickListener(listener);
        findViewById(R.id.easy_chat_filter_friends).setOnClickListener(listener);
        findViewById(R.id.easy_chat_filter_stranger).setOnClickListener(listener);
    }
}
