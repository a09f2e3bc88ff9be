package com.meldatra.flower.base;

import android.content.Context;

import lib.app.core.dialog.LoadingDialog;

/** The loading dialog shown while a picture uploads, with its message. */
public class UpLoadingDialog extends LoadingDialog {

    public UpLoadingDialog(Context context) {
        super(context);
    }
}
