/*
 * Shows the chat settings for one other user and lets the current user change how they relate to
 * that user. onCreate reads the account, nickname and remark name from the Intent, binds the views
 * and shows the names at once. It then calls loadSettings once to fetch the five switch states,
 * while onResume calls loadUserSpace each time the screen returns so bindRoomInfo can refresh the
 * profile header. A switch tap flips its boolean field first, then calls the matching post method,
 * which reads that field to decide what to send, and then redraws the icon. Remark editing goes
 * out through startActivityForResult and comes back through onActivityResult with
 * remarkRequestCode.
 */
package com.beltetix.quyouchat.msg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.http.DisturbResponse;
import com.beltetix.quyouchat.bean.http.ImSettingsResponse;
import com.beltetix.quyouchat.bean.http.like.ToUserRoomInfoResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.im.dialog.ClearRecordDialog;
import com.beltetix.quyouchat.im.block.BlocklistRegistry;
import com.beltetix.quyouchat.live.activity.QycH5WebViewActivity;
import com.beltetix.quyouchat.my.activity.QycReportActivity;
import com.beltetix.quyouchat.my.activity.QycSetRemarkNameActivity;
import com.beltetix.quyouchat.my.view.MyItemLayout;
import com.beltetix.quyouchat.noble.activity.QycNobleDressUpActivity;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

/**
 * The top back button and the plain rows are routed to onClick by view id, but the five switches
 * get their own right-image callbacks in initView instead.
 */
public class QycMsgChatSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView topTitleView;
    private View topBackView;

    private RelativeLayout userInfoLayout;
    private ImageView photoView;
    private TextView nicknameView;
    private LinearLayout nicknameLayout2;
    private TextView nicknameView2;
    private TextView ageView;
    private TextView levelView;
    private TextView positionView;
    private TextView timeView;
    private MyItemLayout disturbItem;
    private MyItemLayout blackFeedItem;
    private MyItemLayout followItem;
    private MyItemLayout blackItem;
    private MyItemLayout rechargeRuleItem;// 收益规则
    private MyItemLayout reportItem;
    private MyItemLayout clearRecordItem;
    private MyItemLayout remarkNameItem;
    private MyItemLayout upItem;
    private MyItemLayout dressUpItem;

    /**
     * The same account is sent under the key follow_uid, tuid or touid, depending on which
     * endpoint a request goes to.
     */
    private String targetAccount; // 对方账号
    private String nickname;// 昵称
    private String remarkName;//备注名

    /**
     * These five flags mirror the switch icons. A server value of exactly 1 means true, and a
     * toggle flips its flag before the request goes out, so each post method reads the state the
     * user wants, not the old one.
     */
    private boolean noPush;
    private boolean feedBlocked;
    private boolean followed;
    private boolean blacklisted;
    private boolean upEnabled;

    /**
     * onActivityResult compares against this value to tell a returning remark-name screen from any
     * other result.
     */
    private int remarkRequestCode = 100;

    /**
     * The endpoint depends on followed, which onFollowToggle has already flipped: true sends
     * follow and false sends cancel_follow. On either failure path the flag and the icon keep the
     * toggled value.
     */
    private void postFollow() {
        final String url = followed ? ApiUrls.getUrl("/live/fans/follow") : ApiUrls.getUrl("/live/fans/cancel_follow");

        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("follow_uid", targetAccount);
        HttpClient.request(url, params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                // Any result other than 1 counts as a refusal and shows the server's message.
                if (response.getResult() != 1) {
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * This follows the same pattern as postFollow but keys on feedBlocked and sends the account as
     * tuid.
     */
    private void postBlockFeed() {
        final String url = feedBlocked ? ApiUrls.getUrl("/feed/users/black") : ApiUrls.getUrl("/feed/users/blackrm");

        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("tuid", targetAccount);
        HttpClient.request(url, params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() != 1) {
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * All five switches stay hidden until the server answers, so none can be tapped while its flag
     * still holds its default false. If the request fails they stay hidden for the life of the
     * screen.
     */
    private void loadSettings() {
        disturbItem.setVisibility(View.GONE);
        blackFeedItem.setVisibility(View.GONE);
        followItem.setVisibility(View.GONE);
        blackItem.setVisibility(View.GONE);
        upItem.setVisibility(View.GONE);

        String url = ApiUrls.getUrl("/social/im/setting");
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("tuid", targetAccount);
        HttpClient.request(url, params, new HttpCallback(ImSettingsResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() == 1) {
                    // 设置UI
                    if (disturbItem != null) {
                        disturbItem.setVisibility(View.VISIBLE);
                        blackFeedItem.setVisibility(View.VISIBLE);
                        followItem.setVisibility(View.VISIBLE);
                        blackItem.setVisibility(View.VISIBLE);
                        upItem.setVisibility(View.VISIBLE);

                        ImSettingsResponse r = (ImSettingsResponse) response;
                        // If the result is 1 but the data is null, the switches become visible
                        // while the flags and icons keep whatever they held before.
                        if (r.getData() != null) {
                            // Only the value 1 turns a flag on, so a field of 0, 2 or any other
                            // number leaves that switch off.
                            noPush = r.getData().getIsnopush() == 1;
                            feedBlocked = r.getData().getIsfeed() == 1;
                            followed = r.getData().getIsfollow() == 1;
                            blacklisted = r.getData().getIsblack() == 1;
                            upEnabled = r.getData().getIsup() == 1;

                            setSwitchIcon(disturbItem, noPush);
                            setSwitchIcon(blackFeedItem, feedBlocked);
                            setSwitchIcon(followItem, followed);
                            setSwitchIcon(blackItem, blacklisted);
                            setSwitchIcon(upItem, upEnabled);
                        }
                    }
                }
            }
        });
    }

    /**
     * This runs from onResume, so the header reloads after coming back from the remark editor or
     * the user space screen. Only a result of 1 with non-null data reaches bindRoomInfo.
     */
    private void loadUserSpace() {
        String url = ApiUrls.getUrl("/v1-1/user/space");
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("touid", targetAccount);

        HttpClient.request(url, params, new HttpCallback(ToUserRoomInfoResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() == 1) {
                    com.beltetix.quyouchat.bean.http.like.ToUserRoomInfoResponse r = (com.beltetix.quyouchat.bean.http.like.ToUserRoomInfoResponse) response;
                    if (r.getData() != null) {
                        ToUserRoomInfoResponse.ToUserRoom userRoom = r.getData();
                        bindRoomInfo(userRoom);
                    }
                }
            }
        });
    }

    /**
     * Only this screen's request code, with RESULT_OK and a non-null Intent, is handled. The
     * remark may come back null or empty, in which case refreshRemarkName falls back to the
     * nickname.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == remarkRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                remarkName = data.getStringExtra("remarkname");
                refreshRemarkName();
            }
        }
    }

    /**
     * With remark "Amy" and nickname "amy123", the main line shows Amy and the second line shows
     * amy123. With an empty remark, the nickname moves to the main line and the second line is
     * hidden. If both are empty, the views keep whatever they already showed.
     */
    private void refreshRemarkName() {
        if (!TextUtils.isEmpty(remarkName)) {//优先显示备注名
            nicknameView.setText(remarkName);
            nicknameLayout2.setVisibility(View.VISIBLE);
            nicknameView2.setText(nickname);
        } else if (!TextUtils.isEmpty(nickname)) {
            nicknameLayout2.setVisibility(View.GONE);
            nicknameView.setText(nickname);
        }
    }

    /**
     * All five toggles keep this order: flip the flag, send the request that reads it, then redraw
     * the icon right away without waiting for the server.
     */
    private void onDisturbToggle(View v) {
        noPush = !noPush;
        postNoPush();
        setSwitchIcon(disturbItem, noPush);     //开关主动变化，需要手动切换UI
    }

    private void onBlockFeedToggle(View v) {
        feedBlocked = !feedBlocked;
        postBlockFeed();
        setSwitchIcon(blackFeedItem, feedBlocked);
    }

    private void onFollowToggle(View v) {
        followed = !followed;
        postFollow();
        setSwitchIcon(followItem, followed);
    }

    private void onBlackToggle(View v) {
        blacklisted = !blacklisted;
        postBlack();
        setSwitchIcon(blackItem, blacklisted);
    }

    private void onUpToggle(View v) {
        upEnabled = !upEnabled;
        postUp();
        setSwitchIcon(upItem, upEnabled);
    }

    /**
     * requested records the state that was sent. On a refusal the switch is rolled back only if
     * the flag still equals that value, so a tap made while the request was in flight is not
     * overwritten. For example, if a tap sets true and the server refuses, the flag becomes false
     * and the icon turns off. A network failure only shows a toast and does not roll back.
     */
    private void postBlack() {
        final String url = blacklisted ? ApiUrls.getUrl("/user/add_black") : ApiUrls.getUrl("/user/remove_black");
        final boolean requested = blacklisted;
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("touid", targetAccount);
        HttpClient.request(url, params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() != 1) {
                    CommonUtils.showToast(response.getMsg());
                    if (blacklisted == requested) {
                        blacklisted = !requested;
                        setSwitchIcon(blackItem, blacklisted);
                    }
                }
            }
        });
    }

    /**
     * On success the server returns the full no-push list, which replaces the one held by
     * BlocklistRegistry. A result other than 1 is ignored without a message.
     */
    private void postNoPush() {
        final String url = noPush ? ApiUrls.getUrl("/user/add_nopush") : ApiUrls.getUrl("/user/remove_nopush");

        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("touid", targetAccount);
        HttpClient.request(url, params, new HttpCallback(DisturbResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() == 1) {
                    DisturbResponse r = (DisturbResponse) response;
                    if (r.getData() != null) {
                        BlocklistRegistry.Companion.getInstance().setNoPushList(r.getData().getList());
                    }
                }
            }
        });
    }

    /**
     * Every switch icon in this screen is drawn here from its flag.
     */
    private void setSwitchIcon(MyItemLayout item, boolean on) {
        if (on) {
            item.setRightImg(getResources().getDrawable(DrawableRes.on));
        } else {
            item.setRightImg(getResources().getDrawable(DrawableRes.off));
        }
    }

    /**
     * Unlike the other switches, a single endpoint serves both directions, and type carries 1 or 0
     * from upEnabled.
     */
    private void postUp() {
        String url = ApiUrls.getUrl("/social/friend/up");
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("tuid", targetAccount);
        params.put("type", upEnabled ? "1" : "0");

        HttpClient.request(url, params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() == 1) {
                    // upEnabled is read when the reply arrives, not when the request was sent, so
                    // the pinned set follows the flag as it stands at that moment.
                    if (upEnabled) {
                        BlocklistRegistry.Companion.getInstance().addPinned(targetAccount);
                    } else {
                        BlocklistRegistry.Companion.getInstance().removePinned(targetAccount);
                    }
                }
            }
        });
    }

    /**
     * The nickname and remark from the server replace the ones taken from the Intent, so the
     * header shows the server's version after each resume.
     */
    public void bindRoomInfo(com.beltetix.quyouchat.bean.http.like.ToUserRoomInfoResponse.ToUserRoom userRoom) {
        String photoUrl = userRoom.getAppface();
        ImageLoader.load(photoView, photoUrl);
        nickname=userRoom.getOriginal_name();
        remarkName = userRoom.getRemark_name();
        refreshRemarkName();
        CommonUtils.setSexAge(ageView, userRoom.getSex(), userRoom.getAge());
        CommonUtils.setLevel(levelView, userRoom.getSex(), userRoom.getWealthLevel(), userRoom.getCharmLevel());
        positionView.setText(CommonUtils.formatDistance(userRoom.getDistance(), userRoom.getLocation()));

        // Only a stealth state of 0 shows an activity time. Any other value shows 隐身 in gray.
        if (userRoom.getStateStealth() == 0) {
            String time = CommonUtils.formatActiveTime(userRoom.getBeforeSecond());
            // A formatted time of 5 or more characters is shown without its last two characters,
            // in gray; for example, a 6-character string shows its first 4. Anything shorter is
            // replaced by 在线 in green.
            if (time.length() >= 5) {
                timeView.setText(time.substring(0, time.length() - 2));
                timeView.setTextColor(getResources().getColor(ColorRes.gray_99));
            } else {
                timeView.setTextColor(getResources().getColor(ColorRes.color_04da64));
                timeView.setText("在线");
            }
        } else {
            timeView.setTextColor(getResources().getColor(ColorRes.gray_99));
            timeView.setText("隐身");
        }
    }

    /**
     * This has to run after setContentView, since every findViewById here depends on that layout,
     * and before loadSettings, which uses the item views.
     */
    public void initView() {
        topTitleView = (TextView) findViewById(IdRes.top_title);
        topTitleView.setText(getResources().getString(StringRes.chat_settings));
        topBackView = findViewById(IdRes.top_back);
        topBackView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        userInfoLayout = (RelativeLayout) findViewById(IdRes.chat_settings_userinfo_layout);
        photoView = (ImageView) findViewById(IdRes.chat_settings_userinfo_photo);
        nicknameView = (TextView) findViewById(IdRes.chat_settings_userinfo_nickname);
        nicknameLayout2 = (LinearLayout) findViewById(IdRes.chat_settings_userinfo_nickname2_layout);
        nicknameView2 = (TextView) findViewById(IdRes.chat_settings_userinfo_nickname2);
        ageView = (TextView) findViewById(IdRes.chat_settings_userinfo_age);
        levelView = (TextView) findViewById(IdRes.chat_settings_userinfo_level);
        positionView = (TextView) findViewById(IdRes.chat_settings_userinfo_position);
        timeView = (TextView) findViewById(IdRes.chat_settings_userinfo_time);

        disturbItem = (MyItemLayout) findViewById(IdRes.chat_settings_disturb);
        blackFeedItem = (MyItemLayout) findViewById(IdRes.chat_settings_black_dynamic);
        followItem = (MyItemLayout) findViewById(IdRes.chat_settings_follow);
        blackItem = (MyItemLayout) findViewById(IdRes.chat_settings_black);
        rechargeRuleItem = (MyItemLayout) findViewById(IdRes.chat_settings_recharge_rule);
        reportItem = (MyItemLayout) findViewById(IdRes.chat_settings_report);
        clearRecordItem = (MyItemLayout) findViewById(IdRes.chat_settings_clear_record);
        remarkNameItem = (MyItemLayout) findViewById(IdRes.chat_settings_remarkname);
        upItem = (MyItemLayout) findViewById(IdRes.chat_settings_up);
        dressUpItem = (MyItemLayout) findViewById(IdRes.chat_settings_dressup);

        // Role 2 sees the title 收益规则 and every other role sees 收费规则. onClick repeats the same
        // check for the web page title, so the two stay matched.
        if (AppSession.getInstance().getUserRole() == 2) {
            rechargeRuleItem.setTextTitle("收益规则");
        } else {
            rechargeRuleItem.setTextTitle("收费规则");
        }

        // Only the right-hand image of each switch row reacts to taps. These five rows get no row
        // click listener in this method.
        disturbItem.setRightImgClick(view -> onDisturbToggle(view));
        blackFeedItem.setRightImgClick(view -> onBlockFeedToggle(view));
        followItem.setRightImgClick(view -> onFollowToggle(view));
        blackItem.setRightImgClick(view -> onBlackToggle(view));
        upItem.setRightImgClick(view -> onUpToggle(view));

        // Each of these clicks is wrapped by DotOnclickListener and then reaches onClick, which
        // tells them apart by view id.
        userInfoLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        rechargeRuleItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        reportItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        clearRecordItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        remarkNameItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        dressUpItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.top_back) {
            finish();
        } else if (id == IdRes.chat_settings_clear_record) {
            new ClearRecordDialog(this, targetAccount).show();
        } else if (id == IdRes.chat_settings_recharge_rule) {
            Intent intent = new Intent(QycMsgChatSettingActivity.this, QycH5WebViewActivity.class);
            // The current user's uid is appended as a query parameter to the rule page URL passed
            // to the web view.
            intent.putExtra("hall_master_data", ApiUrls.getUrl("/h5/guide/charge_rule") + "?uid=" + AppSession.getInstance().getUid());
            if (AppSession.getInstance().getUserRole() == 2) {
                intent.putExtra("title", "收益规则");
            } else {
                intent.putExtra("title", "收费规则");
            }
            startActivity(intent);
        } else if (id == IdRes.chat_settings_userinfo_layout) {
            Navigator.openUserSpace(this, targetAccount, null, "相关设置页");
        } else if (id == IdRes.chat_settings_report) {
            QycReportActivity.start(this, targetAccount, null, "im");
        } else if (id == IdRes.chat_settings_remarkname) {
            // The current nickname and remark are passed along so the editor can show them. Its
            // answer comes back through onActivityResult under remarkRequestCode.
            Intent intent = new Intent(this, QycSetRemarkNameActivity.class);
            intent.putExtra("uid", targetAccount);
            intent.putExtra("nickname", nickname);
            intent.putExtra("remarkname", remarkName);
            startActivityForResult(intent, remarkRequestCode);
        } else if (id == IdRes.chat_settings_dressup) {
            //存储新标识
            AppSession.getInstance().getPreferences().put("p2p_user_info_tips", Boolean.FALSE);
            // The preference is cleared before the dress-up screen opens, so the flag is already
            // false even if that screen fails to start.
            startActivity(new Intent(QycMsgChatSettingActivity.this, QycNobleDressUpActivity.class));
        }
    }

    /**
     * The extras have to be read before initView and refreshRemarkName so the header can show
     * names before any network reply. The profile request is not made here because onResume, which
     * runs right after onCreate, makes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_msg_chatsetting);
        targetAccount = getIntent().getStringExtra("account");
        nickname=getIntent().getStringExtra("nickname");
        remarkName = getIntent().getStringExtra("remarkname");
        initView();
        refreshRemarkName();
        loadSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUserSpace();
    }
}
