/*
 * Connects VideoChatMessageView to its layout for ButterKnife. The constructor finds each required
 * view under source, assigns it to the target's public fields, and routes taps on the send and
 * emoji views to sendClick and emojiClick through debouncing listeners. unbind clears those fields
 * and listeners; it works once, and a second call throws.
 */
package com.meldatra.flower.widget.videochat_message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.funnychat.mask.R;
import com.meldatra.flower.widget.CustomRelativeLayout;
import com.meldatra.flower.widget.im.ExpressionInputLayout;

public class VideoChatMessageView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private VideoChatMessageView target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View emojiView;
    private View sendView;

    @UiThread
    public VideoChatMessageView_ViewBinding(VideoChatMessageView target) {
        // Uses the target itself as the root for the view lookups.
        this(target, target);
    }

    @UiThread
    public VideoChatMessageView_ViewBinding(VideoChatMessageView target, View source) {
        this.target = target;

        // Each lookup fails with a message naming the field when the id is absent or of the wrong
        // type.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.bottom_input_send, "field 'bottomInputSend' and method 'sendClick'");
        target.bottomInputSend = Utils.castView(view, R.id.bottom_input_send, "field 'bottomInputSend'", TextView.class);
        sendView = view;
        // The debouncing listener ignores rapid repeated clicks before calling the target method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_input_emoji, "field 'bottomInputEmoji' and method 'emojiClick'");
        target.bottomInputEmoji = Utils.castView(view, R.id.bottom_input_emoji, "field 'bottomInputEmoji'", ImageView.class);
        emojiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.emojiClick();
            }
        });

        target.bottomInputText = Utils.findRequiredViewAsType(source, R.id.bottom_input_text, "field 'bottomInputText'", EditText.class);
        target.bottomAnimojiLayout = Utils.findRequiredViewAsType(source, R.id.bottom_animoji_layout, "field 'bottomAnimojiLayout'", ExpressionInputLayout.class);
        target.inputContentView = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.input_content_view, "field 'inputContentView'", LinearLayout.class);
        target.bottomBarView = Utils.findRequiredView(source, com.meldatra.flower.R.id.bottom_bar_view, "field 'bottomBarView'");
        target.videoChatMessageView = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.view_video_chat_message, "field 'videoChatMessageView'", CustomRelativeLayout.class);
        target.tvWordFilterNotice = Utils.findRequiredViewAsType(source, R.id.tv_word_filter_notice, "field 'tvWordFilterNotice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoChatMessageView target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.bottomInputSend = null;
        target.bottomInputEmoji = null;
        target.bottomInputText = null;
        target.bottomAnimojiLayout = null;
        target.inputContentView = null;
        target.bottomBarView = null;
        target.videoChatMessageView=null;
        target.tvWordFilterNotice=null;

        // Removing the listeners drops the lambdas' references to the target.
        sendView.setOnClickListener(null);
        sendView = null;
        emojiView.setOnClickListener(null);
        emojiView = null;
    }
}
