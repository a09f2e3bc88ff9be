/*
 * Shows a bottom-styled dialog with a horizontal strip of refused photo examples, then sends the
 * user to the album or closes.
 */
package com.beltetix.quyouchat.my.dialog;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.v.d.MediaUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Before an avatar is picked: the kinds of photos that are refused, then the album picker (the
 * picked photo comes to the activity's onActivityResult).
 */
public class PhotoSourceDialog extends Dialog {

    public PhotoSourceDialog(Activity activity) {
        super(activity, R.style.DialogStyleBottom);
        setContentView(R.layout.dialog_photo_source);
        RecyclerView examples = findViewById(R.id.dialog_photo_source_bad_list);
        examples.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Three examples, all sharing one drawable and differing only in their caption.
        examples.setAdapter(new BadPicAdapter(new ArrayList<>(Arrays.asList(
                new BadPicItem(R.drawable.appface_auth_fail, "模糊不清"),
                new BadPicItem(R.drawable.appface_auth_fail, "遮挡面部"),
                new BadPicItem(R.drawable.appface_auth_fail, "非本人照片")))));
        findViewById(R.id.dialog_photo_source_album).setOnClickListener(v -> {
            // The dialog is dismissed before the gallery opens, so it is gone when the picker
            // returns.
            dismiss();
            MediaUtils.openGallery(activity, null);
        });
        // Cancel only closes the dialog; no photo is picked.
        findViewById(R.id.dialog_photo_source_cancel).setOnClickListener(v -> dismiss());
    }
}
