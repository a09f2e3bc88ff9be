/*
 * Shows the stranger message list: it loads recent chat sessions from the NIM SDK and shows one
 * row per matching user from a paged server list. On create, initViews wires the views and then
 * loadRecentContacts filters, caps and sorts the sessions into contactMap, shows a ripple loading
 * state and calls requestGreetList. The ripple hides only after both the 3-second hideRippleTask
 * delay and the first page have finished; the flags listLoaded and rippleDelayDone let whichever
 * side finishes last switch to the list or the empty view. The adapter takes each row's profile
 * from greetList and its latest-message preview from contactMap by uid. Voice previews share one
 * MediaPlayer, with playingPosition and voiceTimer, which stopPlayback resets.
 */
package com.beltetix.quyouchat.msg.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.simplifyspan.view.NetTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.tools.DoubleUtils;
import com.beltetix.quyouchat.AnimRes;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.RippleBackground;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.GreetBean;
import com.beltetix.quyouchat.bean.http.GirlStrangeTipsResponse;
import com.beltetix.quyouchat.bean.http.GreetGirlListResponse;
import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.image.exposure.ExposureListener;
import com.beltetix.quyouchat.image.exposure.registry.ExposureRegistry;
import com.beltetix.quyouchat.image.debug.DebugLog;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.im.menu.ActionMenuDialog;
import com.beltetix.quyouchat.im.chat.ChatHelper;
import com.beltetix.quyouchat.nim.extension.attachment.GiftAttachment;
import com.beltetix.quyouchat.im.chat.attachment.GiftOnDynamicAttachment;
import com.beltetix.quyouchat.im.chat.attachment.RecalledGiftAttachment;
import com.beltetix.quyouchat.im.chat.attachment.SweetCircleCommentAttachment;
import com.beltetix.quyouchat.im.block.BlocklistRegistry;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.msg.view.AntiInfestDialog;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.text.MessageTextParser;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.bean.SystemMessageConfig;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.popuwindow.RecentConstactsItemLongClickPopuWindow;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tendcloud.dot.DotOnclickListener;

import richtext.span.build.SpanBuilder;
import richtext.span.build.unit.ImageSpanUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

// 陌生人消息列表
public class QycIMStrangerListActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GreetAdapter2 adapter;
    private ViewGroup rippleLayout;
    private RippleBackground rippleView;
    private Handler handler;
    private View emptyView;
    private View emptyButton;

    private ActionMenuDialog menuDialog;
    private RecentConstactsItemLongClickPopuWindow longClickPopup;

    private List<GreetBean> greetList = new ArrayList<>();
    private HashMap<String, RecentContact> contactMap = new HashMap<>();
    private int pageNum = 1;
    private boolean listLoaded = false;
    private boolean rippleDelayDone = false;

    private int playingPosition = -1;
    private MediaPlayer mediaPlayer;
    private Chronometer voiceTimer;
    private long playStartTime;
    private long voiceDuration;

    /**
     * Returns early for users whose sex value is 2, when fewer than 10 contacts are loaded, when
     * the boy_anti_infest config flag is true, or when a dialog was already made. Otherwise it
     * asks the server and shows AntiInfestDialog only if the returned costlevel is 3 or more.
     * Because strangeTipsDialog is set and never cleared, the dialog appears at most once per
     * activity instance.
     */
    private void showStrangeTipsIfNeeded() {
        if (AppSession.getInstance().getSex() == 2) {
            return;
        }
        if (contactMap == null || contactMap.size() < 10) {
            return;
        }
        // 页面累计消息达到10条，才开始提示
        boolean tipsNeverShow = (boolean) AppSession.getInstance().getConfig().getValue("boy_anti_infest", false);
        if (tipsNeverShow) {
            return;
        }
        if (strangeTipsDialog != null) {
            return;
        }
        HashMap<String, String> params = CommonUtils.getBaseParams();
        String url = ApiUrls.getUrl("/pushsetting/strange_tips");
        HttpClient.request(url, params, new HttpCallback(GirlStrangeTipsResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() == 1) {
                    GirlStrangeTipsResponse resp = (GirlStrangeTipsResponse) response;
                    if (resp.getData() != null) {
                        if (resp.getData().getCostlevel() < 3) {
                            return;
                        }
                        // Checked again here because showState(1) can run more than once before
                        // the first response arrives, so several requests may be pending; the
                        // first reply creates the dialog and later ones stop here.
                        if (strangeTipsDialog != null) {
                            return;
                        }
                        strangeTipsDialog = new AntiInfestDialog(QycIMStrangerListActivity.this);
                        strangeTipsDialog.show();
                    }
                }
            }
        });
    }

    /**
     * A non-null value means the tips dialog was already created; both the pre-request and
     * in-callback checks read it.
     */
    private AntiInfestDialog strangeTipsDialog;

    /**
     * Fetches one page of greet profiles and appends it to greetList. Only page 1 sends the uids
     * of the loaded contacts; later pages, started by load-more, send just the page number, e.g.
     * "2" after the first load-more.
     */
    private void requestGreetList() {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        String url = ApiUrls.getUrl("/social/match/replygirls");
        if (pageNum == 1) {
            params.put("uids", buildUidsParam());
        }
        params.put("page", "" + pageNum);
        HttpClient.request(url, params, new HttpCallback(GreetGirlListResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                // On a failed first page the list counts as loaded and the empty state is
                // requested. showState(2) does nothing while the ripple is visible, so if the
                // 3-second delay has already run, hideRippleTask is posted to hide the ripple and
                // show the empty view; otherwise the pending delayed task does it.
                if (pageNum == 1) {
                    listLoaded = true;
                    showState(2);
                    if (rippleDelayDone) {
                        handler.post(hideRippleTask);
                    }
                }
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                refreshLayout.finishLoadMore();
                int irc = response.getResult();
                GreetGirlListResponse r = (GreetGirlListResponse) response;
                if (irc == 1 && r.getData() != null && r.getData().size() > 0) {
                    greetList.addAll(r.getData());

                    adapter.notifyDataSetChanged();

                    // Paging stops once at least as many profiles have arrived as contacts were
                    // sent. For example, 15 contacts and a first page of 15 rows ends load-more at
                    // once.
                    if (greetList.size() >= contactMap.size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

                // Same hand-off as the failure path: the first page marks the list loaded, and the
                // ripple is hidden here only if its 3-second delay has already passed.
                if (pageNum == 1) {
                    listLoaded = true;
                    showState(greetList.size() <= 0 ? 2 : 1);
                    if (rippleDelayDone) {
                        handler.post(hideRippleTask);
                    }
                }

            }
        });
    }

    /**
     * Joins the map keys with commas and cuts the trailing comma, so keys a and b give "a,b," and
     * then "a,b". The key order is newest first after sortContactsByTime. It is reached only from
     * page 1, which loadRecentContacts requests only when the map is non-empty, so there is always
     * a comma to cut.
     */
    private String buildUidsParam() {
        StringBuilder builder = new StringBuilder();
        for (String uid : contactMap.keySet()) {
            builder.append(uid).append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * Creates the player lazily. stopPlayback releases it and sets the field to null, so each
     * playback gets a new player with these three listeners attached again.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (QycIMStrangerListActivity.this.voiceTimer != null) {
                        // The base is set to the current time so the row's chronometer counts up
                        // from zero while the clip plays.
                        QycIMStrangerListActivity.this.voiceTimer.setBase(SystemClock.elapsedRealtime());
                        QycIMStrangerListActivity.this.voiceTimer.start();
                    }
                    QycIMStrangerListActivity.this.mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    QycIMStrangerListActivity.this.stopPlayback();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Shows a toast and releases the player through stopPlayback, so the row
                    // returns to its idle duration display.
                    CommonUtils.showToast("播放失败");
                    QycIMStrangerListActivity.this.stopPlayback();
                    return false;
                }
            });
        }
    }

    /**
     * Any result code other than 200, or a null list, leaves the page as it is. Each kept session
     * is marked read at once, and official ids and blocklisted uids are skipped. If any contacts
     * remain, they are sorted, the ripple loading state is shown and page 1 is requested;
     * otherwise the empty view is shown directly.
     */
    private void loadRecentContacts() {
        /**
         * 查询最近联系人列表数据
         */
        NIMClient.getService(MsgService.class)
                .queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                        if (code != 200 || recents == null) {
                            return;
                        }
                        for (RecentContact contact : recents) {
                            String uid = contact.getContactId();
                            if (SystemMessageConfig.isOfficialId(uid)) {
                                continue;
                            }
                            if (BlocklistRegistry.Companion.getInstance().contains(uid)) {
                                continue;
                            }
                            if (contact.getUnreadCount() > 0) {
                                NIMClient.getService(MsgService.class)
                                        .clearUnreadCount(uid, SessionTypeEnum.P2P);
                            }
                            contactMap.put(uid, contact);
                            // The uid is put before the size check, so the map can hold up to 200
                            // contacts. The 200th put makes the size 200 and stops the loop. A
                            // repeated uid overwrites the earlier entry.
                            if (contactMap.size() >= 200) {// 最多显示200条
                                break;
                            }
                        }
                        // contactMap is replaced by the sorted LinkedHashMap, so buildUidsParam
                        // and the adapter's lookups see the newest-first order.
                        if (contactMap.size() > 0) {
                            contactMap = sortContactsByTime(contactMap);
                            showState(0);
                            requestGreetList();
                        } else {
                            showState(2);
                        }
                    }
                });
    }

    /**
     * Needs a fresh player from initMediaPlayer, since the click handler calls stopPlayback first.
     * prepareAsync returns at once and onPrepared starts the audio. Any exception from
     * setDataSource or prepareAsync is shown as a toast with its message and logged.
     */
    private void playVoice(String uri) {
        try {
            initMediaPlayer();
            mediaPlayer.setDataSource(uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            CommonUtils.showToast("播放错误：" + e.getMessage());
            Logger.getInstance().logException(e);
        }
    }

    /**
     * 0-加载中 1-有列表 2-空列表
     */
    private void showState(int state) {
        // State 0 shows the ripple and schedules hideRippleTask after 3000 ms. States 1 and 2 act
        // only when the ripple is GONE, so while loading they are ignored until hideRippleTask
        // hides the ripple and calls showState again.
        if (state == 0) {// 加载
            rippleLayout.setVisibility(View.VISIBLE);
            rippleView.startRippleAnimation();
            handler.postDelayed(hideRippleTask, 3000);

            refreshLayout.setVisibility(View.GONE);
        } else if (state == 1) {// 有列表
            if (rippleLayout.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                refreshLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);

                // The stranger tips check runs only when the list is actually shown.
                showStrangeTipsIfNeeded();
            }
        } else if (state == 2) {// 空列表
            if (rippleLayout.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

                refreshLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The popup is created once, but its listener is set again on each long press so it uses the
     * pressed position. Index 0 deletes the session through ChatHelper, removes the row, shows the
     * empty state when none are left, and stops audio if the deleted row was the one playing.
     */
    private void showLongClickPopup(int position) {
        if (longClickPopup == null) {
            longClickPopup = new RecentConstactsItemLongClickPopuWindow(this, 101, -1);
        }
        longClickPopup.setOnPopuItemclickListener(new RecentConstactsItemLongClickPopuWindow.OnPopuItemclickListener() {
            @Override
            public void click(int index) {
                if (index == 0) {
                    // 删除
                    ChatHelper.deleteRecentContact(contactMap.get(greetList.get(position).getUid()));
                    greetList.remove(position);
                    adapter.notifyItemRemoved(position);
                    // Rows below the removed one are rebound so their layout positions, which
                    // playback and long-press logic rely on, match the shortened list.
                    adapter.notifyItemRangeChanged(position, greetList.size());
                    if (greetList.size() == 0) {
                        showState(2);
                    }
                    longClickPopup.dismiss();
                    // position is the index the row had before removal, which is the value
                    // playingPosition was set from.
                    if (mediaPlayer != null && mediaPlayer.isPlaying() && position == playingPosition) {
                        stopPlayback();
                    }
                }
            }
        });

        // Shown centred over the refresh layout rather than next to the pressed row.
        longClickPopup.showAtLocation((View) findViewById(IdRes.smart_refresh_layout), Gravity.CENTER, 0, 0);
    }

    /**
     * Copies the entries into a list, sorts them by getTime newest first, and rebuilds them in a
     * LinkedHashMap so that order survives iteration.
     */
    private HashMap<String, RecentContact> sortContactsByTime(HashMap<String, RecentContact> contactsMap) {
        // 1、将HashMap的entry对象保存到一个list集合之中
        Set<Map.Entry<String, RecentContact>> entrySet = contactsMap.entrySet();
        List<Map.Entry<String, RecentContact>> list = new ArrayList<Map.Entry<String, RecentContact>>(entrySet);

        // 2、给集合进行排序(由大到小)
        Collections.sort(list, (c1, c2) -> {
            // The sign of the long difference is used instead of casting it to int, which could
            // overflow. Times 1000 and 3000 give -2000 and a result of 1, so the entry with time
            // 3000 comes first.
            long a = c1.getValue().getTime() - c2.getValue().getTime();
            return a == 0 ? 0 : (a > 0 ? -1 : 1);
        });

        // 3、输出list
        LinkedHashMap<String, RecentContact> result = new LinkedHashMap<>();
        for (Map.Entry<String, RecentContact> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Releases the player so the next play starts from a fresh instance. The chronometer base is
     * moved back by voiceDuration, so the stopped timer shows the clip length again.
     * playingPosition is reset inside the timer branch; the play click always sets voiceTimer
     * together with playingPosition.
     */
    private void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;

        if (voiceTimer != null) {
            voiceTimer.stop();
            voiceTimer.setBase(SystemClock.elapsedRealtime() - voiceDuration);
            voiceTimer = null;
            playingPosition = -1;
        }
    }

    /**
     * Binds each GreetBean row; the latest-message preview comes from contactMap by uid, not from
     * the bean.
     */
    private class GreetAdapter2 extends BaseQuickAdapter<GreetBean, ViewHolder> {

        public GreetAdapter2(int layoutResId, List<GreetBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(ViewHolder holder, GreetBean greet) {
            ImageLoader.load(holder.appfaceView, greet.getAppface());
            holder.nicknameView.setText(greet.getNickname());

            // Age 22 with distance "未知距离" and an empty skill gives just "22岁"; a known distance
            // and a skill are each added after a "·".
            String content = greet.getAge() + "岁";
            String distance = CommonUtils.formatDistance(greet.getDistance(), greet.getLocation());
            if (!distance.equals("未知距离")) {
                content += "·" + distance;
            }
            if (!TextUtils.isEmpty(greet.getSkill())) {
                content += "·" + greet.getSkill();
            }
            holder.introView.setText(content);

            if (greet.getOnline_flg() == 1) {
                holder.onlineView.setVisibility(View.VISIBLE);
            } else {
                holder.onlineView.setVisibility(View.GONE);
            }

            if (greet.getIsVerfy() == 1) {
                holder.authView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
                // between verified and unverified rows.
                holder.authView.setVisibility(View.INVISIBLE);
            }

            // Avatar and nickname open the profile, the whole row opens a P2P chat, and the hi
            // button opens the card greeting page with receiverId and nickname extras and a bottom
            // slide animation.
            View.OnClickListener headClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openUserInfo(QycIMStrangerListActivity.this, greet.getUid(), greet.getAppface(), "陌生人页");
                }
            };
            holder.appfaceView.setOnClickListener(DotOnclickListener.getDotOnclickListener(headClick));
            holder.nicknameView.setOnClickListener(DotOnclickListener.getDotOnclickListener(headClick));
            holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatHelper.startP2PChat(QycIMStrangerListActivity.this, greet.getUid(), null, greet.getNickname(), "陌生人页");
                }
            }));
            holder.greetHiView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳到卡片打招呼页
                    Intent i = new Intent(QycIMStrangerListActivity.this, QycIMStrangerCardMsgActivity.class);
                    i.putExtra("receiverId", greet.getUid());
                    i.putExtra("nickname", greet.getNickname());
                    startActivity(i);
                    overridePendingTransition(AnimRes.push_bottom_in, AnimRes.push_bottom_out);
                }
            }));

            holder.greetImgView.setVisibility(View.GONE);
            holder.greetGiftView.setVisibility(View.GONE);
            holder.greetGiftNumView.setVisibility(View.GONE);
            holder.greetVoiceLayout.setVisibility(View.GONE);
            holder.netTextView.setVisibility(View.GONE);
            holder.greetContentView.setVisibility(View.VISIBLE);
            // A uid returned by the server that has no session in contactMap gets no time or
            // preview set in this bind.
            RecentContact contact = QycIMStrangerListActivity.this.contactMap.get(greet.getUid());
            if (contact != null) {// 展示最新的一条消息
                // A recycled holder's chronometer may still be ticking from another row, so it is
                // stopped while any audio plays. Below it is restarted only if this row is the
                // playing one.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    holder.greetVoiceTimeView.stop();
                }
                holder.timeView.setText(TimeUtil.getTimeShowString(contact.getTime(), false));
                if (contact.getMsgType() == MsgTypeEnum.text) {
                    // Text is parsed and flattened, then placed in an HTML font tag so the body
                    // shows in a darker colour after the prefix.
                    String str = MessageTextParser.toText(MessageTextParser.parse(contact.getContent()));
                    holder.greetContentView.setText(
                            Html.fromHtml("Ta对你说：<font color='#333333'>" + str + "</font>"));
                } else if (contact.getMsgType() == MsgTypeEnum.audio) {
                    holder.greetContentView.setText("Ta对你说：");
                    holder.greetVoiceLayout.setVisibility(View.VISIBLE);
                    AudioAttachment audioAtt = (AudioAttachment) contact.getAttachment();
                    // For the playing row the base works out to playStartTime, so the timer keeps
                    // counting from when playback began. Started 4 seconds ago, it shows 0:04 and
                    // keeps running.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()
                            && holder.getLayoutPosition() == playingPosition) {
                        holder.greetVoiceTimeView.setBase(SystemClock.elapsedRealtime()
                                - (SystemClock.elapsedRealtime() - playStartTime));
                        holder.greetVoiceTimeView.start();
                    } else {
                        // When idle, the base is moved back by the clip duration so the
                        // chronometer shows the length without running.
                        holder.greetVoiceTimeView.setBase(SystemClock.elapsedRealtime() - audioAtt.getDuration());
                        holder.greetVoiceLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps in quick succession are ignored so one double tap does not
                                // start and stop playback.
                                if (DoubleUtils.isFastDoubleClick()) {
                                    return;
                                }
                                // needPlay is read before stopPlayback, because stopPlayback sets
                                // playingPosition to -1. Tapping the playing row only stops it;
                                // tapping another row stops the current clip and starts the new
                                // one.
                                boolean needPlay = holder.getLayoutPosition() != playingPosition;
                                if (mediaPlayer != null) {
                                    stopPlayback();
                                }
                                if (needPlay) {
                                    // Timer, duration and position are stored before playVoice so
                                    // onPrepared and stopPlayback find them.
                                    voiceTimer = holder.greetVoiceTimeView;
                                    voiceDuration = audioAtt.getDuration();

                                    playingPosition = holder.getLayoutPosition();
                                    playStartTime = SystemClock.elapsedRealtime();
                                    playVoice(audioAtt.getUrl());
                                }
                            }
                        }));
                    }
                    Logger.getInstance().log(audioAtt.getUrl());
                } else if (contact.getMsgType() == MsgTypeEnum.avchat) {
                    holder.greetContentView.setText("[音视频通话]");
                } else if (contact.getMsgType() == MsgTypeEnum.custom) {
                    MsgAttachment att = contact.getAttachment();
                    // A comment on one of the user's dynamics shows the comment text with emoji
                    // parsed by MoonUtil, plus a thumbnail: the first image for a "pic" dynamic,
                    // or else the video poster. The URL stays null when neither exists.
                    if (att instanceof SweetCircleCommentAttachment) {
                        SweetCircleCommentAttachment commentAtt = (SweetCircleCommentAttachment) att;
                        SweetCircleDynamic dynamic = commentAtt.getDynamic();
                        String contentStr = MessageTextParser.toText(commentAtt.getComment().getContentArray());
                        String comment = "Ta评论了你的动态：" + contentStr;
                        MoonUtil.identifyFaceExpression(AppContextHolder.getContext(), holder.greetContentView,
                                comment, 0);
                        holder.greetImgView.setVisibility(View.VISIBLE);
                        String url = null;
                        if (dynamic.getType().equals("pic") && dynamic.getImgs() != null && dynamic.getImgs().size() > 0) {
                            url = dynamic.getImgs().get(0).getUrl();
                        } else if (dynamic.getVideo() != null) {
                            url = dynamic.getVideo().getPost();
                        }
                        ImageLoader.load(holder.greetImgView, url);
                    } else if (att instanceof GiftAttachment) {
                        GiftAttachment giftAtt = (GiftAttachment) att;
                        holder.greetContentView.setText("Ta送了你礼物：");
                        holder.greetImgView.setVisibility(View.VISIBLE);

                        holder.greetGiftView.setVisibility(View.VISIBLE);
                        holder.greetVoiceLayout.setVisibility(View.GONE);
                        if (att instanceof GiftOnDynamicAttachment) {
                            SweetCircleDynamic dynamic = ((GiftOnDynamicAttachment) giftAtt).getDynamic();
                            String url = null;
                            if (dynamic.getType().equals("pic") && dynamic.getImgs() != null && dynamic.getImgs().size() > 0) {
                                url = dynamic.getImgs().get(0).getUrl();
                            } else if (dynamic.getVideo() != null) {
                                url = dynamic.getVideo().getPost();
                            }
                            ImageLoader.load(holder.greetImgView, url);
                            holder.greetImgView.setVisibility(View.VISIBLE);
                        } else {
                            holder.greetImgView.setVisibility(View.GONE);
                        }
                        String giftImgStr = null;
                        // The attachment's own image URL is used only when both URL and name are
                        // present; otherwise the icon URL is built from the numeric gift id, and
                        // Integer.parseInt throws NumberFormatException for a non-numeric id.
                        if (!TextUtils.isEmpty(giftAtt.getGiftImageUrl()) && !TextUtils.isEmpty(giftAtt.getGiftName())) {
                            giftImgStr = giftAtt.getGiftImageUrl();
                        } else if (giftAtt.getGiftId() != null) {
                            int gId = Integer.parseInt(giftAtt.getGiftId());
                            giftImgStr = ApiUrls.getGiftIconUrl(gId);
                        }
                        ImageLoader.loadWithPlaceholder(holder.greetGiftView, giftImgStr, DrawableRes.default_im_gift_icon);
                        holder.greetGiftNumView.setVisibility(View.VISIBLE);
                        holder.greetGiftNumView.setText("×" + giftAtt.getGiftCount());
                    } else if (att instanceof RecalledGiftAttachment) {
                        // A recalled gift swaps the plain text view for netTextView. Without a
                        // server title it builds the red "[ icon 回消息得礼物 ]" span with a 16dp icon;
                        // with a title it shows the title as given.
                        holder.greetContentView.setVisibility(View.GONE);
                        holder.netTextView.setVisibility(View.VISIBLE);

                        RecalledGiftAttachment recalledAtt = (RecalledGiftAttachment) att;
                        if (TextUtils.isEmpty(recalledAtt.getTitle())) {
                            // 没有服务端返回标题，使用默认的
                            SpanBuilder str = new SpanBuilder();
                            str.appendText("[ ");
                            ImageSpanUnit iconSpan = new ImageSpanUnit(mContext, CommonUtils.decodeBitmap(mContext.getResources(), DrawableRes.icon_msg_strike_gift, DensityUtil.dp2px(16.0F), DensityUtil.dp2px(16.0F)));
                            iconSpan.setAlignment(2);
                            str.appendUnit(iconSpan);
                            str.appendText(" 回消息得礼物 ]");
                            holder.netTextView.setTextColor(Color.parseColor("#E7402E"));
                            holder.netTextView.setText(str.build());
                        } else {
                            holder.netTextView.setText(recalledAtt.getTitle());
                        }
                    } else {
                        // Any other custom attachment gets a fixed teaser line.
                        holder.greetContentView.setText("偷看我这么久，不来和我聊聊吗?");
                    }
                }
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. For each adapter position from first
     * to last inclusive, it logs the row's uid and skips null items.
     */
    private final ExposureListener listenerCallback = new ExposureListener() {
        @Override
        public void onVisibleRange(int first, int last) {
            for (int i = first; i <= last; i++) {
                GreetBean item = adapter.getItem(i);
                if (item != null) {
                    DebugLog.log("列表", item.getUid() + "");
                }
            }
        }

        @Override
        public RecyclerView getRecyclerView() {
            return recyclerView;
        }
    };

    /**
     * 水波动画结束
     */
    private Runnable hideRippleTask = new Runnable() {
        @Override
        public void run() {
            rippleDelayDone = true;
            if (listLoaded && rippleLayout.getVisibility() == View.VISIBLE) {
                rippleView.stopRippleAnimation();
                rippleLayout.setVisibility(View.GONE);
                // Called after the ripple is set to GONE so showState's visibility check lets the
                // list or the empty view appear.
                showState(greetList.size() > 0 ? 1 : 2);// 列表数据加载完成，并且动画结束才显示列表
            }
        }
    };

    /**
     * Looks up each view of a greet_list_item row once, when the holder is created, so convert can
     * reuse them.
     */
    public static class ViewHolder extends BaseViewHolder {
        SimpleDraweeView headeffectView, appfaceView;
        TextView nicknameView, introView, timeView;// 头像，昵称，年龄，时间
        View onlineView, authView;// 在线
        ImageView noLikeView;// 不喜欢
        TextView greetHiView;// 聊聊

        TextView greetContentView;
        NetTextView netTextView;// 解析链接的内容
        SimpleDraweeView greetImgView;
        ImageView greetGiftView;
        TextView greetGiftNumView;

        ViewGroup greetVoiceLayout;
        Chronometer greetVoiceTimeView;

        public ViewHolder(View itemView) {
            super(itemView);

            headeffectView = itemView.findViewById(IdRes.greet_card_item_head_effect);
            appfaceView = itemView.findViewById(IdRes.greet_card_item_appface);
            nicknameView = itemView.findViewById(IdRes.greet_card_item_nickname);
            introView = itemView.findViewById(IdRes.greet_card_item_intro);
            timeView = itemView.findViewById(IdRes.greet_card_item_time);
            onlineView = itemView.findViewById(IdRes.greet_card_item_online);
            authView = itemView.findViewById(IdRes.greet_card_item_auth);

            noLikeView = itemView.findViewById(IdRes.card_no_like);
            greetHiView = itemView.findViewById(IdRes.greet_card_item_hi);

            greetContentView = itemView.findViewById(IdRes.greet_card_item_content_text);
            netTextView = itemView.findViewById(IdRes.greet_card_item_content_net_text);

            greetImgView = itemView.findViewById(IdRes.greet_card_item_content_img);
            greetGiftView = itemView.findViewById(IdRes.greet_card_item_content_gift);
            greetGiftNumView = itemView.findViewById(IdRes.greet_card_item_content_gift_num);

            greetVoiceLayout = itemView.findViewById(IdRes.greet_card_item_content_voice);
            greetVoiceTimeView = itemView.findViewById(IdRes.greet_card_item_content_voice_time);
        }
    }

    @Override
    public void onClick(View v) {
        // Back finishes the page. The empty-state button opens the main activity on its
        // "recommend" tab and finishes. The menu button lazily builds an ActionMenuDialog whose
        // clear-list item asks for confirmation first.
        int id = v.getId();

        if (id == IdRes.top_back) {
            finish();
        } else if (id == IdRes.card_list_empty_btn) {
            Intent i = new Intent(getBaseContext(), QycMainActivity.class);
            i.putExtra("tab", "recommend");
            startActivity(i);
            finish();
        } else if (id == IdRes.top_right_menu) {
            if (menuDialog == null) {
                menuDialog = new ActionMenuDialog(QycIMStrangerListActivity.this, 2);
                menuDialog.setOnMenuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuDialog.dismiss();
                        int id = v.getId();
                        if (id == IdRes.dialog_clear_list_btn) {
                            ConfirmDialog confirm = new ConfirmDialog(QycIMStrangerListActivity.this);
                            confirm.setContent("确定清空聊天列表吗？清空后，你与陌生人的聊天记录将不可恢复");
                            confirm.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirm.dismiss();

                                    // Confirming deletes every session held in contactMap, not
                                    // just the rows loaded so far, then shows the empty state.
                                    for (RecentContact contact : contactMap.values()) {
                                        ChatHelper.deleteRecentContact(contact);
                                    }

                                    showState(2);
                                }
                            });
                            confirm.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirm.dismiss();
                                }
                            });
                            confirm.show();
                        }
                    }
                });
            }
            // Any exception from showing the menu is logged instead of propagating.
            try {
                menuDialog.show();
            } catch (Exception e) {
                Logger.getInstance().logException(e);
            }
        }
    }


    /**
     * Pull-to-refresh is off and only load-more pages are fetched. The ripple starts GONE so that
     * when loadRecentContacts finds no contacts, showState(2) passes its visibility check and
     * shows the empty view at once.
     */
    private void initViews() {
        View backView = findViewById(IdRes.top_back);
        ImageView menuView = findViewById(IdRes.top_right_menu);
        backView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        menuView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        emptyView = findViewById(IdRes.card_list_empty);
        emptyButton = findViewById(IdRes.card_list_empty_btn);

        refreshLayout = findViewById(IdRes.smart_refresh_layout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number rises before the request is sent and is not restored if the
                // request fails.
                pageNum++;
                requestGreetList();
            }
        });

        recyclerView = findViewById(IdRes.card_list);

        adapter = new GreetAdapter2(LayoutRes.greet_list_item, greetList);
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showLongClickPopup(position);
                return true;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        emptyButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        // Created on the UI thread, so both the delayed and the posted hideRippleTask run on it
        // and may touch views.
        handler = new Handler();

        rippleLayout = findViewById(IdRes.card_ripple_layout);
        rippleLayout.setVisibility(View.GONE);

        rippleView = findViewById(IdRes.card_ripple_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must exist before loadRecentContacts, because its callback calls showState and
        // requestGreetList, which use them.
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_msg_stranger_list);

        initViews();

        loadRecentContacts();

        ExposureRegistry.getInstance().register(listenerCallback);
    }

    @Override
    public void onDestroy() {
        // Removes any pending hideRippleTask so it cannot touch views after the activity is
        // destroyed.
        super.onDestroy();
        ExposureRegistry.getInstance().unregister(listenerCallback);

        if (handler != null) {
            handler.removeCallbacks(hideRippleTask);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopPlayback();
    }
}
