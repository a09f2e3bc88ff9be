/*
 * Chat row that shows an image or GIF expression. The constructor inflates the outgoing or
 * incoming layout into this view, binds its fields, and reads the image URL from the message's
 * JSON content. It then starts a Glide load and binds the sender info and the failure/resend icon.
 * The Glide callbacks run later and hide the send-state indicator whether the load succeeds or
 * fails, so the indicator stays visible until the load ends.
 */
package com.meldatra.flower.widget.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.widget.UserIconView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ChatExpressionItemView extends BaseChatItemView {

    @BindView(R.id.chat_data_item_timestamp)
    public TextView chatDataItemTimestamp;
    @BindView(R.id.chat_data_item_avatar)
    public UserIconView chatDataItemAvatar;
    @BindView(R.id.chat_data_item_name)
    public TextView chatDataItemName;
    @BindView(R.id.chat_data_item_content)
    public ImageView chatDataItemContent;
    @BindView(R.id.chat_data_item_send_state)
    public ImageView chatDataItemSendState;
    @BindView(R.id.chat_data_item_send_failure)
    public ImageView chatDataItemSendFailure;

    public BaseActivity activity;
    public IMMessage expressionMessage;
    public String content;

    /**
     * The constructor calls this and getReceivedMsgLayout while the object is being built, so a
     * subclass override runs before the subclass's own fields are initialized.
     */
    public int getMineMsgLayout() {
        return R.layout.chat_data_item_animoji_to_view;
    }

    public int getReceivedMsgLayout() {
        return R.layout.chat_data_item_animoji_from_view;
    }

    public ChatExpressionItemView(Context context) {
        super(context);
    }

    public ChatExpressionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public ChatExpressionItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Full setup constructor; the host must be a BaseActivity. isSameRead controls whether the
     * name is shown and whether the avatar frame is drawn.
     */
    public ChatExpressionItemView(BaseActivity context, IMMessage message, long lastContactTimestamp,
                                  int level, boolean isSameRead) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);

        activity = context;
        this.expressionMessage = message;

        View rootView;
        if (MsgDirectionEnum.Out == message.getDirect()) {
            rootView = LayoutInflater.from(getContext()).inflate(getMineMsgLayout(), this);
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(getReceivedMsgLayout(), this);
        }
        // When inflate is given a non-null root and attaches to it, it returns that root, so
        // rootView is this view. The bind therefore fills this object's @BindView fields.
        ButterKnife.bind(rootView);

        // The message content must be JSON in the ImMessageModel shape; its content field holds
        // the image address that gets loaded.
        ImMessageModel expModel = new Gson().fromJson(message.getContent(), ImMessageModel.class);
        content = expModel.getContent();

        loadContent(content);

        // When true, the name is shown and bindUserInfo runs with the frame disabled. Otherwise
        // bindMessage draws the frame and the name is hidden.
        if (isSameRead) {
            chatDataItemName.setVisibility(VISIBLE);
            bindUserInfo(message, chatDataItemName, chatDataItemAvatar, chatDataItemTimestamp, lastContactTimestamp, level, false);
        } else {
            bindMessage(message, chatDataItemName, chatDataItemAvatar, chatDataItemTimestamp,
                    lastContactTimestamp, level);
            chatDataItemName.setVisibility(GONE);
        }
        // Runs after bindUserInfo, so the stored message is already set when the resend listener
        // is wired.
        bindSendFailure(context, message);
    }

    @SuppressLint("CheckResult")
    public void loadContent(String content) {
        RequestOptions options = new RequestOptions();

        // The suffix test is case-sensitive: "a.gif" is loaded as a GIF, while "a.GIF" takes the
        // plain drawable path.
        if (this.content.endsWith(".gif")) {
            // Uses the application instance, so the request is not tied to the hosting activity's
            // lifecycle.
            Glide.with(App.getInstance())
                    .asGif()
                    .load(this.content)
                    .apply(options)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            hideSendStateOnFail(ChatExpressionItemView.this);
                            // Returning false lets Glide continue its normal handling of the
                            // target after this callback.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            hideSendStateOnReady(ChatExpressionItemView.this);
                            return false;
                        }
                    })
                    .into(chatDataItemContent);
        } else {

            Glide.with(App.getInstance())
                    .load(this.content)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            hideSendStateOnFail(ChatExpressionItemView.this);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            hideSendStateOnReady(ChatExpressionItemView.this);
                            return false;
                        }
                    })
                    .into(chatDataItemContent);
        }
    }

    private void bindSendFailure(Context context, IMMessage message) {
        // The failure icon appears only for fail status. It must be made visible before
        // bindResendClick, which skips views that are not visible.
        if (MsgStatusEnum.fail == message.getStatus()) {
            chatDataItemSendFailure.setVisibility(VISIBLE);
            bindResendClick(message, chatDataItemSendFailure);
        } else {
            chatDataItemSendFailure.setVisibility(GONE);
        }
    }

    /**
     * Static entry points called from the Glide listeners with the item passed in explicitly.
     */
    public static void hideSendStateOnFail(final ChatExpressionItemView item) {
        item.resetSendState();
    }

    public static void hideSendStateOnReady(final ChatExpressionItemView item) {
        item.clearSendState();
    }

    /**
     * Hides the send-state view and stops its animation, but only when the content view is bound;
     * resetSendState below does the same.
     */
    private void clearSendState() {
        if (this.chatDataItemContent != null) {
            this.chatDataItemSendState.setVisibility(GONE);
            this.chatDataItemSendState.clearAnimation();
        }
    }

    private void resetSendState() {
        if (this.chatDataItemContent != null) {
            this.chatDataItemSendState.setVisibility(GONE);
            this.chatDataItemSendState.clearAnimation();
        }
    }
}
