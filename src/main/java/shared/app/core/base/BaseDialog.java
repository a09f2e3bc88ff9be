/*
 * Gives subclasses a title-less dialog on a transparent window and a container for RxJava
 * subscriptions. Every subscription added is disposed when the dialog stops, so streams started
 * while it was shown end with it.
 */
package shared.app.core.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A dialog drawn by its own layout on a clear window; requests it starts end when it closes.
 */
public class BaseDialog extends Dialog {
    /**
     * Collects every Disposable passed to addDisposable or addSubscribe.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that call super.onCreate before setContentView get this feature request
        // before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Same as addDisposable under another name.
     */
    public void addSubscribe(Disposable disposable) {
        addDisposable(disposable);
    }

    @Override
    protected void onStop() {
        // clear disposes all held subscriptions but leaves the container usable, so a dialog shown
        // again can add new ones.
        disposables.clear();
        super.onStop();
    }
}
