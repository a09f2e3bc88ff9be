/*
 * Shows a system image-and-text card in the chat list. The constructor inflates and binds the
 * layout, shows a timestamp when enough time has passed since the previous message, then parses
 * the message content twice: first as an ImMessageModel, then its content string as an
 * ImageAndTextMessageInfo. From that it loads the first image, sets the text, and enables a tap
 * that opens the card's URL only when one is present.
 */
package com.meldatra.flower.widget.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.http.model.ImageAndTextMessageInfo;
import com.meldatra.flower.widget.HackyTextView;

import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.utils.TimeUtils;
import com.meldatra.flower.util.UrlOpener;

public class ChatSystemImgTextView extends LinearLayout {

    @BindView(R.id.chat_data_item_timestamp)
    public TextView chatDataItemTimestamp;
    @BindView(R.id.chat_data_item_image_content)
    public ImageView chatDataItemImageContent;
    @BindView(R.id.chat_data_item_content)
    public HackyTextView chatDataItemContent;
    @BindView(R.id.chat_data_item_content_ll)
    public LinearLayout chatDataItemContentLl;
    @BindView(R.id.chat_data_item_tv_go)
    public TextView chatDataItemTvGo;
    public BaseActivity activity;
    /**
     * Link opened on tap; it stays null when the message has no URL, and then the card is made
     * unclickable.
     */
    public String url;

    public ChatSystemImgTextView(Context context) {
        super(context);
    }

    public ChatSystemImgTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatSystemImgTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Setup order matters: views are bound and the click listener attached first, and only then is
     * clickability set from the message.
     */
    public ChatSystemImgTextView(BaseActivity activity, IMMessage message, long previousMessageTimeStamp) {
        super(activity);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.activity = activity;
        // Inflating into this returns this view, so binding it fills this object's annotated
        // fields.
        View view = LayoutInflater.from(getContext()).inflate(getMsgLayout(), this);
        ButterKnife.bind(view);

        // Show the timestamp only when more than five minutes passed since the previous message
        long currentTime = message.getTime();
        // The gap is in milliseconds against 300000: with a previous time of 1,000,000 and a
        // current time of 1,400,000 the gap is 400,000, so the timestamp shows; a gap of exactly
        // 300,000 hides it.
        if (currentTime - previousMessageTimeStamp > 5 * 60 * 1000l) {
            this.chatDataItemTimestamp.setVisibility(View.VISIBLE);
            this.chatDataItemTimestamp.setText(TimeUtils.formatTime(currentTime));
        } else {
            this.chatDataItemTimestamp.setVisibility(View.GONE);
        }

        // Two JSON layers: the outer model's content field is itself a JSON string that holds the
        // image, message and URL.
        ImMessageModel imMessageModel = new Gson().fromJson(message.getContent(), ImMessageModel.class);
        String content = imMessageModel.getContent();

        ImageAndTextMessageInfo imageAndTextMessageInfo = new Gson().fromJson(content, ImageAndTextMessageInfo.class);

        if (!TextUtils.isEmpty(imageAndTextMessageInfo.getImage())) {
            String image = imageAndTextMessageInfo.getImage();
            // The image field can list several images separated by commas, and only the first is
            // shown: "a.jpg,b.jpg" becomes "a.jpg".
            if (imageAndTextMessageInfo.getImage().contains(",")) {
                image = imageAndTextMessageInfo.getImage()
                        .substring(0, imageAndTextMessageInfo.getImage().indexOf(","));
            }
            ImageLoader.loadImage(getContext(), chatDataItemImageContent, image);
        }

        chatDataItemContent.setText(imageAndTextMessageInfo.getMessage());

        // With no URL the card is made unclickable and the "go" label hidden; this runs after
        // binding, so it overrides the clickable state set when the listener was attached.
        if (TextUtils.isEmpty(imageAndTextMessageInfo.getUrl())) {
            chatDataItemContentLl.setClickable(false);
            chatDataItemTvGo.setVisibility(GONE);
        } else {
            // Clickable is set back to true and the URL stored, so turnToUrl has a link to open.
            chatDataItemContentLl.setClickable(true);
            this.url = imageAndTextMessageInfo.getUrl();
            chatDataItemTvGo.setVisibility(VISIBLE);
        }
    }

    public int getMsgLayout() {
        return R.layout.chat_data_item_system_img_text_view;
    }

    /**
     * Runs when the content layout is tapped, which only happens when the constructor made that
     * layout clickable.
     */
    @OnClick(R.id.chat_data_item_content_ll)
    public void turnToUrl() {

        // The text view's context is passed to the URL opener.
        UrlOpener.open(url, chatDataItemContent.getContext());

    }
}
