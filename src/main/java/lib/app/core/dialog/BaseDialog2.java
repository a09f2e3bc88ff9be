package lib.app.core.dialog;

import android.content.Context;

import shared.app.core.base.BaseDialog;

/**
 * The base of the app's call, order, sign and match dialogs.
 */
public class BaseDialog2 extends BaseDialog {
    public BaseDialog2(Context context) {
        super(context);
    }

    public BaseDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog2(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
