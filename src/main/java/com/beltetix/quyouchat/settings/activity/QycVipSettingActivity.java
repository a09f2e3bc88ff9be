/*
 * Shows the member settings screen with an invisible-mode switch, a chat background row and a
 * message bubble row. onCreate reads the cached switch state, binds the views and then asks the
 * server for the user's own profile to decide isMember. Turning the switch on goes through
 * checkPushSetting first: a result of 1 opens a confirm dialog whose positive button calls
 * onOpenClick, and any other result points to the membership web page. Turning it off posts right
 * away. invisibleOn is changed before each request so the icon moves at once, and setPushSetting's
 * callbacks can set it back.
 */
package com.beltetix.quyouchat.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.http.like.ToUserRoomInfoResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.my.view.MyItemLayout;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.vip.activity.QycMsgChatSelectBgActivity;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 会员设置
 */
public class QycVipSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The right-hand image of this row acts as the switch; its tap goes to onInvisibleClick
     * through setRightImgClick, not through onClick.
     */
    private MyItemLayout invisibleItem;
    private MyItemLayout chatBgItem;
    private MyItemLayout msgBubbleItem;
    /**
     * Local copy of the switch state, seeded from the session cache in onCreate and set by the
     * click handlers before the request is sent.
     */
    private boolean invisibleOn;
    /**
     * Stays false until loadMemberInfo succeeds with a member type above zero, so a tap on chat
     * background before that response arrives shows the membership dialog.
     */
    private boolean isMember;

    /**
     * Changes only the drawable; the caller must keep invisibleOn in step.
     */
    private void updateSwitchIcon(MyItemLayout item, boolean isOpen) {
        if (isOpen) {
            item.setRightImg(getResources().getDrawable(DrawableRes.on));
        } else {
            item.setRightImg(getResources().getDrawable(DrawableRes.off));
        }
    }

    /**
     * Sends the switch state to the server. On sends status "0" and off sends "1". Result 1
     * redraws the icon and caches invisibleOn, result 10 shows the membership dialog, and any
     * other result only shows the server message. A failed request or result 10 while turning on
     * sets the switch back to off.
     */
    private void setPushSetting(int type, boolean on) {
        HashMap<String, String> map = CommonUtils.buildCommonParams();
        // Callers in this class pass only 22.
        map.put("type", "" + type);
        if (on) {
            map.put("status", "0");
        } else {
            map.put("status", "1");
        }
        HttpClient.request(ApiUrls.buildUrl("/pushsetting/set"), map, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable throwable) {
                if (on) {
                    invisibleOn = false;
                    updateSwitchIcon(invisibleItem, invisibleOn);
                }
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() == 1) {
                    // invisibleOn was already set by the caller before the request, so this redraw
                    // confirms that value rather than changing it.
                    updateSwitchIcon(invisibleItem, invisibleOn);
                    AppSession.getInstance().getCache().put("setting_vip_invisible", invisibleOn);
                } else if (response.getResult() == 10) {
                    if (on) {
                        invisibleOn = false;
                        updateSwitchIcon(invisibleItem, invisibleOn);
                    }
                    showVipDialog(response.getMsg(), false);
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * isOpen picks the positive button: true gives "确定开启", which turns the switch on through
     * onOpenClick, and false gives "去了解", which opens the membership page. The negative button in
     * both cases only dismisses.
     */
    private void showVipDialog(String msg, boolean isOpen) {
        final ConfirmDialog dialog = new ConfirmDialog(QycVipSettingActivity.this);
        dialog.setMessage(msg);
        dialog.setNegativeButton("再想想", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        if (isOpen) {
            dialog.setPositiveButton("确定开启", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOpenClick(dialog, view);
                }
            });
        } else {
            dialog.setPositiveButton("去了解", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNobilityClick(dialog, view);
                }
            });
        }

        dialog.show();
    }

    /**
     * Asks the server whether the user may turn invisible mode on, without changing any state. A
     * network failure only shows a toast, so the switch stays off.
     */
    private void checkPushSetting() {
        HttpClient.request(ApiUrls.buildUrl("/u/member/ckPushset"), CommonUtils.buildCommonParams(),
                new HttpCallback(HttpBaseResponse.class) {
                    @Override
                    public void onFailure(Throwable throwable) {
                        CommonUtils.showToast(getString(StringRes.fail_to_net));
                    }

                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        if (response.getResult() == 1) {
                            // Only result 1 offers the button that actually enables the switch.
                            showVipDialog(response.getMsg(), true);
                        } else {
                            showVipDialog(response.getMsg(), false);
                        }
                    }
                });
    }

    /**
     * Requests the user's own profile, because touid is set to the session uid.
     */
    private void loadMemberInfo() {
        HashMap<String, String> map = CommonUtils.buildCommonParams();
        map.put("touid", "" + AppSession.getInstance().getUid());
        HttpClient.request(ApiUrls.buildUrl("/v1-1/user/space"), map, new HttpCallback(ToUserRoomInfoResponse.class) {
            @Override
            public void onFailure(Throwable throwable) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse httpBaseResponse) {
                // A result other than 1, or null data, leaves isMember at its previous value.
                if (httpBaseResponse.getResult() == 1) {
                    ToUserRoomInfoResponse response = (ToUserRoomInfoResponse) httpBaseResponse;
                    if (response.getData() != null) {
                        ToUserRoomInfoResponse.ToUserRoom data = response.getData();
                        // A null member, or a type of zero or below, counts as not a member.
                        if (data.getMember() != null && data.getMember().getType() > 0) {
                            isMember = true;
                        } else {
                            isMember = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * Off to on waits for the server check and the dialog before anything changes. On to off sets
     * the state and icon immediately and sends status "1".
     */
    private void onInvisibleClick(View view) {
        if (!invisibleOn) {
            checkPushSetting();
        } else {
            invisibleOn = false;
            setPushSetting(22, false);
            updateSwitchIcon(invisibleItem, invisibleOn);
        }
    }

    private void onOpenClick(ConfirmDialog dialog, View view) {
        // Dismiss comes first so that the dialog is closed before the network call starts.
        dialog.dismiss();
        // Set before setPushSetting so that its success path caches true, and so that its failure
        // or result-10 path has something to set back to false.
        invisibleOn = true;
        setPushSetting(22, true);
        updateSwitchIcon(invisibleItem, invisibleOn);
    }

    private void onNobilityClick(ConfirmDialog dialog, View view) {
        dialog.dismiss();
        // Opens the membership page in the in-app web view.
        Navigator.openWebView(QycVipSettingActivity.this, "会员", ApiUrls.buildUrl("/nobility/enterNobility"));
    }

    /**
     * The back, chat background and bubble rows are routed to onClick through the
     * DotOnclickListener wrapper, while the switch image has its own handler.
     */
    public void initView() {
        ((TextView) findViewById(IdRes.top_title)).setText("会员设置");
        findViewById(IdRes.top_back).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        invisibleItem = (MyItemLayout) findViewById(IdRes.settings_vip_invisible);
        chatBgItem = (MyItemLayout) findViewById(IdRes.settings_vip_chat_bg);
        msgBubbleItem = (MyItemLayout) findViewById(IdRes.settings_vip_msg_bubble);
        chatBgItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        msgBubbleItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        invisibleItem.setRightImgClick(view -> onInvisibleClick(view));
        // Draws the state that onCreate read from the cache, so invisibleOn must be set before
        // initView runs.
        updateSwitchIcon(invisibleItem, invisibleOn);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.top_back) {
            finish();
        } else if (id == IdRes.settings_vip_chat_bg) {
            if (isMember) {
                Intent intent = new Intent(QycVipSettingActivity.this, QycMsgChatSelectBgActivity.class);
                startActivity(intent);
            } else {
                // Uses a fixed message because no server response exists on this path.
                showVipDialog("该功能仅限会员使用，开通会员，轻松尊享各种特权！", false);
            }
        } else if (id == IdRes.settings_vip_msg_bubble) {
            // Opens the bubble store by router key, with no membership check.
            Navigator.jumpByKey(new WeakReference<>(this), "my_magic_mall", null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_vip_settings);
        // Falls back to false when nothing is cached, so the first visit shows the switch off.
        invisibleOn = (boolean) AppSession.getInstance().getCache().get("setting_vip_invisible", false);
        initView();

        // Called after initView; its callback only sets isMember and touches no views.
        loadMemberInfo();
    }
}
