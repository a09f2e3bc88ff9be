/*
 * Shows an image chat message, sent or received, as a thumbnail that opens a full-screen zoomable
 * copy when tapped. The constructor inflates the layout for the message direction, binds the
 * views, reads the image URL from the message's JSON content, creates one reusable dialog and
 * starts a Glide load. Name, avatar and time are bound through the base class in one of two ways,
 * chosen by isShow. Cost info and send status are bound only when the Glide load finishes, success
 * or failure, through the static handlers. setImMessage swaps in a new message and loads its
 * image, with the current thumbnail as placeholder.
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
import android.widget.LinearLayout;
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
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import me.jessyan.autosize.utils.ScreenUtils;

public class ChatImageItemView extends BaseChatItemView {
    @BindView(R.id.chat_data_item_timestamp)
    public TextView chatDataItemTimestamp;
    @BindView(R.id.chat_data_item_source)
    public TextView chatDataItemSource;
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
    @BindView(R.id.chat_item_cost_iv)
    public ImageView chatItemCostIv;
    @BindView(R.id.chat_data_item_cost_ll)
    public LinearLayout chatDataItemCostLl;
    @BindView(R.id.chat_data_item_cost_tv)
    public TextView chatDataItemCostTv;
    @BindView(R.id.chat_data_item_cost_iv)
    public ImageView chatDataItemCostIv;
    public BaseActivity activity;
    /**
     * The message whose status and cost info are bound again after each image load; setImMessage
     * replaces it. The imageUrl field below is what loadImage actually reads.
     */
    public IMMessage imMessage;
    //图片地址
    public String imageUrl;
    //dialog
    public Dialog dialog;

    public ChatImageItemView(Context context) {
        super(context);
    }

    public ChatImageItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatImageItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When isShow is true, bindUserInfo runs with the name visible; otherwise bindMessage runs
     * with the name hidden. Both get the same timestamp and width.
     */
    public ChatImageItemView(BaseActivity activity, IMMessage message, long timestamp, int msgContentWidth, boolean isShow) {
        super(activity);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.activity = activity;
        imMessage = message;
        View view;
        if (MsgDirectionEnum.Out == message.getDirect()) {
            // 发件人
            view = LayoutInflater.from(getContext()).inflate(getMineMsgLayout(), this);
        } else {
            // 收件人
            view = LayoutInflater.from(getContext()).inflate(getReceivedMsgLayout(), this);
        }
        ButterKnife.bind(view);
        Gson gson = new Gson();
        // The message content is JSON whose content field is the image URL itself; Gson throws on
        // invalid JSON.
        ImMessageModel messageModel = gson.fromJson(message.getContent(), ImMessageModel.class);
        imageUrl = messageModel.getContent();
        // Created once for each item and reused on every tap of the thumbnail; imageDetail only
        // replaces its content view.
        dialog = new Dialog(getContext(), R.style.custom_image_dialog);
        //图片加载
        loadImage(imageUrl);

        // onBindMessage is not called here: the load listeners call it once the image finishes, so
        // send status shows only after that.
        if (isShow) {
            chatDataItemName.setVisibility(VISIBLE);
            bindUserInfo(message, chatDataItemName, chatDataItemAvatar, chatDataItemTimestamp, timestamp, msgContentWidth, false);
        } else {
            chatDataItemName.setVisibility(GONE);
            bindMessage(message, chatDataItemName, chatDataItemAvatar, chatDataItemTimestamp, timestamp, msgContentWidth);
        }
        bindSource(message, chatDataItemSource);
    }

    @Override
    public void onBindMessage(IMMessage message) {
        // There are three cases: fail shows the failure icon and wires the resend click, sending
        // shows the send-state icon spinning, and any other status hides the icon and stops it.
        chatDataItemSendFailure.setVisibility(View.GONE);
        if (MsgStatusEnum.fail == message.getStatus()) {
            chatDataItemSendFailure.setVisibility(View.VISIBLE);
            bindResendClick(message, chatDataItemSendFailure);
        } else if (MsgStatusEnum.sending == message.getStatus()) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim);
            // A linear interpolator keeps the spin at a constant speed instead of easing at each
            // end of the cycle.
            LinearInterpolator lin = new LinearInterpolator();
            anim.setInterpolator(lin);
            chatDataItemSendState.setVisibility(View.VISIBLE);
            chatDataItemSendState.startAnimation(anim);
        } else {
            chatDataItemSendState.setVisibility(GONE);
            chatDataItemSendState.clearAnimation();
        }
    }

    public int getMineMsgLayout() {
        return R.layout.chat_data_item_img_to_view;
    }

    public int getReceivedMsgLayout() {
        return R.layout.chat_data_item_img_from_view;
    }

    /**
     * 图片展示
     */
    @SuppressLint("CheckResult")
    @OnClick(R.id.chat_data_item_content)
    public void imageDetail() {
        // A new photo view is built on every tap, using the application context and sized to the
        // screen size reported for the activity.
        PhotoView photoView = new PhotoView(getContext().getApplicationContext());

        int[] screenSize = ScreenUtils.getScreenSize(activity);
        int screenWidth = screenSize[0];
        int screenHeight = screenSize[1];
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        photoView.setLayoutParams(params);
        // Adds 20 px of padding on every side, so the image does not touch the screen edges.
        photoView.setPadding(20, 20, 20, 20);
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // The thumbnail's current drawable is the placeholder, so the small image shows at once
        // while the full image loads. The return value is thrown away, and the options object is
        // changed in place.
        options.placeholder(chatDataItemContent.getDrawable());
        Glide.with(App.getAppContext())
                .load(imageUrl)
                .apply(options)
                .into(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // This replaces any view set by an earlier tap, so the shared dialog holds one photo view
        // at a time.
        dialog.setContentView(photoView);
        dialog.show();
    }

    /**
     * Parses the new message's content the same way the constructor does, then reloads. Name,
     * avatar and time are not bound again, and status and cost info return only when the load
     * finishes.
     */
    public void setImMessage(IMMessage message) {
        imMessage = message;
        Gson gson = new Gson();
        ImMessageModel messageModel = gson.fromJson(imMessage.getContent(), ImMessageModel.class);
        imageUrl = messageModel.getContent();
        loadImage(imageUrl);
    }

    /**
     * 加载图片
     *
     * @param imageUrl 图片地址
     */
    @SuppressLint("CheckResult")
    public void loadImage(String imageUrl) {
        RequestOptions requestOptions = new RequestOptions();
        // The .gif test is case-sensitive and reads the field, so "a.GIF" goes down the
        // static-image branch; if the field is null this line throws.
        if (this.imageUrl.endsWith(".gif")) {
            Glide.with(App.getAppContext()).asGif().load(this.imageUrl).dontAnimate()
                    .placeholder(chatDataItemContent.getDrawable())
                    .apply(requestOptions)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            handleLoadFailed(ChatImageItemView.this);
                            // Returning false lets Glide go on with its normal handling after this
                            // callback, so the error or the image still reaches the view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            handleLoadSuccess(ChatImageItemView.this);
                            return false;
                        }
                    })
                    .into(chatDataItemContent);
        } else {
            // Any other URL loads as a plain drawable, with the same placeholder and the same
            // callbacks.
            Glide.with(App.getAppContext()).load(this.imageUrl).dontAnimate()
                    .placeholder(chatDataItemContent.getDrawable())
                    .apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            handleLoadFailed(ChatImageItemView.this);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            handleLoadSuccess(ChatImageItemView.this);
                            return false;
                        }
                    })
                    .into(chatDataItemContent);
        }
    }

    /**
     * These static entry points are what the load listeners call; each one forwards to the
     * matching reset on the given view.
     */
    public static void handleLoadFailed(ChatImageItemView view) {
        view.resetAfterLoadFailure();
    }

    public static void handleLoadSuccess(ChatImageItemView view) {
        view.resetAfterLoadSuccess();
    }

    /**
     * The guard tests chatDataItemContent, which unbind clears along with the other bound views,
     * before it stops the spinner. Cost info and status are then bound from imMessage.
     */
    private void resetAfterLoadFailure() {
        if (chatDataItemContent != null) {
            chatDataItemSendState.setVisibility(GONE);
            chatDataItemSendState.clearAnimation();
        }
        bindCostInfo(imMessage, chatDataItemCostLl, chatItemCostIv, chatDataItemCostTv, chatDataItemCostIv);
        onBindMessage(imMessage);
    }

    /**
     * Does the same as the failure path, so cost info and status show the same way whether or not
     * the image arrived.
     */
    private void resetAfterLoadSuccess() {
        if (chatDataItemContent != null) {
            chatDataItemSendState.setVisibility(GONE);
            chatDataItemSendState.clearAnimation();
        }
        bindCostInfo(imMessage, chatDataItemCostLl, chatItemCostIv, chatDataItemCostTv, chatDataItemCostIv);
        onBindMessage(imMessage);
    }

    /**
     * Static access to the single preview dialog that this item reuses.
     */
    public static Dialog getDialog(ChatImageItemView itemView){
        return itemView.dialog;
    }
}
