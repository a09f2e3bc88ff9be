/*
 * Builds a centred spinner with an optional text line in code on first show. A tap outside never
 * cancels it, while back does unless cancelable(false) is set.
 */
package lib.app.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import shared.app.core.base.BaseDialog;

/**
 * A spinner over the screen while a request runs.
 */
public class LoadingDialog extends BaseDialog {
    private CharSequence message;
    private android.widget.TextView messageView;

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
        android.widget.LinearLayout content = new android.widget.LinearLayout(getContext());
        content.setOrientation(android.widget.LinearLayout.VERTICAL);
        content.setGravity(android.view.Gravity.CENTER);
        content.addView(new ProgressBar(getContext()));
        content.addView(messageView = new android.widget.TextView(getContext()));
        // Text given to setMessage before onCreate was only stored, since messageView was still
        // null, so it is applied here.
        messageView.setText(message);
        setContentView(content);
        setCanceledOnTouchOutside(false);
    }

    /** A line under the spinner. */
    public void setMessage(CharSequence text) {
        message = text;
        // Before the dialog has built its view there is nothing to update; onCreate shows the
        // stored text later.
        if (messageView != null) {
            messageView.setText(text);
        }
    }
}
