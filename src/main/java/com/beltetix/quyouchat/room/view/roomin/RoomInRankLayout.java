/*
 * Shows room-entry banners either for ranked users or for holders of a room honour, at once or
 * through a per-user queue. addRoomIn packs its arguments into a RoomIn. With queueMode off it
 * displays the entry immediately; with it on, it drops any queued entry for the same uid and
 * appends the new one to the tail. showRoomIn fills either the rank panel or the honour panel,
 * slides the view in from a screen width to the left, and posts showNextRunnable for 3000 ms
 * later. That runnable pops the next queued entry and shows it, or hides the view when the queue
 * is empty, so one displayed entry drains the queue in order.
 */
package com.beltetix.quyouchat.room.view.roomin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.bean.RoomHonor;
import com.beltetix.quyouchat.bean.RoomIn;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.beltetix.quyouchat.gift.widget.AnimationUtil;
import com.beltetix.quyouchat.image.ScreenSize;
import com.beltetix.quyouchat.core.api.ApiUrls;

import java.util.Deque;
import java.util.LinkedList;

public class RoomInRankLayout extends LinearLayout {

    private Context context;
    private RelativeLayout parentLayout;
    private LinearLayout playoutLayout;
    private TextView tipsText;
    private TextView nicknameText;
    private ImageView rankImage;

    private RelativeLayout honorLayout;
    private TextView honorRoyalMsgText;
    private ImageView honorBgImage;
    private ImageView honorImage;
    private TextView honorTipsText;
    private TextView honorNicknameText;


    /**
     * Pending entries, oldest first, with at most one per uid because addRoomIn removes an earlier
     * entry for the same uid before appending.
     */
    private Deque<RoomIn> queue;
    private boolean queueMode;
    /**
     * Milliseconds each banner stays before the next queued entry replaces it or the view hides.
     */
    private int showDuration = 3000;
    /**
     * showRoomIn posts this runnable again each time, so every firing chains to the next entry
     * until the queue is empty. Queuing alone never starts this chain; queued entries appear only
     * when an already pending runnable fires.
     */
    private Runnable showNextRunnable = new Runnable() {
        @Override
        public void run() {
            RoomIn roomIn = queue.pollFirst();
            if (roomIn != null) {
                showRoomIn(roomIn);
            } else {
                setVisibility(GONE);
            }
        }
    };

    public RoomInRankLayout(Context context) {
        super(context);
        initView(context);
    }

    public RoomInRankLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomInRankLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Linear scan that returns the first entry whose stored uid equals the given one; stored uids
     * are expected to be non-null, since equals is called on them.
     */
    private RoomIn findRoomIn(String uid) {
        for (RoomIn roomIn : queue) {
            if (roomIn.getUid().equals(uid)) {
                return roomIn;
            }
        }
        return null;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutRes.roomin_rank_layout, this, true);
        parentLayout = (RelativeLayout) view.findViewById(IdRes.room_in_rank_parent);
        playoutLayout = (LinearLayout) view.findViewById(IdRes.room_in_rank_playout);
        tipsText = (TextView) view.findViewById(IdRes.room_in_rank_tips);
        nicknameText = (TextView) view.findViewById(IdRes.room_in_rank_nickname);
        rankImage = (ImageView) view.findViewById(IdRes.room_in_rank_img);

        honorLayout = (RelativeLayout) view.findViewById(IdRes.room_in_honor_parent);
        honorRoyalMsgText = view.findViewById(IdRes.room_in_honor_royal_msg);
        honorBgImage = view.findViewById(IdRes.room_in_honor_bg);
        honorImage = view.findViewById(IdRes.room_in_honor_img);
        honorTipsText = view.findViewById(IdRes.room_in_honor_tips);
        honorNicknameText = view.findViewById(IdRes.room_in_honor_nickname);
        queue = new LinkedList<>();
    }

    /**
     * Cancels only the pending next-entry callback and leaves the queue as it is, so queued
     * entries wait until showRoomIn runs again.
     */
    public void hide() {
        removeCallbacks(showNextRunnable);
        setVisibility(GONE);
    }

    public void addRoomIn(int showType, String uid, int rank, String tips, String nickname, int bgType, RoomHonor honor, String royalMsgs) {
        RoomIn roomIn = new RoomIn();

        roomIn.setShowType(showType);
        roomIn.setUid(uid);
        roomIn.setTips(tips);
        roomIn.setNickname(nickname);
        roomIn.setRank(rank);
        roomIn.setBgType(bgType);
        roomIn.setRoyal_msg(royalMsgs);
        // The honour id and title are copied only when both the honour and its room part exist;
        // otherwise they keep RoomIn's defaults, and the honour panel loads and shows those.
        if (honor != null) {
            roomIn.setHonor(honor);
            if (honor.getRoom() != null) {
                roomIn.setHonorId(honor.getRoom().getHid());
                roomIn.setHonorTitle(honor.getRoom().getTitle());
            }

        }
        // Queued entries are keyed by uid: if user A is queued and enters again, the old entry is
        // dropped and the new one goes to the tail, so A appears once, with the latest data.
        if (queueMode) {
            RoomIn lastRoomIn = findRoomIn(uid);
            if (lastRoomIn != null) {
                queue.remove(lastRoomIn);
            }
            queue.add(roomIn);
        } else {
            showRoomIn(roomIn);
        }
    }

    private void showRoomIn(RoomIn roomIn) {
        // Cancels the showNextRunnable posted by an earlier banner, so it cannot fire during this
        // one and cut it short.
        hide();
        setVisibility(VISIBLE);

        if (roomIn.getShowType() == 0) {//排行
            parentLayout.setVisibility(VISIBLE);
            honorLayout.setVisibility(GONE);

            // Ranks other than 1 to 3 leave rankImage with the image from the previous banner; the
            // same holds for bgType values outside 1 to 3 below.
            if (roomIn.getRank() == 1) {
                rankImage.setImageResource(DrawableRes.roomin_rank_no1);
            } else if (roomIn.getRank() == 2) {
                rankImage.setImageResource(DrawableRes.roomin_rank_no2);
            } else if (roomIn.getRank() == 3) {
                rankImage.setImageResource(DrawableRes.roomin_rank_no3);
            }
            tipsText.setText(roomIn.getTips());
            nicknameText.setText(roomIn.getNickname());


            if (roomIn.getBgType() == 1) {
                playoutLayout.setBackgroundResource(DrawableRes.roomin_rank_boy);
            } else if (roomIn.getBgType() == 2) {
                playoutLayout.setBackgroundResource(DrawableRes.roomin_rank_girl);
            } else if (roomIn.getBgType() == 3) {
                playoutLayout.setBackgroundResource(DrawableRes.roomin_rank_local);
            }
            nicknameText.setTextColor(context.getResources().getColor(ColorRes.color_fff608));

        } else if (roomIn.getShowType() == 1) {//房间荣誉
            parentLayout.setVisibility(GONE);
            honorLayout.setVisibility(VISIBLE);

            // One category string and honour id build both URLs; the background id gets an _bg
            // suffix and also uses the current room id from RoomManager.
            String category = "room";
            // Loads with the application context, so the request is not bound to this view's
            // screen. placeholder(0) sets no placeholder drawable, dontAnimate drops the fade, and
            // RESOURCE caches the decoded image on disk.
            Glide.with(AppContextHolder.getContext())
                    .load(ApiUrls.getIconUrl(category, roomIn.getHonorId()))
                    .apply(new RequestOptions().placeholder(0).dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(honorImage);
            Glide.with(AppContextHolder.getContext())
                    .load(ApiUrls.getBackgroundUrl(category, roomIn.getHonorId() + "_bg", RoomManager.getInstance().getRoomId()))
                    .apply(new RequestOptions().placeholder(0).dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(honorBgImage);

            honorTipsText.setText(roomIn.getHonorTitle());
            honorNicknameText.setText(roomIn.getNickname());
            if (!TextUtils.isEmpty(roomIn.getRoyal_msg())) {
                honorRoyalMsgText.setText(roomIn.getRoyal_msg());
            } else {
                honorRoyalMsgText.setText("进入房间");
            }
        }

        // Starts a full screen width to the left. A showType other than 0 or 1 changes neither
        // panel but still animates and starts the timer.
        ObjectAnimator animator = AnimationUtil.createTranslateAnimator(this, -ScreenSize.width, 0, 350, new OvershootInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setAlpha(1F);
                // The display time counts from the start of the slide, so each banner is visible
                // for about 3 s, the 350 ms animation included.
                postDelayed(showNextRunnable, showDuration);
            }
        });
        animator.start();
    }
}
