package com.beltetix.quyouchat.my.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.beltetix.quyouchat.R;

/** What to do with a photo of the album: replace it or delete it (an avatar can't be deleted). */
public class PhotoOptionDialog extends Dialog {

    public PhotoOptionDialog(Activity activity) {
        super(activity, R.style.DialogStyleBottom);
        setContentView(R.layout.dialog_photo_option);
        findViewById(R.id.dialog_photo_option_cancel).setOnClickListener(v -> dismiss());
    }

    /** The listener hears the replace (pick_image) and delete (pick_delete) buttons. */
    public void setup(boolean avatar, View.OnClickListener listener) {
        findViewById(R.id.pick_image).setOnClickListener(listener);
        View delete = findViewById(R.id.pick_delete);
        delete.setVisibility(avatar ? View.GONE : View.VISIBLE);
        delete.setOnClickListener(listener);
    }
}
