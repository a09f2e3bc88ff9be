/*
 * Inflates the shared-post chat row and fills it from one IMMessage: a time header, a cover image,
 * the post text and time, and a tap target. The message content is JSON twice over: an
 * ImMessageModel whose content string is itself a serialized ContentVo.
 */
package com.meldatra.flower.widget.im;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.DynamicListModel;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.utils.TimeUtils;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import butterknife.ButterKnife;

/**
 * 动态消息: a post shared into the chat (its ContentVo as the content), with its first picture or
 * video cover, its text and time; tapping it opens the author's posts.
 */
public class ChatDynamicItemView extends LinearLayout {
    public TextView chatDataItemTimestamp;
    public ImageView ivDynamicImg;
    public TextView tvDynamicText;
    public TextView tvDynamicTime;
    public RelativeLayout rlDynamic;
    public ImageView ivPlayVideo;

    public ChatDynamicItemView(BaseActivity activity, IMMessage message, long lastMsgTime) {
        super(activity);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.chat_data_item_dynamic_view, this));
        // The header shows only when more than 5 * 60 * 1000 = 300000 ms has passed since the
        // previous message; exactly five minutes hides it.
        if (message.getTime() - lastMsgTime > 5 * 60 * 1000) {
            chatDataItemTimestamp.setVisibility(VISIBLE);
            chatDataItemTimestamp.setText(TimeUtils.formatChatTime(message.getTime()));
        } else {
            chatDataItemTimestamp.setVisibility(GONE);
        }
        Gson gson = new Gson();
        // Two Gson passes: the outer JSON yields the ImMessageModel, and its content string is
        // parsed again as the post.
        DynamicListModel.ContentVo post = gson.fromJson(gson.fromJson(message.getContent(), ImMessageModel.class).getContent(),
                DynamicListModel.ContentVo.class);
        // A video's cover wins over pictures; without a video the first picture is used. With
        // neither, image is null and the image view is hidden below.
        String image = post.video != null ? post.video.getCoverUrl()
                : post.imageVos != null && !post.imageVos.isEmpty() ? post.imageVos.get(0).url : null;
        ivDynamicImg.setVisibility(TextUtils.isEmpty(image) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(image)) {
            ImageLoader.loadImage(activity, ivDynamicImg, image);
        }
        // The play icon depends only on the video, so a video with an empty cover URL still shows
        // the icon while the image stays hidden.
        ivPlayVideo.setVisibility(post.video != null ? VISIBLE : GONE);
        tvDynamicText.setText(post.content);
        tvDynamicTime.setText(TimeUtils.format("MM-dd HH:mm", post.createTimestamp));
        // Passes the post's userId, not an id of this post, to RouterUtils.openDynamic.
        rlDynamic.setOnClickListener(v -> RouterUtils.openDynamic(activity, post.userId));
    }
}
