/*
 * Binds each feed post to one row, so every branch resets its views for the current item because
 * rows are recycled. Pictures, video and topic are shown only when the post has them. Comments are
 * joined into one text block. Clicks on the comment button, topic and video go out through the
 * adapter's child-click listener.
 */
package com.beltetix.quyouchat.sweetcircle.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleComment;
import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.sweetcircle.view.ExpandTextView;
import com.beltetix.quyouchat.sweetcircle.view.MultiImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/** Feed posts: author, text, pictures or video, topic and comments; a picture opens in the viewer. */
public class SweetCircleAdapter extends BaseQuickAdapter<SweetCircleDynamic, BaseViewHolder> {

    public SweetCircleAdapter() {
        super(R.layout.item_sweet_circle_dynamic, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, SweetCircleDynamic item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.sweet_circle_item_appface), item.getAppface());
        // The display name falls back to the nickname when uname is empty.
        helper.setText(R.id.sweet_circle_item_name, TextUtils.isEmpty(item.getUname()) ? item.getNickname() : item.getUname());
        helper.setText(R.id.sweet_circle_item_time, item.getTime());

        ExpandTextView content = helper.getView(R.id.sweet_circle_item_content);
        content.setExpand(item.isExpand());
        // The expand state lives on the item, so a row scrolled away and back shows the post as
        // the user left it.
        content.setExpandStatusListener(item::setExpand);
        content.setText(item.getContent());

        MultiImageView images = helper.getView(R.id.sweet_circle_item_imgs);
        boolean hasImages = item.getImgs() != null && !item.getImgs().isEmpty();
        images.setVisibility(hasImages ? View.VISIBLE : View.GONE);
        if (hasImages) {
            images.setList(item.getImgs());
            // The click reads the item's list at click time, and position indexes that list.
            images.setOnItemClickListener((view, position) ->
                    Navigator.openImage(view.getContext(), item.getImgs().get(position).getUrl()));
        }
        boolean hasVideo = item.getVideo() != null && !TextUtils.isEmpty(item.getVideo().getUrl());
        // Here the flag means visible: true shows the video layout, false hides it.
        helper.setGone(R.id.sweet_circle_item_video_layout, hasVideo);
        if (hasVideo) {
            ImageLoader.loadImage((ImageView) helper.getView(R.id.sweet_circle_item_video), item.getVideo().getPost());
        }

        helper.setGone(R.id.sweet_circle_item_topic, !TextUtils.isEmpty(item.getTopicName()));
        helper.setText(R.id.sweet_circle_item_topic, "#" + item.getTopicName());

        StringBuilder comments = new StringBuilder();
        if (item.getComments() != null) {
            for (SweetCircleComment comment : item.getComments()) {
                // The newline goes only between comments, so two comments give "A：x\nB：y" with no
                // trailing break.
                if (comments.length() > 0) {
                    comments.append('\n');
                }
                comments.append(comment.getUname()).append("：").append(comment.getContent());
            }
        }
        // The block is hidden when comments is null or empty, since nothing was appended.
        helper.setGone(R.id.sweet_circle_item_comments, comments.length() > 0);
        helper.setText(R.id.sweet_circle_item_comments, comments);
        helper.addOnClickListener(R.id.sweet_circle_item_comment_btn, R.id.sweet_circle_item_topic,
                R.id.sweet_circle_item_video_layout);
    }
}
