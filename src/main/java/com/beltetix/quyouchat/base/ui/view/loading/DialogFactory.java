/*
 * Builds LoadingDialog instances and closes them, with alias methods that all funnel into create
 * and dismiss. create only configures the dialog: it sets the message, stops outside touches from
 * cancelling, and lets cancelable decide whether back closes it. Nothing is shown until
 * showLoading calls the dialog's own showLoading, which skips a second show.
 */
package com.beltetix.quyouchat.base.ui.view.loading;

import android.content.Context;

/** Makes, shows and closes the loading dialogs of the screens. */
public final class DialogFactory {
    private DialogFactory() {
    }

    public static LoadingDialog create(Context context, String message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.showMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static LoadingDialog createLoading(Context context, String message, boolean cancelable) {
        return create(context, message, cancelable);
    }

    public static LoadingDialog createLoadingDialog(Context context, String message, boolean cancelable) {
        return create(context, message, cancelable);
    }

    public static LoadingDialog showLoading(Context context, String message, boolean cancelable) {
        LoadingDialog dialog = create(context, message, cancelable);
        dialog.showLoading();
        return dialog;
    }

    /** Closes the dialog if it shows; a null one is ignored. */
    public static void dismiss(LoadingDialog dialog) {
        // isShowing filters out dialogs that were created but never shown or are already closed,
        // so repeated dismiss calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // its screen has closed
            }
        }
    }

    public static void dismissLoading(LoadingDialog dialog) {
        dismiss(dialog);
    }
}
