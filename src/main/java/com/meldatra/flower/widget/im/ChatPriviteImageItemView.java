/*
 * Shows an image message in the chat list, inflating the outgoing or incoming layout by the
 * message direction. The constructor binds views, reads the image URL from the message's JSON
 * content, loads it with Glide, then applies the shared timestamp, name and avatar handling and
 * the send status. The Glide callbacks hide the sending spinner once the load finishes either way.
 * A tap on the image opens one reused full-screen dialog with a zoomable PhotoView.
 */
package com.meldatra.flower.widget.im;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoView;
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
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import me.jessyan.autosize.utils.ScreenUtils;

public class ChatPriviteImageItemView extends BaseChatItemView {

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
    /**
     * Kept for loading the sending animation and reading the screen size when the image is tapped.
     */
    public BaseActivity activity;
    public IMMessage imMessage;
    /**
     * Image URL taken from the message content; loadImage and imageDetail both load this field.
     */
    public String imageUrl;
    /**
     * One dialog per row, created in the constructor and reused on every tap, so repeated taps
     * replace its content rather than stacking dialogs.
     */
    public Dialog dialog;

    public ChatPriviteImageItemView(Context context) {
        super(context);
    }

    public ChatPriviteImageItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatPriviteImageItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMineMsgLayout() {
        return R.layout.chat_data_item_img_to_view;
    }

    public int getReceivedMsgLayout() {
        return R.layout.chat_data_item_img_from_view;
    }

    /**
     * Build order matters: views must be bound before loadImage and onBindMessage touch them, and
     * the dialog must exist before any click reaches imageDetail.
     */
    public ChatPriviteImageItemView(BaseActivity activity, IMMessage message, long previousMessageTimeStamp, int screenOrientation) {
        super(activity);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.activity = activity;
        this.imMessage = message;
        View view;
        // Outgoing messages use the "mine" layout and all other directions use the received
        // layout; both must carry the IDs that the binding requires.
        if (MsgDirectionEnum.Out == message.getDirect()) {
            view = LayoutInflater.from(getContext()).inflate(getMineMsgLayout(), this);
        } else {
            view = LayoutInflater.from(getContext()).inflate(getReceivedMsgLayout(), this);
        }

        // Inflating with this as root returns this view, so the binding fills this object's
        // annotated fields.
        ButterKnife.bind(view);
        // The message content is JSON parsed into ImMessageModel, and its content field holds the
        // image URL.
        ImMessageModel imageModel = new Gson().fromJson(message.getContent(), ImMessageModel.class);
        imageUrl = imageModel.getContent();

        dialog = new Dialog(getContext(), R.style.custom_image_dialog);

        if (MsgDirectionEnum.Out == message.getDirect()) {
            loadImage(imageUrl);
        } else if (message.getLocalExtension().containsKey("unlock")) {//添加一个字段判断看是否需要解锁
            if ("YES".equals(message.getLocalExtension().get("unlock").toString())) {
                loadImage(imageUrl);
            } else {
                imageUrl = "" + imageUrl;
                loadImage(imageUrl);
            }
        } else {
            imageUrl = "" + imageUrl;
            loadImage(imageUrl);
        }

        // Timestamp, name and avatar are shared with other chat rows through the base class;
        // onBindMessage then sets the failure icon and spinner for this message's status.
        bindMessage(message, chatDataItemName, chatDataItemAvatar, chatDataItemTimestamp, previousMessageTimeStamp, screenOrientation);
        onBindMessage(message);
    }

    /**
     * Loads the imageUrl field into the content view; whether the load fails or succeeds, the send
     * spinner is hidden so it never keeps spinning over a finished image.
     */
    @SuppressLint("CheckResult")
    public void loadImage(String url) {

        RequestOptions requestOptions = new RequestOptions();
        Glide.with(App.getContext()).load(imageUrl).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                clearSendStateFor(ChatPriviteImageItemView.this);
                // Returning false lets Glide carry on with its own handling, such as setting an
                // error drawable or the loaded image on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
                    dataSource, boolean isFirstResource) {
                resetSendStateFor(ChatPriviteImageItemView.this);
                return false;
            }
        }).into(chatDataItemContent);


    }


    /**
     * Fills the reused dialog with a full-screen zoomable view of the same image.
     */
    @SuppressLint("CheckResult")
    @OnClick(R.id.chat_data_item_content)
    public void imageDetail() {
        // Create the transform image
        PhotoView photoView = new PhotoView(this.getContext().getApplicationContext());
        // Index 0 of the screen size array is used as width and index 1 as height, so the
        // PhotoView covers the whole screen minus its 20-pixel padding.
        int screenWidth = ScreenUtils.getScreenSize(activity)[0];
        int screenHeight = ScreenUtils.getScreenSize(activity)[1];
        photoView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
        photoView.setPadding(20, 20, 20, 20);
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        // The thumbnail already shown in the row is the placeholder, so the dialog shows the image
        // at once while the full-size copy loads.
        requestOptions.placeholder(chatDataItemContent.getDrawable());
        Glide.with(App.getContext()).load(imageUrl).apply(requestOptions).into(photoView);
        // Tapping the enlarged image closes the dialog; the same dialog instance is reused on the
        // next tap.
        photoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog(ChatPriviteImageItemView.this).dismiss();
            }
        });

        dialog.setContentView(photoView);
        dialog.show();

    }

    /**
     * Static entry points let the anonymous Glide listener reach the private methods through the
     * enclosing instance.
     */
    public static void clearSendStateFor(ChatPriviteImageItemView itemView) {
        itemView.clearSendState();
    }

    private void clearSendState() {
        if (this.chatDataItemContent != null) {
            this.chatDataItemSendState.setVisibility(View.GONE);
            this.chatDataItemSendState.clearAnimation();
        }
    }

    /**
     * Same effect as clearSendStateFor: the spinner is hidden and its animation stopped.
     */
    public static void resetSendStateFor(ChatPriviteImageItemView itemView) {
        itemView.resetSendState();
    }

    private void resetSendState() {
        if (this.chatDataItemContent != null) {
            this.chatDataItemSendState.setVisibility(View.GONE);
            this.chatDataItemSendState.clearAnimation();
        }
    }

    /**
     * Sets the row's status icons: failure shows the retry icon with a resend click, sending shows
     * a rotating spinner, and every other status hides the spinner.
     */
    @Override
    public void onBindMessage(IMMessage message) {
        // The failure icon is hidden first so a row built for a non-failed message never shows it.
        chatDataItemSendFailure.setVisibility(View.GONE);
        if (MsgStatusEnum.fail == message.getStatus()) {
            chatDataItemSendFailure.setVisibility(View.VISIBLE);
            bindResendClick(message, chatDataItemSendFailure);
        } else if (MsgStatusEnum.sending == message.getStatus()) {
            Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim);
            LinearInterpolator lin = new LinearInterpolator();
            // A linear interpolator keeps the rotation at constant speed instead of easing at each
            // loop.
            operatingAnim.setInterpolator(lin);
            this.chatDataItemSendState.setVisibility(View.VISIBLE);
            this.chatDataItemSendState.startAnimation(operatingAnim);
        } else {
            this.chatDataItemSendState.setVisibility(View.GONE);
            this.chatDataItemSendState.clearAnimation();
        }
    }

    public static Dialog getDialog(ChatPriviteImageItemView itemView) {
        return itemView.dialog;
    }

}
