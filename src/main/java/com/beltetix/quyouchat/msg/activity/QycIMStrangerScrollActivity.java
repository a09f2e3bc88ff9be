/*
 * Shows recent one-to-one chat partners as a deck of cards that the user swipes sideways. On
 * creation it asks the IM message service for recent contacts. It drops official and blocklisted
 * ids, clears their unread counts and keeps at most 200, newest first. Those ids are then posted
 * to the reply-girls endpoint, which returns the card data one page at a time. The shared
 * recentContacts map links each returned bean to its contact. The shared greetList feeds the
 * adapter: it grows with each page and shrinks when a card is animated away. The lifecycle
 * callbacks pass pause, resume and release on to the video manager and remove the exposure
 * listener.
 */
package com.beltetix.quyouchat.msg.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.ActionPopup;
import com.beltetix.quyouchat.bean.GreetBean;
import com.beltetix.quyouchat.bean.http.GreetGirlListResponse;
import com.beltetix.quyouchat.common.utils.SharedPrefs;
import com.beltetix.quyouchat.greet.adapter.GreetCardAdapter;
import com.beltetix.quyouchat.greet.holder.CardViewHolder;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.exposure.ExposureListener;
import com.beltetix.quyouchat.image.exposure.registry.ExposureRegistry;
import com.beltetix.quyouchat.image.debug.DebugLog;
import com.beltetix.quyouchat.im.block.BlocklistRegistry;
import com.beltetix.quyouchat.my.activity.QycReportActivity;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.bean.SystemMessageConfig;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.tendcloud.dot.DotOnclickListener;
import com.youth.banner.transformer.MZScaleInTransformer;

import ui.immersion.bar.ImmersionBarHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Holds the pager, the inner RecyclerView and the empty view as fields, because the HTTP and IM
 * callbacks update them long after onCreate returns.
 */
public class QycIMStrangerScrollActivity extends BaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 100 with RESULT_OK, it finds the holder of the current page through the
        // pager's inner RecyclerView and animates that card out. If the page is not bound at that
        // moment, the holder is null and no card is removed.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            int index = viewPager.getCurrentItem();
            RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
            CardViewHolder holder = (CardViewHolder) recyclerView.findViewHolderForAdapterPosition(index);
            if (holder != null) {
                dismissCard(holder.cardView, index);
            }
        }
    }

    /**
     * One of these four backgrounds is picked at random on each onCreate; nextInt(4) gives an
     * index from 0 to 3.
     */
    private final int[] bgResIds = new int[]{
            DrawableRes.icon_im_strang_bg1,
            DrawableRes.icon_im_strang_bg2,
            DrawableRes.icon_im_strang_bg3,
            DrawableRes.icon_im_strang_bg4,
    };
    private ViewPager2 viewPager;
    private RecyclerView recyclerView;
    private GreetCardAdapter adapter;
    private View emptyView;

    /**
     * Filled by loadRecentContacts and keyed by contact id, then replaced by an insertion-ordered
     * copy sorted newest first. On page 1 its keys become the uids parameter, and its values are
     * attached to the returned beans by uid.
     */
    private HashMap<String, RecentContact> recentContacts = new HashMap<>();
    /**
     * One-based page counter. It is raised before each follow-up request, and only the request for
     * page 1 carries the uids list.
     */
    private int page = 1;
    /**
     * The same list instance is handed to the adapter, and every change made here is followed by
     * notifyDataSetChanged. Positions reported by the pager therefore index straight into this
     * list.
     */
    private List<GreetBean> greetList = new ArrayList<>();
    /**
     * Set when a page returns fewer than 10 items, no items, or a result other than 1. After that,
     * page changes stop requesting more. A transport failure leaves it unchanged.
     */
    private boolean reachedEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_im_stranger_scroll);
        com.shuyu.gsyvideoplayer.q.d_2.f(4);
        com.shuyu.gsyvideoplayer.o.d_2.o(8);
        View titleLayout = findViewById(IdRes.title_layout);
        titleLayout.setBackgroundResource(0);

        ImmersionBarHelper help = ImmersionBarHelper.with(this);
        help.setTitleBar(titleLayout);
        help.init();

        ImageView topBackImg = findViewById(IdRes.top_back_img);
        topBackImg.setImageResource(DrawableRes.arrow_white_left3);
        findViewById(IdRes.top_back).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            onBackClicked(v);
        }));
        TextView topTitle = findViewById(IdRes.top_title);
        topTitle.setText("陌生人");
        topTitle.setTextColor(0xffFFFFFF);

        int topRightId = IdRes.top_right;
        findViewById(IdRes.top_right).setVisibility(View.VISIBLE);
        findViewById(IdRes.top_divide).setVisibility(View.GONE);
        ImageView topRightImg = findViewById(IdRes.top_right_img);
        topRightImg.setImageResource(DrawableRes.icon_right_more);
        emptyView = findViewById(IdRes.card_list_empty);
        // Tapping the empty view opens the main activity with the "recommend" tab extra and closes
        // this screen.
        emptyView.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            openRecommendTab(v);
        }));

        findViewById(topRightId).setVisibility(View.VISIBLE);
        findViewById(topRightId).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> popDatas = new ArrayList<Object>();
                popDatas.add("举报");

                // The popup has a single entry, so the callback ignores which entry was picked. It
                // reports the uid of the currently shown card with the source "im". When there are
                // no cards it does nothing, and the window stays open.
                new ActionPopup(QycIMStrangerScrollActivity.this, popDatas, (PopupWindow window, String t, int position) -> {
                    if (adapter.getItemCount() != 0) {
                        QycReportActivity.start((QycIMStrangerScrollActivity) QycIMStrangerScrollActivity.this,
                                greetList.get(viewPager.getCurrentItem()).getUid(), null, "im");
                        window.dismiss();
                    }
                }).showAtLocation(findViewById(IdRes.top_right), Gravity.TOP | Gravity.END,
                        com.scwang.smartrefresh.layout.h.a_2.b(40),
                        com.scwang.smartrefresh.layout.h.a_2.b(60));
            }
        }));

        ImageView backgroundImg = findViewById(IdRes.activity_im_stranger_scroll_bg);
        backgroundImg.setImageResource(
                bgResIds[new Random().nextInt(bgResIds.length)]);

        viewPager = findViewById(IdRes.activity_stranger_list_viewpage);
        // Keeps three pages bound on each side of the current one. Together with the side padding
        // and setClipToPadding(false) on the inner list, this lets the neighbouring cards show at
        // the edges while the transformer scales them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(new MZScaleInTransformer());
        adapter = new GreetCardAdapter(this, greetList);
        viewPager.setAdapter(adapter);
        // ViewPager2 keeps its pages in a RecyclerView at child 0. This cast is repeated in
        // onActivityResult and playVideoAt, and the exposure listener reads this field.
        recyclerView = (RecyclerView) viewPager.getChildAt(0);

        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        recyclerView.setPadding(
                com.scwang.smartrefresh.layout.h.a_2.b(20),
                0,
                com.scwang.smartrefresh.layout.h.a_2.b(20),
                0);
        recyclerView.setClipToPadding(false);

        // Registered only after the recyclerView field is set, because getRecyclerView returns
        // that field. It is removed in onDestroy.
        ExposureRegistry.get().register(cardListener);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                com.shuyu.gsyvideoplayer.GSYVideoManager.instance().L();//停止播放
                // The position comes from the adapter, so it is valid for greetList only while
                // both have the same size.
                GreetBean greetBean = greetList.get(position);
                if (greetBean != null && !TextUtils.isEmpty(greetBean.getVerfy_video())) {
                    playVideoAt(position);//播放下一个
                }
                //分页
                if (!reachedEnd && position > adapter.getItemCount() - 5) {
                    page++;
                    loadGreetList();
                }
            }
        });
        //加载最近联系人
        loadRecentContacts();
    }


    private void loadGreetList() {
        HashMap<String, String> params = CommonUtils.newParams();
        // Only the first request sends the contact ids. Later pages send just the page number.
        if (page == 1) {
            String uidList = buildUidList();
            params.put("uids", uidList);
        }
        params.put("page", "" + page);
        HttpClient.post(ApiUrls.build("/social/match/replygirls"), params,
                new HttpCallback(GreetGirlListResponse.class) {
                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        CommonUtils.hideLoading();
                    }

                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        GreetGirlListResponse girlListResponse = (GreetGirlListResponse) response;
                        // Counts as data only when the result code is 1 and the list is non-empty.
                        // Anything else ends paging.
                        if (response.getResult() == 1 &&
                                girlListResponse.getData() != null &&
                                girlListResponse.getData().size() > 0) {
                            for (GreetBean bean : girlListResponse.getData()) {
                                // Links each bean to the contact with the same uid. A uid that is
                                // not in the map gets null.
                                bean.setRecentContact(recentContacts.get(bean.getUid()));
                            }
                            // A page with fewer than 10 items is treated as the last one. For
                            // example, 7 items are still appended, but reachedEnd becomes true.
                            if (girlListResponse.getData().size() < 10) {
                                reachedEnd = true;
                            }
                            greetList.addAll(girlListResponse.getData());
                            adapter.notifyDataSetChanged();
                            // Only on the first page: the guide may appear, and the first video
                            // starts in a posted runnable so that the holder for position 0 has
                            // been laid out by then.
                            if (page == 1) {
                                showGuide();
                                viewPager.post(this::playFirst);
                            }
                        } else {
                            // An empty first page shows the empty view. An empty later page only
                            // stops paging.
                            if (page == 1) {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            reachedEnd = true;
                        }
                    }

                    private void playFirst() {
                        playVideoAt(0);
                    }
                });
    }

    /**
     * Joins the keys with commas and cuts off the trailing comma, so keys a and b give "a,b". The
     * order follows the map's iteration order, which is newest first after sorting. It needs at
     * least one key, and its only caller runs after recentContacts was checked to be non-empty.
     */
    private String buildUidList() {
        StringBuilder builder = new StringBuilder();
        for (String key : recentContacts.keySet()) {
            builder.append(key);
            builder.append(",");
        }
        String uidList = builder.substring(0, builder.length() - 1);
        return uidList;
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void openRecommendTab(View v) {
        Intent intent = new Intent(getBaseContext(), QycMainActivity.class);
        intent.putExtra("tab", "recommend");
        startActivity(intent);
        finish();
    }


    private void loadRecentContacts() {
        // The query is asynchronous. Everything that depends on contacts, including the first card
        // request, starts from this callback.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> contacts, Throwable exception) {
                        // Only a code of 200 with a non-null list is used. Otherwise the screen
                        // stays as it is, without the empty view.
                        if (code != 200 || contacts == null) {
                            return;
                        }
                        for (RecentContact contact : contacts) {
                            String id = contact.getContactId();
                            // Official ids and blocklisted ids are skipped. Each contact that is
                            // kept and has unread messages has its P2P unread count cleared, so
                            // opening this screen marks those chats as read.
                            if (!SystemMessageConfig.isOfficialId(id) && !BlocklistRegistry.instance.get().contains(id)) {
                                if (contact.getUnreadCount() > 0) {
                                    NIMClient.getService(MsgService.class).
                                            clearUnreadCount(id, SessionTypeEnum.P2P);
                                }
                                recentContacts.put(id, contact);
                                // The check comes after put, so the loop stops with 200 contacts
                                // held.
                                if (recentContacts.size() >= 200) { //最近可打招呼的卡片不能超过200条
                                    break;
                                }
                            }
                        }
                        // With no usable contacts, no card request is made and the empty view is
                        // shown right away.
                        if (recentContacts.size() > 0) {
                            //按时间从大到小排序
                            recentContacts = sortByTimeDesc(recentContacts);
                            loadGreetList();
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void playVideoAt(int position) {
        if (greetList == null && greetList.size() == 0) {
            return;
        }
        // The position must lie inside greetList. Cards without a video return early.
        GreetBean greetBean = greetList.get(position);
        if (TextUtils.isEmpty(greetBean.getVerfy_video())) {
            return;
        }
        // If the page is not bound yet, no holder is found and playback is skipped. This is why
        // the first play is posted after layout.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        CardViewHolder holder = (CardViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.getPlayer().startPlay();
        }
    }

    /**
     * Copies the entries into a list and sorts them by getTime, newest first. The comparator
     * returns a sign taken from the long difference, so it never narrows a long to an int. For
     * example, times 5 and 9 give 5 - 9 = -4, which returns 1 and puts 9 first. The LinkedHashMap
     * keeps that order for later iteration even though the declared type is HashMap.
     */
    private HashMap<String, RecentContact> sortByTimeDesc(HashMap<String, RecentContact> map) {
        // 取出Map的Entry集合
        Set<Map.Entry<String, RecentContact>> set = map.entrySet();
        // 创建一个List用来存放排序后的结果
        List<Map.Entry<String, RecentContact>> list = new ArrayList<>(set);
        // 使用Collections.sort()方法对List进行排序
        Collections.sort(list, (o1, o2) -> {
            long t = o1.getValue().getTime() - o2.getValue().getTime();
            return t == 0 ? 0 : t > 0 ? -1 : 1;
        });
        // 将排序后的结果存放到一个LinkedHashMap中
        HashMap<String, RecentContact> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<String, RecentContact> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }


    /**
     * Runs four 300 ms animators together: move up, fade out, and scale both axes to 0.2. The card
     * data is removed only when they finish.
     */
    private void dismissCard(View v, int index) {
        float from = 0;
        float to = -com.scwang.smartrefresh.layout.h.a_2.b(300);
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", from, to);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(v, "alpha", 1, 0);//淡出
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(v, "scaleX", 1, 0.2f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(v, "scaleY", 1, 0.2f);
        animator.setDuration(300);
        animatorAlpha.setDuration(300);
        animatorScaleX.setDuration(300);
        animatorScaleY.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animatorAlpha.setInterpolator(new LinearInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // index is the position captured when the dismissal started. It must still be
                // valid when the animation ends.
                GreetBean greetBean = greetList.get(index);
                if (!TextUtils.isEmpty(greetBean.getVerfy_video())) {
                    com.shuyu.gsyvideoplayer.GSYVideoManager.instance().r();//停止播放
                }
                // After the removal below, the card that was at index + 1 moves to index, so the
                // pager stays on the slot that follows the dismissed card.
                viewPager.setCurrentItem(index, true);
                greetList.remove(index);
                adapter.notifyDataSetChanged();

                //恢复状态
                v.setScaleY(1);
                v.setScaleX(1);
                v.setAlpha(1);
                v.setTranslationY(0);
                // When the last card is gone, the pager is hidden and the empty view takes its
                // place.
                if (adapter.getItemCount() == 0) {
                    viewPager.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        set.playTogether(animator, animatorAlpha, animatorScaleX, animatorScaleY);
        set.start();
    }

    /**
     * Logs the uid of each exposed card under the event name "卡片". The child index is not used.
     * getRecyclerView gives the exposure code the pager's inner list.
     */
    private final ExposureListener cardListener = new ExposureListener() {
        @Override
        public void onExposed(int exposedIndex, int exposedChildIndex) {
            GreetBean greetBean = greetList.get(exposedIndex);
            if (greetBean != null) {
                DebugLog.logEvent("卡片", greetBean.getUid());
            }
        }

        @Override
        public RecyclerView getRecyclerView() {
            return recyclerView;
        }
    };

    /**
     * 显示功能介绍
     */
    private void showGuide() {
        // The guide is shown only while the "im_stranger_tips" flag in "version_sp" is true, which
        // is its default. It becomes false when the topic guide is tapped.
        SharedPrefs sp = SharedPrefs.get(this, "version_sp");
        boolean tips = (boolean) sp.getValue("im_stranger_tips", true);
        if (!tips) {
            return;
        }
        View guideLayer = findViewById(IdRes.activity_stranger_list_guide);
        View leftGuideLayout = findViewById(IdRes.activity_stranger_list_guide_left_layout);
        LottieAnimationView leftAppearGuideAnimation = findViewById(IdRes.activity_stranger_list_guide_left_animation);
        View rightGuideLayout = findViewById(IdRes.activity_stranger_list_guide_right_layout);
        LottieAnimationView rightAppearGuideAnimation = findViewById(IdRes.activity_stranger_list_guide_right_animation);
        View topicGuideLayout = findViewById(IdRes.activity_stranger_list_guide_topic_layout);
        // This empty click handler takes every tap on the guide layer, so the cards underneath
        // cannot be touched while the guide is showing.
        guideLayer.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing.
            }
        }));
        guideLayer.setVisibility(View.VISIBLE);
        leftGuideLayout.setVisibility(View.VISIBLE);
        //左侧动画结束后切换到右侧引导
        leftAppearGuideAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                leftAppearGuideAnimation.cancelAnimation();
                leftGuideLayout.setVisibility(View.GONE);
                rightGuideLayout.setVisibility(View.VISIBLE);
                rightAppearGuideAnimation.playAnimation();
            }
        });
        //右侧动画结束后显示话题引导
        rightAppearGuideAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rightAppearGuideAnimation.cancelAnimation();
                rightGuideLayout.setVisibility(View.GONE);
                topicGuideLayout.setVisibility(View.VISIBLE);
            }
        });
        // Dismissing the topic guide hides the whole layer, replaces its click handler, and stores
        // the flag so the guide does not appear again.
        topicGuideLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(v1 -> {
            topicGuideLayout.setVisibility(View.GONE);
            guideLayer.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
            guideLayer.setVisibility(View.GONE);
            sp.putValue("im_stranger_tips", false);
        }));
        // Starts the chain: the left animation ends and shows the right one, and the right one
        // ends and shows the topic guide.
        leftAppearGuideAnimation.playAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener so the registry no longer calls back into this finished activity.
        ExposureRegistry.get().unregister(cardListener);
        //释放视频播放
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停视频播放
        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //恢复视频播放
        com.shuyu.gsyvideoplayer.GSYVideoManager.onResume(false);
    }
}
