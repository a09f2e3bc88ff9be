package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/** An entry of the input panel's "+" panel: its icon and title, what a tap does. */
public abstract class BaseAction implements Serializable {
    private final int iconResId;
    private final int titleId;
    private transient Container container;
    private transient int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setContainer(Container container, int index) {
        this.container = container;
        this.index = index;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    /** Hands the message to the chat screen, which sends it. */
    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message, null);
    }

    /** A request code of this action (its place in the panel in the high byte). */
    protected int makeRequestCode(int code) {
        return ((index + 1) << 8) + (code & 0xff);
    }

    /** True when the result was this action's. */
    public boolean owns(int requestCode) {
        return (requestCode >> 8) == index + 1;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
