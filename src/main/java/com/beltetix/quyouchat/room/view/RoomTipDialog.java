/*
 * Inflates one shared notice layout and looks up its five views once, so subclasses only fill in
 * text and swap listeners through the protected setters. The confirming button dismisses by
 * default. Any listener given to setOk replaces that, so such a listener has to call dismiss
 * itself, as the subclasses do.
 */
package com.beltetix.quyouchat.room.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.image.ImageLoader;

/** A live room's notice: an optional avatar, a title, a text and one or two buttons. */
public class RoomTipDialog extends Dialog {
    private final ImageView avatar;
    private final TextView title;
    private final TextView content;
    private final TextView ok;
    private final TextView cancel;

    public RoomTipDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_room_tip);
        avatar = findViewById(R.id.room_tip_avatar);
        title = findViewById(R.id.room_tip_title);
        content = findViewById(R.id.room_tip_content);
        ok = findViewById(R.id.room_tip_ok);
        cancel = findViewById(R.id.room_tip_cancel);
        ok.setOnClickListener(v -> dismiss());
    }

    protected void setAvatar(String url) {
        // The avatar is shown even for an empty url; the image is only loaded when there is one.
        avatar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadAvatar(avatar, url);
        }
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setContent(CharSequence text) {
        content.setText(text);
    }

    /** An extra view under the text. */
    protected void addBelowContent(View view) {
        // The content's parent must be a ViewGroup. Each view goes straight after the content, so
        // a second call puts its view above the first one: adding A then B gives content, B, A.
        ViewGroup parent = (ViewGroup) content.getParent();
        parent.addView(view, parent.indexOfChild(content) + 1);
    }

    /** The confirming button: its text (the default when empty) and what it does. */
    protected void setOk(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            ok.setText(text);
        }
        ok.setOnClickListener(listener);
    }

    protected void setCancel(String text, View.OnClickListener listener) {
        cancel.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            cancel.setText(text);
        }
        cancel.setOnClickListener(listener);
    }
}
