/*
 * Shows feed entries as three row kinds chosen per entry: a banner image, an official post, or a
 * user's post, the last two sharing PostHolder. bindPost and bindOfficial reset the parts of a
 * recycled holder they use, and videoHolders tracks the holders now bound to a video so
 * updateVisibleItems can start one and pause the rest. removeItem edits the shared posts list in
 * place and notifies the removal. The from value, 1 unless given, hides circle labels when it
 * equals FROM_CIRCLE.
 */
package com.meldatra.flower.ui.dynamic;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.base.BaseRecyclerAdapter;
import com.meldatra.flower.data.DynamicMessageStore;
import com.meldatra.flower.http.model.CircleTagList;
import com.meldatra.flower.http.model.DynamicListModel;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.util.UrlOpener;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.widget.AutoViewPagerInDynamic;
import com.meldatra.flower.widget.DynamicItemTopView;
import com.meldatra.flower.widget.DynamicVideoFrame;

import java.util.ArrayList;
import java.util.List;

import app.shared.common.util.NumberFormatUtils;
import lib.app.core.widget.SafeClickListener;

/**
 * The rows of a feed: the banner, the official post and the users' posts (text, pictures or a
 * video). A post opens its detail; its author, circle, praise and a chat about it are a tap away.
 * Video previews play, muted, only while their row is on screen.
 */
public class DynamicListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * View types from getItemViewType; official rows reuse the post layout and holder, so only
     * TYPE_BANNER makes a different holder.
     */
    private static final int TYPE_POST = 0;
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_OFFICIAL = 2;
    /** The feed of a circle: its posts show no circle label. */
    private static final int FROM_CIRCLE = 2;

    private final BaseActivity activity;
    /**
     * The caller's own list object: removeItem changes it, and changes the caller makes show only
     * after a notify.
     */
    private final List<DynamicListModel.ContentVo> posts;
    private final int from;
    /**
     * Holders whose last bind was a video post; each bind removes the holder first and only a
     * video post adds it back.
     */
    private final List<PostHolder> videoHolders = new ArrayList<>();

    public DynamicListAdapter(BaseActivity activity, List<DynamicListModel.ContentVo> posts) {
        // Without a from value the feed counts as 1, so circle labels are shown.
        this(activity, posts, 1);
    }

    public DynamicListAdapter(BaseActivity activity, List<DynamicListModel.ContentVo> posts, int from) {
        super(activity);
        this.activity = activity;
        this.posts = posts;
        this.from = from;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public int getItemViewType(int position) {
        DynamicListModel.ContentVo post = posts.get(position);
        // A banner wins if an entry carries both a banner and an official post; an entry with
        // neither is a user post.
        return post.getmBanner() != null ? TYPE_BANNER : post.getmOff() != null ? TYPE_OFFICIAL : TYPE_POST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_BANNER) {
            // The holder needs no fields: onBindViewHolder casts the root view to ImageView, so
            // the banner layout's root must be one.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_dynamic_list_banner, parent, false)) {
            };
        }
        return new PostHolder(inflater.inflate(R.layout.item_dynamic_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DynamicListModel.ContentVo post = posts.get(position);
        if (holder instanceof PostHolder) {
            // Official entries come through the PostHolder path too and are split here by the same
            // getmOff test.
            if (post.getmOff() != null) {
                bindOfficial((PostHolder) holder, post);
            } else {
                bindPost((PostHolder) holder, post);
            }
        } else {
            // Any holder that is not a PostHolder is a banner holder, so by getItemViewType
            // getmBanner is not null here.
            DynamicListModel.ContentBanner banner = post.getmBanner();
            ImageView image = (ImageView) holder.itemView;
            ImageLoader.loadImage(context, image, banner.getImageUrl());
            // Set on every bind so a recycled banner opens the command of the entry it now shows.
            image.setOnClickListener(v -> UrlOpener.open(banner.getCmd(), activity));
        }
    }

    private void bindPost(PostHolder holder, DynamicListModel.ContentVo post) {
        // One listener serves the top view, the video and the comment count, so each opens the
        // same detail screen.
        SafeClickListener openDetail = new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                RouterUtils.toDynamicDetail(activity, post, post.getVipLevel());
            }
        };
        holder.top.bindContent(post, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                RouterUtils.toUserInfo(activity, post.getUserId());
            }
        }, openDetail, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                CommonUtils.toggleFollow(post.getUserId(), 0);
            }
        });
        // Both media views are hidden and the holder leaves videoHolders first, so a recycled
        // holder keeps no earlier pictures or video; only the matching branch shows one again.
        holder.images.setVisibility(View.GONE);
        holder.video.setVisibility(View.GONE);
        videoHolders.remove(holder);
        // Type 1 with at least one picture shows the pager, type 2 with a video shows the player;
        // any other type, or a missing payload, shows text only.
        if (post.getType() == 1 && post.getImageVos() != null && !post.getImageVos().isEmpty()) {
            holder.images.setVisibility(View.VISIBLE);
            holder.images.setImages(post.getImageVos());
            holder.images.setOnBannerItemClickListener(index -> {
                // The URLs are collected from the post when tapped and passed with the tapped
                // index.
                ArrayList<String> urls = new ArrayList<>();
                for (DynamicListModel.ContentVo.ImageVosBean image : post.getImageVos()) {
                    urls.add(image.getUrl());
                }
                RouterUtils.toImagePreview(activity, urls, index);
            });
        } else if (post.getType() == 2 && post.getVideo() != null) {
            holder.video.setVisibility(View.VISIBLE);
            holder.video.bind(post.getVideo(), post.getUserId(), post.getContentId(), post.isPrivateContent(), openDetail);
            // Added only here, so updateVisibleItems considers just holders showing a video.
            videoHolders.add(holder);
        }
        List<CircleTagList.CircleLabel> circles = post.getLabelList();
        // Only the first label is shown, and none in a circle's own feed.
        if (from != FROM_CIRCLE && circles != null && !circles.isEmpty()) {
            CircleTagList.CircleLabel circle = circles.get(0);
            holder.circle.setVisibility(View.VISIBLE);
            holder.circle.setText(circle.getCircleLabel());
            holder.circle.setOnClickListener(v -> RouterUtils.openCircleDetail(activity, circle.getCircleId(), circle.getCircleName()));
        } else {
            holder.circle.setVisibility(View.GONE);
        }
        bindPraise(holder.praise, post.getLikeNum(), post.isLikeFlag());
        holder.praise.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Sends 0 when already liked and 1 otherwise, read from the post at tap time; the
                // row's count and icon are not changed here.
                CommonUtils.praise(post.getContentId(), post.isLikeFlag() ? 0 : 1, true);
            }
        });
        holder.comment.setText(NumberFormatUtils.format(post.getCommentNum()));
        holder.comment.setOnClickListener(openDetail);
        // Your own posts get no chat button.
        if (AccountManager.isSelf(post.getUserId())) {
            holder.chat.setVisibility(View.GONE);
        } else {
            holder.chat.setVisibility(View.VISIBLE);
            holder.chat.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // A message built from the post's summary is stored under the author and post
                    // before the chat opens.
                    DynamicMessageStore.getInstance().save(post.getUserId(), post.getContentId(),
                            activity.getString(R.string.dynamic_chat_message, summary(post)));
                    RouterUtils.toPrivateChat(activity, post.getUserId(), post.getNickname());
                }
            });
        }
    }

    private void bindOfficial(PostHolder holder, DynamicListModel.ContentVo row) {
        DynamicListModel.OfficialContentVo official = row.getmOff();
        holder.top.bindOfficialContent(official, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                RouterUtils.toDynamicDetail(activity, row, -1);
            }
        }, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                RouterUtils.openCustomerService(activity, official.getNickname(), "dynamic");
            }
        });
        // Official rows never play video: the holder leaves videoHolders and the player is hidden,
        // as are the circle label and chat that a recycled user-post holder may have shown.
        videoHolders.remove(holder);
        holder.video.setVisibility(View.GONE);
        holder.circle.setVisibility(View.GONE);
        holder.chat.setVisibility(View.GONE);
        if (official.getImageVos() != null && !official.getImageVos().isEmpty()) {
            holder.images.setVisibility(View.VISIBLE);
            holder.images.setImages(official.getImageVos());
        } else {
            holder.images.setVisibility(View.GONE);
        }
        bindPraise(holder.praise, official.getLikeNum(), official.isLikeFlag());
        // Cleared so a recycled holder keeps no user post's praise action.
        holder.praise.setOnClickListener(null);
        holder.comment.setVisibility(official.isCommentFlag() ? View.VISIBLE : View.GONE);
        holder.comment.setText(NumberFormatUtils.format(official.getCommentNum()));
    }

    /** The first words of the post, or what kind of post it is. */
    private String summary(DynamicListModel.ContentVo post) {
        if (!TextUtils.isEmpty(post.getContent())) {
            String text = post.getContent();
            // Over 20 chars keeps the first 20 plus an ellipsis: a 25-char text becomes 20 chars
            // and "…"; 20 or fewer stay whole.
            return text.length() > 20 ? text.substring(0, 20) + "…" : text;
        }
        // With no text, type 2 is named a video and every other type pictures.
        return activity.getString(post.getType() == 2 ? R.string.dynamic_kind_video : R.string.dynamic_kind_images);
    }

    private void bindPraise(TextView view, int likes, boolean praised) {
        view.setText(NumberFormatUtils.format(likes));
        Drawable icon = ResourcesCompat.getDrawable(context.getResources(),
                praised ? R.mipmap.dynamic_item_praised_icon : R.mipmap.dynamic_item_unpraised_icon, null);
        // setCompoundDrawables draws nothing without bounds, so they are set to the icon's own
        // size.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        view.setCompoundDrawables(icon, null, null, null);
    }

    /** Takes the post out of the list (it was deleted). */
    public void removeItem(String contentId) {
        // Only the first entry with the id is removed; an unknown or absent id changes nothing.
        for (int i = 0; i < posts.size(); i++) {
            if (TextUtils.equals(contentId, posts.get(i).getContentId())) {
                posts.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /** Plays the first video whose row is on screen between the positions; the others pause. */
    public void updateVisibleItems(RecyclerView list, int first, int last) {
        PostHolder playing = null;
        // Scans from first, clamped to 0, up to last and stops at the first tracked holder; e.g.
        // first=3, last=7 with videos at 5 and 6 picks 5. Rows not laid out give null, which fails
        // instanceof.
        for (int i = Math.max(first, 0); i <= last && playing == null; i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof PostHolder && videoHolders.contains(holder)) {
                playing = (PostHolder) holder;
            }
        }
        // Every tracked holder, on screen or not, gets start or pause, so at most one plays; with
        // no video in range all pause.
        for (PostHolder holder : videoHolders) {
            if (holder == playing) {
                holder.video.start();
            } else {
                holder.video.pause();
            }
        }
    }

    public void playVisibleVideo(RecyclerView list, int first, int last) {
        updateVisibleItems(list, first, last);
    }

    public void pauseVideos() {
        for (PostHolder holder : videoHolders) {
            holder.video.pause();
        }
    }

    public void stopVideo() {
        pauseVideos();
    }

    /**
     * Official rows reuse these views, so each bind must set every view it may change.
     */
    static class PostHolder extends RecyclerView.ViewHolder {
        final DynamicItemTopView top;
        final AutoViewPagerInDynamic images;
        final DynamicVideoFrame video;
        final TextView circle;
        final TextView praise;
        final TextView comment;
        final TextView chat;

        PostHolder(View itemView) {
            super(itemView);
            top = itemView.findViewById(R.id.dit_top);
            images = itemView.findViewById(R.id.avp_imgs);
            video = itemView.findViewById(R.id.dvf_video);
            circle = itemView.findViewById(R.id.tv_circle_label);
            praise = itemView.findViewById(R.id.tv_praise);
            comment = itemView.findViewById(R.id.tv_comment);
            chat = itemView.findViewById(R.id.tv_chat);
        }
    }
}
