/*
 * Shows the family guide layout: confirm dismisses and then calls the listener, while cancel only
 * dismisses.
 */
package com.meldatra.flower.widget.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.meldatra.flower.R;

import lib.app.core.dialog.BaseDialog2;

/**
 * What a family head does, before the user creates a family.
 */
public class FamilyGuideDialog extends BaseDialog2 {
    public interface OnGuideListener {
        void onConfirm();
    }

    /**
     * Set once in the constructor and called on confirm, so it must be non-null.
     */
    private final OnGuideListener listener;

    private FamilyGuideDialog(Activity activity, OnGuideListener listener) {
        super(activity);
        this.listener = listener;
    }

    public static FamilyGuideDialog create(Activity activity, OnGuideListener listener) {
        return new FamilyGuideDialog(activity, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after setContentView here, so the clicks are wired when the dialog is
        // first created, not in the factory.
        setContentView(R.layout.dialog_family_guide);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
