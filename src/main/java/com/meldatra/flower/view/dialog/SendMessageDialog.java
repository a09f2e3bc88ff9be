/*
 * Lets the user write a greeting to a friend, whose nickname fills the title, with an optional
 * picture. The picture is chosen outside the dialog: a tap on the image calls onSelectImage, and
 * the caller hands the result back through setImagePath, which stores it and loads it into the
 * image view. Sending needs text or a picture; it then closes the dialog and passes both to
 * onSend.
 */
package com.meldatra.flower.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.FriendModel;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.utils.ToastUtils;

import lib.app.core.dialog.BaseDialog2;

/**
 * A greeting to a user: a text and, picked from the gallery, a picture.
 */
public class SendMessageDialog extends BaseDialog2 {
    public interface SendListener {
        /** mediaUrl: the picture's path or address, empty without one. */
        void onSend(String mediaUrl, String text);

        void onSelectImage();
    }

    private final FriendModel friend;
    private SendListener listener;
    /**
     * Starts empty, so a send without a picture passes an empty mediaUrl.
     */
    private String imagePath = "";

    private SendMessageDialog(Activity activity, FriendModel friend) {
        super(activity);
        this.friend = friend;
    }

    public static SendMessageDialog create(Activity activity, FriendModel friend) {
        return new SendMessageDialog(activity, friend);
    }

    public void setOnSendListener(SendListener listener) {
        this.listener = listener;
    }

    public void setImagePath(String path) {
        imagePath = path;
        // Before onCreate sets the layout there is no image view, so a path set then is kept for
        // sending but not shown.
        ImageView image = findViewById(R.id.iv_image);
        if (image != null) {
            ImageLoader.loadImage(getContext(), image, path);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_message);
        ((TextView) findViewById(R.id.tv_title)).setText(getContext().getString(R.string.meet_greet_title, friend.getNickname()));
        // The listener must be set before the user taps, since both click handlers call it
        // directly.
        findViewById(R.id.iv_image).setOnClickListener(v -> listener.onSelectImage());
        EditText text = findViewById(R.id.et_content);
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            String content = text.getText().toString().trim();
            // Whitespace-only text counts as empty after trim. With no picture either, a toast
            // appears and the dialog stays open.
            if (TextUtils.isEmpty(content) && TextUtils.isEmpty(imagePath)) {
                ToastUtils.getInstance().show("请输入打招呼的内容");
                return;
            }
            // The dialog is dismissed before onSend runs, with the trimmed text and the stored
            // path.
            dismiss();
            listener.onSend(imagePath, content);
        });
    }
}
