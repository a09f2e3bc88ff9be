package lib.app.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import shared.app.core.base.BaseDialog;

/**
 * A spinner over the screen while a request runs.
 */
public class LoadingDialog extends BaseDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    /** Sets whether back closes it, for chaining before show. */
    public LoadingDialog cancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public LoadingDialog withCancelable(boolean cancelable) {
        return cancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
        setCanceledOnTouchOutside(false);
    }
}
