// Stand-in for PictureSelector 2.x (widget.toast.ToastDialog): the picker's toast settings. The system
// picker shows no toasts of this library, so the context handed over is not kept.
package com.luck.picture.lib.widget.toast;

import android.content.Context;

public final class ToastDialog {
    private static final ToastDialog CONFIG = new ToastDialog();

    private ToastDialog() {
    }

    public static ToastDialog createToastConfig() {
        return CONFIG;
    }

    public ToastDialog setContext(Context context) {
        return this;
    }
}
