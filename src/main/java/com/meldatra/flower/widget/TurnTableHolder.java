/*
 * Hosts a spinning elimination wheel. Users join up to a limit while a countdown runs. Then the
 * wheel spins once per elimination until one user is left, who is shown as the winner. Joins,
 * config binding and settling fill joinedUsers and the counters. startGame hands an elimination
 * order to a message chain on handler: message 0 spins to the next target, and eliminate drops
 * that user and queues message 1 (next spin) or message 2 (winner). The playing flag blocks every
 * join path while that chain runs, and joinedUsers is the same list TurnTableView draws from.
 */
package com.meldatra.flower.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.TurnActivityConfigModel;
import com.meldatra.flower.http.model.TurnTableUser;

import de.hdodenhof.circleimageview.CircleImageView;

import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.CountManager;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.util.ResourceUtils;
import core.app.common.utils.SafeHandler;
import com.meldatra.flower.util.SoundPlayer;
import com.meldatra.flower.utils.ToastUtils;
import lib.app.core.widget.SafeClickListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class TurnTableHolder extends ConstraintLayout implements SafeHandler.HandleMessageListener, CountManager.CountdownListener {

    // UI
    public TurnTableView turnTableView;
    public FrameLayout iconsHolder;
    public ImageView joinIcon;
    public FrameLayout outerHolder;
    public CircleImageView outerAvatar;
    public FrameLayout winnerHolder;
    public CircleImageView winnerAvatar;
    public TextView loserNotice;
    public TextView winnerNameText;
    public TextView winnerNumText;
    public TextView numLimitText;
    public TextView priceText;
    public LinearLayout timerHolder;
    public TextView timerMinuteTens;
    public TextView timerMinuteOnes;
    public TextView timerSecondTens;
    public TextView timerSecondOnes;

    /**
     * Optional callback. Every call site checks it for null first, so leaving it unset just drops
     * the events.
     */
    public TableListener tableListener;

    // Data
    public boolean playing;
    /**
     * Round id from the latest config, passed back through onJoinRequested.
     */
    public long turnId;
    /**
     * Amount reported with the win. It is set by startGame or settleGame and shown in
     * winnerNumText.
     */
    public int winNum;
    /**
     * Countdown remaining in milliseconds. onCountdownTick lowers it and updateTimer renders it as
     * mm:ss.
     */
    public long gameTime;
    /**
     * The pot shown is the joined count times this price.
     */
    public int joinPrice;
    /**
     * Never reassigned, because the constructor hands this exact list to TurnTableView. It must be
     * edited in place (clear, addAll, remove) for the wheel to follow it.
     */
    public List<TurnTableUser> joinedUsers = new ArrayList<>();
    /**
     * Elimination order for the running game, consumed from the front. The single entry left at
     * the end is what showWinner reads as the winner. startGame replaces this field with the
     * caller's list instead of copying it.
     */
    public List<TurnTableUser> rewardUsers = new ArrayList<>();
    /**
     * Join limit, which stays 10 until a config supplies one.
     */
    public int totalJoin = 10;

    /**
     * Delivers the what 0, 1 and other messages to handleMessage, and runs the delayed steps of
     * eliminate and showWinner.
     */
    public SafeHandler handler = new SafeHandler(this);

    /**
     * Events sent to the host. A join click only calls onJoinRequested; the user is added later
     * through addUser, loadUsers or bindConfig.
     */
    public interface TableListener {
        void onJoinRequested(long turn);

        void onGameWon(TurnTableUser winner, int num);

        void onUserEliminated(TurnTableUser outer);

        void onWinnerDismissed();
    }

    public TurnTableHolder(@NonNull Context context) {
        this(context, null);
    }

    public TurnTableHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TurnTableHolder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflate first, since every findViewById below reads from this layout.
        inflate(context, R.layout.widget_turn_table_holder, this);
        setBackgroundResource(R.mipmap.turn_table_center_bg);
        
        turnTableView = findViewById(R.id.ttv_table);
        turnTableView.setUserList(joinedUsers);
        iconsHolder = findViewById(R.id.fl_icons_holder);
        joinIcon = findViewById(R.id.iv_join);
        joinIcon.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Same guards as addUser, checked here so a request is sent only when the current
                // account could join: no game running, table not full, not already in.
                if (playing) {
                    ToastUtils.getInstance().show("游戏已在进行中，请等待下一局");
                    return;
                }
                if (joinedUsers.size() >= totalJoin) {
                    ToastUtils.getInstance().show("人数已满，请等待下一局");
                    return;
                }
                // Membership is decided by TurnTableUser's equals against a user built from the
                // account id alone.
                if (joinedUsers.contains(new TurnTableUser(AccountManager.getUserId()))) {
                    ToastUtils.getInstance().show("您已加入游戏！");
                    return;
                }
                if (tableListener != null) {
                    tableListener.onJoinRequested(turnId);
                }
            }
        });

        outerHolder = findViewById(R.id.fl_out_holder);
        outerAvatar = findViewById(R.id.civ_outer_avatar);

        winnerHolder = findViewById(R.id.fl_winner_holder);
        winnerAvatar = findViewById(R.id.civ_winner_avatar);
        loserNotice = findViewById(R.id.tv_loser_notice);
        winnerNameText = findViewById(R.id.tv_winner_name_win);
        winnerNumText = findViewById(R.id.tv_winner_num);

        numLimitText = findViewById(R.id.tv_num_limit);
        priceText = findViewById(R.id.tv_price);
        
        timerHolder = findViewById(R.id.ll_timer_holder);
        timerMinuteTens = findViewById(R.id.tv_timer_0);
        timerMinuteOnes = findViewById(R.id.tv_timer_1);
        timerSecondTens = findViewById(R.id.tv_timer_2);
        timerSecondOnes = findViewById(R.id.tv_timer_3);
    }

    public void setOnTableListener(TableListener listener) {
        tableListener = listener;
    }

    /**
     * Appends one user during the join phase. It is ignored while playing or if the user is
     * already present, and refused with a toast when full. Example: a third user at joinPrice 20
     * with totalJoin 10 shows "3/10" and a pot of 60.
     */
    public void addUser(TurnTableUser user) {
        if (playing) {
            return;
        }
        if (joinedUsers.size() >= totalJoin) {
            ToastUtils.getInstance().show("人数已满，请等待下一局");
            return;
        }
        if (joinedUsers.contains(user)) {
            return;
        }
        joinedUsers.add(user);
        // Sectors are recomputed before layoutAvatars, which reads the new sweep angle.
        turnTableView.refresh();

        layoutAvatars();

        numLimitText.setText(MessageFormat.format("{0}/{1}", joinedUsers.size(), totalJoin));
        priceText.setText(String.valueOf(joinedUsers.size() * joinPrice));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!playing && timerHolder.getVisibility() == VISIBLE && gameTime > 0L) {
            CountManager.getInstance().removeListener(this);
            CountManager.getInstance().addListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks while off screen; onAttachedToWindow resumes them.
        CountManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Replaces the joined list while keeping the current limit, price and remaining time.
     */
    public void loadUsers(List<TurnTableUser> users) {
        applyUsers(users, totalJoin, joinPrice, gameTime);
    }

    public boolean isGamePlaying() {
        return playing;
    }

    /**
     * A join-phase config (isJoinFlag) reloads users, limit, price and countdown. Any other config
     * jumps straight to the settled state through settleGame, unless animationInProgress is true,
     * in which case only turnId changes.
     */
    public void bindConfig(TurnActivityConfigModel configModel, boolean animationInProgress) {
        turnId = configModel.getTurn();
        // 加入
        if (configModel.isJoinFlag()) {
            applyUsers(configModel.getJoinedUsers(), configModel.getTotalJoin(), configModel.getJoinPrice(), configModel.getGameTime());
        } else if (!animationInProgress) {
            // 结算
            numLimitText.setText(MessageFormat.format("{0}/{1}", configModel.getJoinedUsers().size(), configModel.getTotalJoin()));
            priceText.setText(String.valueOf(configModel.getJoinedUsers().size() * configModel.getJoinPrice()));
            settleGame(configModel.getJoinedUsers(), configModel.getRewardUsers(), configModel.getAwardPower(), configModel.getAnimationRemain());
        }
    }

    /**
     * Does nothing while playing, so a reload mid-game cannot replace the users being spun. A null
     * list is treated as empty and shows 0/totalJoin.
     */
    private void applyUsers(List<TurnTableUser> users, int totalJoin, int joinPrice, long gameTime) {
        if (playing) {
            return;
        }
        if (users == null) {
            users = new ArrayList<>();
        }
        // Copies into the shared list instead of reassigning it.
        joinedUsers.clear();
        joinedUsers.addAll(users);
        this.totalJoin = totalJoin;
        this.joinPrice = joinPrice;
        this.gameTime = gameTime;
        turnTableView.refresh();
        layoutAvatars();

        numLimitText.setText(MessageFormat.format("{0}/{1}", users.size(), totalJoin));
        priceText.setText(String.valueOf(users.size() * joinPrice));
        // Shows the countdown and registers it again; startGame is what hides and unregisters it.
        timerHolder.setVisibility(VISIBLE);
        updateTimer();
        CountManager.getInstance().addListener(this);
    }

    /**
     * Rebuilds one 22dp avatar per joined user, placed 26dp inside the table edge at the middle of
     * that user's sector. Angles run counterclockwise from 12 o'clock, matching TurnTableView's
     * slices. With 4 users the sweep is 90, so user 1 sits at 135 degrees, down and left of
     * centre.
     */
    private void layoutAvatars() {
        // Removing the children also discards the counter-rotation the spin set on them.
        iconsHolder.clearAnimation();
        iconsHolder.removeAllViews();
        final float radius = turnTableView.getTableRadius() - AutoSizeUtils.dp2px(getContext(), 26);
        float sweepNum = turnTableView.getOnlySwipeAngle();
        float[] center = turnTableView.getCenter();
        for (int i = 0; i < joinedUsers.size(); i++) {
            float radians = (float) Math.toRadians((i * sweepNum + (sweepNum / 2)));
            final float x = (float) (center[0] - radius * Math.sin(radians));
            final float y = (float) (center[1] - radius * Math.cos(radians));

            CircleImageView imageView = new CircleImageView(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int layoutSize = AutoSizeUtils.dp2px(getContext(), 22);
            lp.width = layoutSize;
            lp.height = layoutSize;
            // Margins set the top-left corner, so half the size is subtracted to centre the avatar
            // on (x, y).
            lp.leftMargin = (int) (x - (layoutSize / 2F));
            lp.topMargin = (int) (y - (layoutSize / 2F));
            iconsHolder.addView(imageView, lp);

            TurnTableUser user = joinedUsers.get(i);
            ImageLoader.load(getContext(), user.getAvatar(), imageView);
        }
    }

    /**
     * Splits milliseconds into four digits. Example: 754000 ms gives minute 12 and second 34
     * (754000 % 60000 = 34000), shown as 1 2 : 3 4.
     */
    private void updateTimer() {
        long minute = gameTime / (60 * 1000L);
        String timerMinuteTen = minute >= 10 ? String.valueOf(minute / 10L) : "0";
        String timerMinuteOne = String.valueOf(minute % 10L);
        long second = gameTime % (60 * 1000L) / 1000L;
        String timerSecondTen = second >= 10 ? String.valueOf(second / 10L) : "0";
        String timerSecondOne = String.valueOf(second % 10L);

        timerMinuteTens.setText(timerMinuteTen);
        timerMinuteOnes.setText(timerMinuteOne);
        timerSecondTens.setText(timerSecondTen);
        timerSecondOnes.setText(timerSecondOne);
    }

    @Override
    public void onCountdownTick() {
        gameTime -= 1000;
        if (gameTime <= 0L) {
            gameTime = 0L;
            CountManager.getInstance().removeListener(this);
        }
        updateTimer();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 转盘开始滚动
                outerHolder.setVisibility(GONE);
                TurnTableUser target = (TurnTableUser) msg.obj;

                // 2160 + 偏移角 = 实际旋转角度
                final int index = joinedUsers.indexOf(target);
                // 2160 is six full turns. The extra (index + 0.5) sectors turn clockwise until the
                // middle of the target's sector reaches 12 o'clock. Example: 4 users and index 2
                // give 2160 + 2.5 × 90 = 2385 degrees.
                int actualAngle = (int) (2160 + (index + 0.5) * turnTableView.getOnlySwipeAngle());

                SoundPlayer.play();

                ValueAnimator animator = ValueAnimator.ofFloat(0F, actualAngle);
                animator.setDuration(4000L);
                animator.setInterpolator(new DecelerateInterpolator());
                // The wheel and the avatar layer rotate together, while each avatar turns the
                // other way so faces stay upright.
                animator.addUpdateListener(animation -> {
                    float value = (float) animation.getAnimatedValue();
                    turnTableView.setRotation(value);
                    iconsHolder.setRotation(value);
                    for (int i = 0; i < iconsHolder.getChildCount(); i++) {
                        iconsHolder.getChildAt(i).setRotation(-value);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        TurnTableHolder.this.eliminate(index);
                    }
                });
                animator.start();

                break;
            case 1:
                // 本轮结束，如果还有其他人，开始下轮
                outerHolder.setVisibility(GONE);
                Message nextMsg = Message.obtain();
                nextMsg.what = 0;
                // Takes the next target off the front of rewardUsers. The 500 ms delay completes
                // the 7000 ms round that settleGame counts on.
                nextMsg.obj = rewardUsers.remove(0);
                handler.sendMessageDelayed(nextMsg, 500L);
                break;
            default:
                // 游戏结束，显示胜者
                showWinner();
                break;
        }
    }

    /**
     * Removes the user at the index the spin landed on, shows them as out and notifies the
     * listener. After 500 ms the wheel returns to 0 degrees and is redrawn for the smaller list.
     * Then message 1 follows in 2000 ms while more than one user remains, otherwise message 2 in
     * 2500 ms. Each round therefore lasts 4000 + 500 + 2000 + 500 = 7000 ms, and the last one 4000
     * + 500 + 2500 = 7000 ms.
     */
    private void eliminate(int index) {

        TurnTableUser outer = removeUserAt(index);

        outerHolder.setVisibility(VISIBLE);
        loserNotice.setText(MessageFormat.format("{0} 出局", outer.getNickName()));
        ImageLoader.loadAvatar(getContext(), outerAvatar, outer.getAvatar());

        if (tableListener != null) {
            tableListener.onUserEliminated(outer);
        }

        handler.postDelayed(() -> {
            // Rotation goes back to 0 before the relayout, because layoutAvatars places avatars
            // for an unrotated wheel.
            turnTableView.setRotation(0F);
            iconsHolder.setRotation(0F);
            for (int i = 0; i < iconsHolder.getChildCount(); i++) {
                iconsHolder.getChildAt(i).setRotation(0F);
            }
            turnTableView.refresh();
            layoutAvatars();

            if (joinedUsers.size() > 1) {
                Message nextMsg = Message.obtain();
                nextMsg.what = 1;
                handler.sendMessageDelayed(nextMsg, 2000L);
            } else {
                Message finalMsg = Message.obtain();
                finalMsg.what = 2;
                handler.sendMessageDelayed(finalMsg, 2500L);
            }
        }, 500L);
    }

    /**
     * Ends the game. It clears playing first so joins work again, then shows the first rewardUsers
     * entry as the winner, empties both lists and resets the wheel. The listener is called before
     * the lists are cleared. The panel hides after 5000 ms, the animationTime that settleGame
     * uses.
     */
    private void showWinner() {
        playing = false;
        outerHolder.setVisibility(GONE);
        winnerHolder.setVisibility(VISIBLE);
        TurnTableUser winner = rewardUsers.get(0);
        String nickName = winner.getNickName();
        // Names longer than 12 characters are cut to 12 and get "..." appended; a 15-character
        // name keeps its first 12.
        if (nickName.length() > 12) {
            nickName = nickName.substring(0, 12) + "...";
        }
        winnerNameText.setText(String.format(ResourceUtils.getString(R.string.name_win), nickName));
        winnerNumText.setText(String.valueOf(winNum));
        ImageLoader.loadAvatar(getContext(), winnerAvatar, winner.getAvatar());
        
        if (tableListener != null) {
            tableListener.onGameWon(winner, winNum);
        }
        
        // 重置数据
        joinedUsers.clear();
        rewardUsers.clear();
        // 重置转盘旋转角度
        turnTableView.setRotation(0F);
        iconsHolder.setRotation(0F);
        for (int i = 0; i < iconsHolder.getChildCount(); i++) {
            iconsHolder.getChildAt(i).setRotation(0F);
        }
        // 重置转盘数据
        turnTableView.refresh();
        layoutAvatars();
        
        handler.postDelayed(() -> {
            winnerHolder.setVisibility(GONE);
            if (tableListener != null) {
                tableListener.onWinnerDismissed();
            }
        }, 5000L);
        joinIcon.setImageResource(R.mipmap.turn_table_join_pointer);
    }
    
    /**
     * Needs at least two joined users. playing is set before the check and cleared again on
     * failure. The given list is kept, not copied, and its first entry is removed immediately as
     * the first target, so the caller's list changes. Message 0 goes out with no delay.
     */
    public void startGame(List<TurnTableUser> rewardUsers, int num) {
        if (playing) {
            ToastUtils.getInstance().show("轮盘游戏已在进行中");
            return;
        }
        playing = true;
        if (joinedUsers.size() > 1) {
            winNum = num;
            this.rewardUsers = rewardUsers;
            Message firstMsg = Message.obtain();
            firstMsg.what = 0;
            firstMsg.obj = rewardUsers.remove(0);
            handler.sendMessage(firstMsg);
            // Hides the countdown and stops its ticks for the whole game.
            timerHolder.setVisibility(GONE);
            CountManager.getInstance().removeListener(this);
            joinIcon.setImageResource(R.mipmap.turn_table_no_join_pointer);
        } else {
            playing = false;
            ToastUtils.getInstance().show("至少2人才能开始游戏");
        }
    }
    
    /**
     * Rebuilds a game already under way from animationRemain, the time left in its run. With n
     * reward entries the full run is (n - 1) rounds of 7000 ms plus the 5000 ms winner display.
     */
    public void settleGame(List<TurnTableUser> joinedUsers, List<TurnTableUser> rewardUsers, int award, long animationRemain) {
        long animationTime = 5000L;
        long aveTime = 7000L;
        
        // 当前总时间
        long nowTime = (rewardUsers.size() - 1) * aveTime + animationTime - animationRemain;
        // 总时间对应人数的区间（前取前）
        
        if (nowTime >= (rewardUsers.size() - 1) * aveTime) {
            this.winNum = award;
            // 最终结算，显示winner
            TurnTableUser winner = rewardUsers.get(rewardUsers.size() - 1);
            this.rewardUsers.clear();
            this.rewardUsers.add(winner);
            showWinner();
        } else {
            this.joinedUsers.clear();
            this.joinedUsers.addAll(joinedUsers);
            // 1 当前是第几个淘汰
            int eliminateTimes = (int) (nowTime / aveTime);
            for (int i = 0; i < eliminateTimes; i++) {
                TurnTableUser outer = rewardUsers.remove(0);
                this.joinedUsers.remove(outer);
            }
            this.rewardUsers.addAll(rewardUsers);
            turnTableView.refresh();
            layoutAvatars();
            // Passes this view's own list, which startGame then consumes from the front.
            startGame(this.rewardUsers, award);
        }
    }

    private TurnTableUser removeUserAt(int index) {
        return joinedUsers.remove(index);
    }

}
