/*
 * Backs a vertical pager of user cards: each row is keyed by a user id from anchorUserIds and
 * drawn from the matching entry of anchorCardInfos, or shows a loading state while that entry is
 * absent. Binding a row asks the PreloadListener to fetch its neighbours, records the waiting row
 * in currentPosition so the owner can refresh it when data arrives, and subscribes the holder to
 * RxBus events that update the card and redraw the row. Subscriptions are dropped when a row
 * leaves the window and made again when it returns, and the row's inner ItemAdapter is paused and
 * resumed with it. Visibility changes of each row's state layout are compared to report swipes to
 * a SwipeListener.
 */
package com.meldatra.flower.ui.destiny;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.recyclerview.widget.PagerSnapHelper;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.base.BaseRecyclerAdapter;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.HttpClient;
import com.meldatra.flower.http.model.AnchorCardInfo;
import com.meldatra.flower.presenter.destiny.AnchorCardRefreshObserver;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.AddSayHiUserEvent;
import com.meldatra.flower.rxbus.event.FollowUserEvent;
import com.meldatra.flower.rxbus.event.LocalUserInfoUpdatedEvent;
import com.meldatra.flower.rxbus.event.UserAccountUpdatedEvent;
import com.meldatra.flower.rxbus.event.UserSettingUpdatedEvent;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.utils.RouterUtils;
import lib.app.core.util.TextGradientUtils;
import com.meldatra.flower.widget.ActionBar;
import com.meldatra.flower.widget.ChatBtnsHolder;
import com.meldatra.flower.widget.UserIconView;
import com.meldatra.flower.widget.VipView;
import com.meldatra.flower.widget.dialog.ChatCallDialog;
import com.meldatra.flower.widget.flowlayout.FlowLayout;
import com.meldatra.flower.widget.flowlayout.TagFlowLayout;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;
import com.meldatra.flower.widget.tags.TagAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ListAdapter extends BaseRecyclerAdapter<ListAdapter.ListHolder> {
    // 用户的ID集合
    public List<String> anchorUserIds;
    // 主播信息，以用户ID为键
    public HashMap<String, AnchorCardInfo> anchorCardInfos;

    /**
     * Called on every bind with the row's position and used without a null check, so it must be
     * non-null.
     */
    public PreloadListener preloadListener;

    /**
     * Last positions reported visible and hidden by a row's state layout. Both start at -2, so the
     * first event, for example shown 3 with hidden still -2, gives a difference of 5 and reports
     * no swipe.
     */
    public int shownPosition = -2;
    public int hiddenPosition = -2;

    public SwipeListener swipeListener;

    /**
     * Cast from the constructor's context, so the adapter must be created with a BaseActivity. It
     * is used for inflation, analytics nodes and navigation.
     */
    public final BaseActivity activity;

    // 记录等待数据加载的item位置，已有数据时为-1
    public int currentPosition;

    /**
     * Keeps the caller's list and map references rather than copies, so cards the owner adds to
     * anchorCardInfos later are seen on the next bind.
     */
    public ListAdapter(Context context, @NonNull List<String> userIds,
                       @NonNull HashMap<String, AnchorCardInfo> anchorCardInfos,
                       PreloadListener preloadListener) {
        super(context);
        this.activity = (BaseActivity) context;
        this.anchorUserIds = userIds;
        this.anchorCardInfos = anchorCardInfos;
        this.preloadListener = preloadListener;
    }

    /**
     * Static accessor that returns the live map, typed as a raw HashMap.
     */
    public static HashMap getAnchorCardInfos(ListAdapter adapter) {
        return adapter.anchorCardInfos;
    }

    /**
     * Uses the position itself as the id; onViewAttachedToWindow reads it back through
     * holder.getItemId() to recover the row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows follow the id list, so an id whose card is not loaded yet still gets a row, and that
     * row shows loading.
     */
    @Override
    public int getItemCount() {
        return anchorUserIds.size();
    }

    public void setOnSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * Every bind overwrites currentPosition: a loaded card sets -1 and a missing one records its
     * position. Only the most recently bound waiting row is remembered; for example, binding 4
     * (waiting) and then 5 (loaded) leaves -1.
     */
    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        // 预加载周边用户的数据
        preloadListener.preload(position);
        // 绑定数据
        AnchorCardInfo anchorCardInfo = anchorCardInfos.get(anchorUserIds.get(position));
        if (anchorCardInfo != null) {
            currentPosition = -1;
            holder.pslState.showContent();
            bindCard(anchorCardInfo, holder);
        } else {
            currentPosition = position;
            holder.pslState.showLoading();
        }

        // 订阅事件
        subscribeEvents(holder, position, anchorCardInfo);
        // The listener captures this bind's position. Each callback updates one of the two markers
        // and compares them. With shown 4 and hidden 5 the difference is -1 and onSwipeUp fires;
        // with shown 5 and hidden 4 it is 1 and onSwipeDown fires; any other gap reports nothing.
        holder.pslState.setOnWindowVisible(visibility -> {
            if (visibility) {
                shownPosition = position;
            } else {
                hiddenPosition = position;
            }

            int sub = shownPosition - hiddenPosition;
            if (sub == -1) {
                LogUtils.log("onBindViewHolder", "上滑了");
                if (swipeListener != null) {
                    swipeListener.onSwipeUp();
                }
            } else if (sub == 1) {
                LogUtils.log("onBindViewHolder", "下滑了");
                if (swipeListener != null) {
                    swipeListener.onSwipeDown();
                }
            }
        });
    }

    /**
     * Disposes the holder's earlier subscriptions first, so a rebound or reattached row keeps no
     * handlers for its former position. The handlers capture position and card as they are at this
     * call. While the card is null (still loading), the follow, self-info and say-hi handlers do
     * nothing, but setting and account updates always redraw the row.
     */
    private void subscribeEvents(ListHolder holder, int position, AnchorCardInfo anchorCardInfo) {
        holder.clearDisposables();
        // 关注事件
        holder.addDisposable(RxBus.getDefault().subscribe(FollowUserEvent.class, event -> {
            // Redraws only when the event names this card's user and actually changes its follow
            // flag. The map entry is written back so later binds see the new state.
            if (anchorCardInfo != null && event.targetUserId.equals(anchorCardInfo.getUserId())) {
                if (anchorCardInfo.isConcerned() != event.isConcerned) {
                    anchorCardInfo.setConcerned(event.isConcerned);
                    anchorCardInfos.put(anchorCardInfo.getUserId(), anchorCardInfo);
                    notifyItemChanged(position);
                }
            }
        }));
        // 本用户信息改变事件
        holder.addDisposable(RxBus.getDefault().subscribe(LocalUserInfoUpdatedEvent.class, event -> {
            // Only the logged-in user's own card is fetched again; AnchorCardRefreshObserver
            // receives the adapter, the card and the position to apply the result.
            if (anchorCardInfo != null && AccountManager.isSelf(anchorCardInfo.getUserId())) {
                ApiTransformer.apply(HttpClient.getInstance().getAnchorCardInfo(anchorCardInfo.getUserId()))
                        .subscribe(new AnchorCardRefreshObserver(this, anchorCardInfo, position));
            }
        }));
        // 本用户的聊天设置
        holder.addDisposable(RxBus.getDefault().subscribe(UserSettingUpdatedEvent.class, event -> {
            notifyItemChanged(position);
        }));
        // 本用户账户信息的更新
        holder.addDisposable(RxBus.getDefault().subscribe(UserAccountUpdatedEvent.class, event -> {
            notifyItemChanged(position);
        }));
        // 添加sayhi功能的时候，要改变sayHi权限
        holder.addDisposable(RxBus.getDefault().subscribe(AddSayHiUserEvent.class, event -> {
            if (anchorCardInfo == null) {
                return;
            }
            // Any say-hi event turns text accost off for this card and redraws it; which user the
            // event names is not checked.
            anchorCardInfo.setTextAccost(false);
            anchorCardInfos.put(anchorCardInfo.getUserId(), anchorCardInfo);
            notifyItemChanged(position);
        }));
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates through the activity with attachToRoot false, because RecyclerView attaches the
        // item view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_user_detail_list, parent, false);
        return new ListHolder(view);
    }

    /**
     * Pauses the row's video and drops its subscriptions, so events are not handled for an
     * off-screen row until onViewAttachedToWindow subscribes again.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull ListHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.rvItemList.getAdapter() instanceof ItemAdapter) {
            ((ItemAdapter) holder.rvItemList.getAdapter()).pausePlayback();
        }
        holder.clearDisposables();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ListHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.rvItemList.getAdapter() instanceof ItemAdapter) {
            ((ItemAdapter) holder.rvItemList.getAdapter()).playIfVisible();
        }
        // 重新订阅事件
        int position = (int) holder.getItemId();
        // holder.getItemId() returns RecyclerView.NO_ID (-1) unless stable ids are enabled, in
        // which case it is the position from getItemId. The check skips resubscribing in the -1
        // case. The card is looked up again so that one loaded while the row was detached is
        // picked up.
        if (position >= 0) {
            subscribeEvents(holder, position, anchorCardInfos.get(anchorUserIds.get(position)));
        }
    }

    /**
     * Fills every view of a loaded row. Holders are recycled, so each branch sets visibility, text
     * and colour explicitly instead of relying on the layout's defaults.
     */
    @SuppressLint("CheckResult")
    private void bindCard(AnchorCardInfo anchorCardInfo, ListHolder holder) {
        String userId = anchorCardInfo.getUserId();
        // 昵称
        holder.tvUserName.setText(anchorCardInfo.getNickname());
        // 等级
        holder.vvVipLevel.setLevel(anchorCardInfo.getGender(), 0, anchorCardInfo.getLevel());
        // 是否已经关注该用户
        updateFollowButton(anchorCardInfo, holder);
        // 年龄和城市
        String city = anchorCardInfo.getCity();
        // With no city only the age is formatted through num_age. Otherwise city_age receives the
        // city first and the age second.
        if (TextUtils.isEmpty(city)) {
            holder.tvCityAndAge.setText(String.format(ResourceUtils.getString(R.string.num_age), anchorCardInfo.getAge()));
        } else {
            holder.tvCityAndAge.setText(String.format(ResourceUtils.getString(R.string.city_age),
                    city, anchorCardInfo.getAge()));
        }
        // 个人简介
        String intro = anchorCardInfo.getIntro();
        // An empty or null intro clears the text, so a recycled row does not show the previous
        // user's intro.
        if (!TextUtils.isEmpty(intro))
            holder.tvIntro.setText(intro);
        else
            holder.tvIntro.setText("");
        // 标签
        String topicTag = anchorCardInfo.getTopicTag();
        if (!TextUtils.isEmpty(topicTag)) {
            holder.tflTags.setVisibility(View.VISIBLE);
            // Tags are comma-separated, so "music,travel" gives two tag views. A new TagAdapter is
            // built on each bind.
            List<String> topicsContent = Arrays.asList(topicTag.split(","));
            TagAdapter<String> tagsAdapter = new TagAdapter<String>(topicsContent) {
                @Override
                public View getView(FlowLayout parent, int position, String tags) {
                    TextView textView = (TextView) LayoutInflater.from(activity)
                            .inflate(R.layout.item_user_bg_info_tags, parent, false);
                    textView.setText(tags);
                    return textView;
                }
            };

            holder.tflTags.setAdapter(tagsAdapter);
        } else {
            holder.tflTags.setVisibility(View.GONE);
        }

        // VIP类型
        switch (anchorCardInfo.getVipType()) {
            case 0:
                holder.civUserIcon.setVipAvatarFrame(R.mipmap.vip_sliver_avatar_icon);
                holder.tvUserName.setTextColor(ResourceUtils.getColor(R.color.white));
                break;
            case 1:
                holder.civUserIcon.setVipAvatarFrame(R.mipmap.vip_gold_avatar_icon);
                TextGradientUtils.setGradient(holder.tvUserName, ResourceUtils.getColor(R.color.cea7119), ResourceUtils.getColor(R.color.cffbb30));
                break;
            default:
                holder.civUserIcon.hideAvatarFrame();
                holder.tvUserName.setTextColor(ResourceUtils.getColor(R.color.white));
                break;
        }
        // 头像
        holder.civUserIcon.setUserIcon(anchorCardInfo.getAvatar());

        // 底部聊天按钮
        if (CommonUtils.isChatRestricted()) {
            holder.llChatBtnsHolder.bindData(anchorCardInfo.getUserId(),
                    false, false,
                    false, false,
                    0, 0,
                    0);
            holder.llChatBtnsHolder.setCanSayhi(false);
        } else {
            holder.llChatBtnsHolder.setCanSayhi(anchorCardInfo.isTextAccost());
            holder.llChatBtnsHolder.bindData(anchorCardInfo.getUserId(),
                    anchorCardInfo.isGoddessCertification(), anchorCardInfo.isLiveCertification(),
                    anchorCardInfo.isVideoChat(), anchorCardInfo.isVoiceChat(),
                    anchorCardInfo.getVideoPrice(), anchorCardInfo.getVoicePrice(),
                    anchorCardInfo.getIntimacyRank());
        }

        // 相册内容
        holder.rvItemList.setLayoutManager(new LinearLayoutManager(activity,
                RecyclerView.HORIZONTAL, false));
        
        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException when the list already
        // has an OnFlingListener. That happens when a holder that was bound before is bound again;
        // the catch logs it and the first helper stays in place.
        try {
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(holder.rvItemList);
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }

        // The inner adapter is created once per holder. Later binds give it the new card and
        // scroll back to the first item so the previous user's scroll position is not kept.
        if (holder.itemAdapter == null) {
            holder.itemAdapter = new ItemAdapter(activity, anchorCardInfo);
            holder.rvItemList.setAdapter(holder.itemAdapter);
        } else {
            holder.itemAdapter.setAnchorCardInfo(anchorCardInfo);
            holder.rvItemList.scrollToPosition(0);
        }

        // 更多
        boolean isCurrentUserInfo = AccountManager.getUserId().equals(userId);
        // A visit is recorded on every bind of another user's card, so binding the same row again
        // records it again.
        if (!isCurrentUserInfo)
            CommonUtils.recordVisit(userId);
        // 判断一下是否是自己的信息
        holder.ivMore.setVisibility(View.VISIBLE);
        holder.tvFollow.setVisibility(View.VISIBLE);
        holder.llChatBtnsHolder.setVisibility(View.VISIBLE);
        // All three controls were just made visible because the holder may arrive with them
        // hidden. The user's own card then hides more, follow and chat, and user type 2 hides only
        // chat.
        if (isCurrentUserInfo) {
            holder.ivMore.setVisibility(View.GONE);
            holder.tvFollow.setVisibility(View.GONE);
            holder.llChatBtnsHolder.setVisibility(View.GONE);
        } else if (AccountManager.getUserType() == 2) {
            holder.llChatBtnsHolder.setVisibility(View.GONE);
        }

        // The click reads the card's current flag, not the state at bind time. Unfollowing calls
        // updateFollow with 1 and following calls it with 0. The button and the map entry change
        // at once, without waiting for a FollowUserEvent.
        holder.tvFollow.setOnClickListener(v -> {
            if (anchorCardInfo.isConcerned()) {
                CommonUtils.updateFollow(userId, 1);
                holder.tvFollow.setBackgroundResource(R.drawable.shape_common_btn_bg);
                holder.tvFollow.setText(ResourceUtils.getString(R.string.follow));
                anchorCardInfo.setConcerned(false);
                anchorCardInfos.put(userId, anchorCardInfo);
            } else {
                CommonUtils.updateFollow(userId, 0);
                holder.tvFollow.setBackgroundResource(R.drawable.shape_stroke_1dp_white_50dp_corners_bg);
                holder.tvFollow.setText(ResourceUtils.getString(R.string.has_concerned));
                anchorCardInfo.setConcerned(true);
                anchorCardInfos.put(userId, anchorCardInfo);
            }
        });

        // 聊天
        holder.llChatBtnsHolder.setOnChatBtnListener(new ChatBtnsHolder.OnChatBtnListener() {
            @Override
            public void onPrivateChat() {
                activity.saveNode("主播信息", "私聊");
                RouterUtils.toPrivateChat((Context) activity, userId, anchorCardInfo.getNickname());
            }

            @Override
            public void onInvite(boolean canAccost, boolean calling, int videoPrice, int voicePrice) {
                // Flags and prices come from the button holder's callback; only the user id is
                // taken from the card.
                ChatCallDialog.create(activity, canAccost, calling, videoPrice, voicePrice, anchorCardInfo.getUserId(), 1)
                        .show();
            }

            @Override
            public void onSayHi() {

            }
        });

        // 个人资料
        holder.rlUserInfoHolder.setOnClickListener(v -> {
            activity.saveNode("主播信息", "个人主页");
            RouterUtils.toUserHomepage(activity, userId);
        });
    }
    /**
     * 更新 关注按钮 状态
     */
    private void updateFollowButton(AnchorCardInfo anchorCardInfo, ListHolder holder) {
        // Followed cards get the outlined style with the followed label; others get the filled
        // follow button. The click handler in bindCard uses the same pairs.
        if (anchorCardInfo.isConcerned()) {
            holder.tvFollow.setBackgroundResource(R.drawable.shape_stroke_1dp_white_50dp_corners_bg);
            holder.tvFollow.setText(ResourceUtils.getString(R.string.has_concerned));
        } else {
            holder.tvFollow.setBackgroundResource(R.drawable.shape_common_btn_bg);
            holder.tvFollow.setText(ResourceUtils.getString(R.string.follow));
        }
    }

    /**
     * Holds one row's views, which ButterKnife binds in the constructor, plus the row's inner
     * adapter and its event subscriptions.
     */
    public static class ListHolder extends RecyclerView.ViewHolder {
        /*接收广播*/
        public CompositeDisposable disposables;

        @BindView(R.id.rl_user_info_holder)
        public RelativeLayout rlUserInfoHolder;
        @BindView(com.funnychat.mask.R.id.act_bar)
        public ActionBar actBar;
        @BindView(com.funnychat.mask.R.id.civ_user_icon)
        public UserIconView civUserIcon;
        /*用户名*/
        @BindView(com.funnychat.mask.R.id.tv_user_name)
        public TextView tvUserName;
        /*vipLevel*/
        @BindView(com.funnychat.mask.R.id.vv_vip_level)
        public VipView vvVipLevel;
        @BindView(R.id.ll_vip)
        public LinearLayout llVip;
        /*城市和年龄*/
        @BindView(R.id.tv_city_and_age)
        public TextView tvCityAndAge;
        /*关注按钮*/
        @BindView(R.id.tv_follow)
        public TextView tvFollow;
        @BindView(com.funnychat.mask.R.id.iv_more)
        public ImageView ivMore;
        @BindView(R.id.ll_top_holder)
        public LinearLayout llTopHolder;
        /*个人简介*/
        @BindView(com.funnychat.mask.R.id.tv_intro)
        public TextView tvIntro;
        /*兴趣标签*/
        @BindView(R.id.tfl_tags)
        public TagFlowLayout tflTags;
        /*底部聊天按钮*/
        @BindView(R.id.ll_chat_btns_holder)
        public ChatBtnsHolder llChatBtnsHolder;
        @BindView(com.funnychat.mask.R.id.psl_state)
        public PageStateLayout pslState;
        /*list_item_adapter*/
        @BindView(R.id.rv_item_list)
        public RecyclerView rvItemList;

        /**
         * Created by bindCard on the first bind and reused on later binds.
         */
        public ItemAdapter itemAdapter;

        public ListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Creates the container lazily, because clearDisposables sets it to null.
         */
        public void addDisposable(Disposable d) {
            if (disposables == null) {
                disposables = new CompositeDisposable();
            }
            disposables.add(d);
        }

        public void resumeVideos() {
            if (rvItemList.getAdapter() instanceof ItemAdapter) {
                ((ItemAdapter) rvItemList.getAdapter()).playIfVisible();
            }
        }

        /**
         * Disposes and discards the container. A disposed CompositeDisposable disposes anything
         * added to it later, so the next addDisposable must make a new one.
         */
        public void clearDisposables() {
            if (disposables != null) {
                disposables.dispose();
                disposables = null;
            }
        }
    }

    /**
     * Receives the position of each bound row; UserDetailListActivity uses it to fetch the cards
     * around that row.
     */
    public interface PreloadListener {
        void preload(int position);
    }

    /**
     * Told when the visibility comparison in onBindViewHolder detects a move of one row.
     */
    public interface SwipeListener {
        void onSwipeUp();

        void onSwipeDown();
    }
}
