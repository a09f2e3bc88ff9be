/*
 * Shows on/off rows for stranger voice invites, stranger video invites and night do-not-disturb,
 * plus a row that opens QycPreventActivity. onCreate finds the views, wires the listeners, reads
 * the three flags from the session prefs, paints each row's icon, and then picks titles by the
 * session sex. Each tap flips its flag and icon at once and posts the new value to
 * /pushsetting/set under a numeric type: 8 for voice, 9 for video, 14 for night. A failed or
 * rejected request calls revertToggle. initView has to run before bindListeners and loadSettings,
 * because both use the views it finds.
 */
package com.beltetix.quyouchat.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.my.view.MyItemLayout;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

public class QycConversationActivity extends BaseActivity implements View.OnClickListener {
    private MyItemLayout audioItem;
    private MyItemLayout videoItem;
    private TextView titleText;
    private RelativeLayout backLayout;
    private boolean audioEnabled, videoEnabled, nightEnabled;//true开启   false关闭
    private MyItemLayout nightItem;
    private TextView nightTipsText;
    private MyItemLayout preventItem;

    /**
     * The three toggle rows get their handlers through setRightImgClick, while the prevent row
     * takes a click on the whole row. The toggle handlers read the flag fields that loadSettings
     * fills from prefs.
     */
    private void bindListeners() {
        audioItem.setRightImgClick(view -> onAudioToggle(view));
        videoItem.setRightImgClick(view -> onVideoToggle(view));
        nightItem.setRightImgClick(view -> onNightToggle(view));
        preventItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QycConversationActivity.this, QycPreventActivity.class);
                startActivity(intent);
            }
        }));
    }


    private void loadSettings() {
        // A missing key reads as false, so with nothing stored all three switches show off. The
        // cast assumes the stored value is a Boolean.
        audioEnabled = (Boolean) AppSession.getInstance().getPrefs().get("setting_sppedaudio", false);
        videoEnabled = (Boolean) AppSession.getInstance().getPrefs().get("setting_sppedviedo", false);
        nightEnabled = (Boolean) AppSession.getInstance().getPrefs().get("setting_imdnd_night", false);
        updateToggleIcon(audioItem, audioEnabled);
        updateToggleIcon(videoItem, videoEnabled);
        updateToggleIcon(nightItem, nightEnabled);
    }


    private void onAudioToggle(View v) {//语音邀请
        // The server gets the new value before the field flips. The icon changes at once and is
        // switched back if the request fails. Prefs are written only when the request succeeds.
        uploadPushSetting(8, !audioEnabled);
        audioEnabled = !audioEnabled;
        updateToggleIcon(audioItem, audioEnabled);
    }

    /**
     * Same flow as onAudioToggle with type 9: the request is sent first, then the field and icon
     * flip.
     */
    private void onVideoToggle(View v) {//视频邀请
        uploadPushSetting(9, !videoEnabled);
        videoEnabled = !videoEnabled;
        updateToggleIcon(videoItem, videoEnabled);
    }

    private void onNightToggle(View v) {//夜间勿扰
        uploadPushSetting(14, !nightEnabled);
        nightEnabled = !nightEnabled;
        updateToggleIcon(nightItem, nightEnabled);
    }

    /**
     * enabled is the value that was sent, so !enabled is the value before the tap. Example: audio
     * is off, and a tap sends type 8 with true and shows on. If the request fails, revertToggle(8,
     * true) sets audioEnabled back to false and paints the off icon. Types other than 8, 9 and 14
     * change nothing.
     */
    private void revertToggle(int type, boolean enabled) {
        if (type == 8) {
            audioEnabled = !enabled;
            updateToggleIcon(audioItem, audioEnabled);
        } else if (type == 9) {
            videoEnabled = !enabled;
            updateToggleIcon(videoItem, videoEnabled);
        } else if (type == 14) {
            nightEnabled = !enabled;
            updateToggleIcon(nightItem, nightEnabled);
        }
    }

    /**
     * Picks the on or off drawable for the row's right image. It is called on load, on each tap
     * and on revert, so the icon follows the field.
     */
    private void updateToggleIcon(MyItemLayout layout, boolean enabled) {
        if (enabled) {
            layout.setRightImg(getResources().getDrawable(DrawableRes.on));
        } else {
            layout.setRightImg(getResources().getDrawable(DrawableRes.off));
        }
    }


    public void initView() {
        titleText = (TextView) findViewById(IdRes.top_title);
        backLayout = (RelativeLayout) findViewById(IdRes.top_back);
        titleText.setText("防骚扰");
        backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        audioItem = (MyItemLayout) findViewById(IdRes.settings_Strangeseniors_au);
        videoItem = (MyItemLayout) findViewById(IdRes.settings_Strangeseniors_vu);
        nightTipsText = (TextView) findViewById(IdRes.settings_night_tips);
        nightItem = (MyItemLayout) findViewById(IdRes.settings_night);
        preventItem = (MyItemLayout) findViewById(IdRes.settings_prevent);
    }

    /**
     * 点击事件监听器
     */
    @Override
    public void onClick(View view) {
        // Only the back layout is wired to this listener, so any other id is ignored.
        if (view.getId() == IdRes.top_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.activity_converstion_layout);
        initView();
        bindListeners();
        loadSettings();
        // A session sex of 2 gives titles and a night tip that name male strangers; any other
        // value names female strangers.
        if (AppSession.getInstance().getSex() == 2) {
            audioItem.setTextTitle("接收陌生男生语音邀请");
            videoItem.setTextTitle("接收陌生男生视频邀请");
            nightTipsText.setText("开启后，每天23:00~8:00，收到男生语音/视频邀请，都不会响铃提醒。");
        } else {
            audioItem.setTextTitle("接收陌生女生语音邀请");
            videoItem.setTextTitle("接收陌生女生视频邀请");
            nightTipsText.setText("开启后，每天23:00~8:00，收到女生语音/视频邀请，都不会响铃提醒。");
        }
    }


    /**
     * 上传推送设置，成功后保存到本地
     */
    public void uploadPushSetting(final int type, final boolean enabled) {
        HashMap<String, String> map = CommonUtils.getBaseParams();
        map.put("type", "" + type);
        // The status sent is the inverse of the flag: switching on sends "0" and switching off
        // sends "1". Example: enabling night mode posts type=14 and status=0.
        if (enabled) {
            map.put("status", "0");
        } else {
            map.put("status", "1");
        }

        HttpClient.post(ApiUrls.buildUrl("/pushsetting/set"), map, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable t) {
                // A network error shows a toast and undoes the early flip of the field and icon.
                CommonUtils.showToast(getString(StringRes.fail_to_net));
                revertToggle(type, enabled);
            }

            @Override
            public void onSuccess(HttpBaseResponse result) {
                // The stored value is the one that was sent. Types other than
                // 8, 9 and 14 are sent but never saved.
                if (result.getResult() == 1) {
                    if (type == 8) {
                        AppSession.getInstance().getPrefs().put("setting_sppedaudio", enabled);
                    } else if (type == 9) {
                        AppSession.getInstance().getPrefs().put("setting_sppedviedo", enabled);
                    } else if (type == 14) {
                        AppSession.getInstance().getPrefs().put("setting_imdnd_night", enabled);
                    }
                } else {
                    // A result other than 1 also undoes the flip, but shows no toast.
                    revertToggle(type, enabled);
                }
            }

        });
    }
}
