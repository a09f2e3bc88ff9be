package com.beltetix.quyouchat.home.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.http.DialogAlertResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.im.chat.ChatHelper;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.login.activity.QycAttentionActivity;
import com.beltetix.quyouchat.mainpage.cache.UserCacheManager;
import com.beltetix.quyouchat.room.bean.RichMessage;
import com.bumptech.glide.Glide;
import com.common.diff.view.HomePanelViewPagerV2;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The main screen: six tab pages over a bottom tab bar (HomePanelViewPagerV2). Its intent may ask for
 * a tab ("tab"), a jump (jump_key, jump_value, from the splash ad) or a notification's chat or page
 * (notification_extra_bundle).
 */
public class QycMainActivity extends BaseActivity {
    private HomePanelViewPagerV2 panel;
    /** The last blind-box broadcast (its rich text parts) that came while this screen was in front. */
    private List<RichMessage> richMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        panel = new HomePanelViewPagerV2(this);
        getLifecycle().addObserver(panel);
        handleIntent(getIntent());
        // A user who has just completed the profile is offered users to follow, once.
        if (UserCacheManager.getInstance().takeDataPerfected()) {
            startActivity(new Intent(this, QycAttentionActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if ("recommend".equals(intent.getStringExtra("tab"))) {
            panel.selectFindTab();
        }
        String jumpKey = intent.getStringExtra("jump_key");
        if (!TextUtils.isEmpty(jumpKey)) {
            Navigator.jump(new WeakReference<>(this), jumpKey, intent.getStringExtra("jump_value"));
        }
        Bundle notification = intent.getBundleExtra("notification_extra_bundle");
        if (notification == null) {
            return;
        }
        String target = notification.getString("notification_target");
        // A private message opens the messages tab, and its chat when the sender is known; a page
        // notification opens the page; a live notification (5) opens the room by its id.
        if (notification.getInt("notification_type") == 2) {
            panel.selectMsgTab();
            if (!TextUtils.isEmpty(target)) {
                ChatHelper.startChat(this, target, null, notification.getString("notification_im_nickname"), "推送");
            }
        } else if (notification.getInt("notification_type") == 4 && !TextUtils.isEmpty(target)) {
            Navigator.openWebView(this, notification.getString("notification_webview_title"), target);
        } else if (notification.getInt("notification_type") == 5) {
            Navigator.openLiveRoom(new WeakReference<>(this), String.valueOf(notification.getInt("notification_target")), "推送");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        panel.onActivityResult(requestCode, resultCode, data);
    }

    public void saveRichMessages(List<RichMessage> messages) {
        richMessages = messages;
    }

    /** The server's popup for the live and square tabs, if one is set. */
    public void fetchSignedCfg() {
        fetchAlert("/cfg/signedCfg");
    }

    /** The server's daily guide popup for the my tab, if one is set. */
    public void fetchDailyGuideLayer() {
        fetchAlert("/cfg/dailyGuide");
    }

    private void fetchAlert(String path) {
        HttpClient.request(ApiUrls.getUrl(path), CommonUtils.getBaseParams(),
                new HttpCallback<DialogAlertResponse>(DialogAlertResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        DialogAlertResponse.DialogAlertData data = ((DialogAlertResponse) response).getData();
                        if (response.getResult() == 1 && data != null && data.getAlert() != null && !isFinishing()) {
                            showAlert(data.getAlert());
                        }
                    }
                });
    }

    /** The popup's image; tapping it opens its jump. */
    private void showAlert(DialogAlertResponse.Alert alert) {
        ImageView image = new ImageView(this);
        image.setAdjustViewBounds(true);
        Glide.with(this).load(alert.getImg()).into(image);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(image).create();
        image.setOnClickListener(v -> {
            dialog.dismiss();
            Navigator.jump(new WeakReference<>(this), alert.getUri_type(), alert.getUri_param());
        });
        dialog.show();
    }
}
