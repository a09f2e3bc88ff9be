/*
 * Settings screen that sends taps on its items to other screens or to in-place actions, and shows
 * the cache size, the notification state and the current version. A single Timer runs
 * CacheSizeTask on a background thread, and cacheHandler writes the resulting size into the
 * clear-cache item. Clearing empties the Fresco and Universal Image Loader caches on the calling
 * thread, then queues a ClearCacheTask on the same timer, which clears CacheManager and queues a
 * new size refresh. Logout asks for confirmation, then asks /passport/checkBindPwd whether to
 * offer setting a login password before calling AppConfig logout. The update check shows an
 * UpdateDialog that cannot be cancelled when the server reports an updateType above 1.
 */
package com.beltetix.quyouchat.settings.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.tools.NotificationsUtils;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.http.CheckUpdateResponse;
import com.beltetix.quyouchat.bean.http.StringResponse;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.common.utils.NetworkUtils;
import com.beltetix.quyouchat.glide.GlideCacheManager;
import com.beltetix.quyouchat.image.CacheManager;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.login.activity.QycForgetPasswordActivity;
import com.beltetix.quyouchat.my.activity.QycConversationActivity;
import com.beltetix.quyouchat.my.activity.QycPrivacyActivity;
import com.beltetix.quyouchat.my.view.MyItemLayout;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.update.dialog.UpdateDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 设置主页面
 */

public class QycSettingsActivity extends BaseActivity implements View.OnClickListener {
    private MyItemLayout accountSafetyItem;
    private MyItemLayout privacyItem;
    private RelativeLayout vipLayout;

    private RelativeLayout nobleLayout;
    private MyItemLayout commonItem;
    private MyItemLayout minorsProtectItem;
    private LinearLayout callLayout;
    private TextView exitView;

    private MyItemLayout clearCacheItem;

    private MyItemLayout msgNotifyItem;

    private MyItemLayout versionUpdateItem;
    private MyItemLayout aboutAppItem;

    /**
     * Kept in a field so the confirm and cancel handlers can dismiss it; each call to
     * showClearCacheDialog replaces it with a new dialog.
     */
    private ConfirmDialog clearCacheDialog;
    /**
     * Last size task scheduled, kept so a new refresh can cancel one that has not started yet.
     */
    private TimerTask cacheSizeTask;
    private TimerTask clearCacheTask;
    /**
     * A single Timer has one background thread, so tasks run one at a time in the order they were
     * scheduled; after cancel() in onDestroy, any further schedule call throws
     * IllegalStateException.
     */
    private Timer timer = new Timer();

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, which is the main
     * thread for activity fields, so handleMessage can update views while CacheSizeTask runs on
     * the timer thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler cacheHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 1 is the only code sent here; obj carries the size string built by CacheSizeTask.
            if (msg.what == 1) {
                clearCacheItem.setTextRightContent((String) msg.obj);
            }
        }
    };

    private View msgNotifyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so the label reflects any change made while another screen was
        // in front.
        refreshNotifyStatus();
    }

    @Override
    protected void onDestroy() {
        // Cancelling discards tasks that have not started; a ClearCacheTask already running fails
        // when it reschedules, and that exception is caught there.
        timer.cancel();
        super.onDestroy();
    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.top_title);
        titleView.setText(getString(R.string.my_settings));

        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.top_back);
        backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        accountSafetyItem = (MyItemLayout) findViewById(R.id.settings_account_safety);
        callLayout = findViewById(R.id.setting_call);
        privacyItem = (MyItemLayout) findViewById(R.id.settings_privacy);
        vipLayout = (RelativeLayout) findViewById(R.id.settings_vip);

        nobleLayout = (RelativeLayout) findViewById(R.id.settings_noble);
        commonItem = (MyItemLayout) findViewById(R.id.settings_common);
        minorsProtectItem = (MyItemLayout) findViewById(R.id.settings_minors_protect_tools);
        exitView = (TextView) findViewById(R.id.settings_exit);

        clearCacheItem = (MyItemLayout) findViewById(R.id.settings_clear_cache);
        versionUpdateItem = (MyItemLayout) findViewById(R.id.settings_version_update);

        msgNotifyView = findViewById(R.id.setting_msg_notify);
        msgNotifyItem = (MyItemLayout) findViewById(R.id.setting_msg_notify_layout);

        aboutAppItem = (MyItemLayout) findViewById(R.id.settings_about_app);

        accountSafetyItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        callLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        privacyItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        vipLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        nobleLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        commonItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        minorsProtectItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        exitView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        clearCacheItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        versionUpdateItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        msgNotifyView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        aboutAppItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        // The first size is computed off the main thread and arrives later through cacheHandler,
        // so the item starts without a size.
        scheduleCacheSizeRefresh();
        versionUpdateItem.setTextRightContent("当前版本:" + AppConfig.getInstance().getVersionName());
        aboutAppItem.setTextTitle("关于" + NetworkUtils.getAppName());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.top_back) {
            finish();
        } else if (id == R.id.settings_account_safety) {
            startActivity(new Intent(QycSettingsActivity.this,
                    QycAccountSafetyActivity.class));
        } else if (id == R.id.setting_call) {
            startActivity(new Intent(QycSettingsActivity.this,
                    QycConversationActivity.class));
        } else if (id == R.id.settings_privacy) {
            startActivity(new Intent(QycSettingsActivity.this,
                    QycPrivacyActivity.class));
        } else if (id == R.id.settings_vip) {
            startActivity(new Intent(QycSettingsActivity.this,
                    QycVipSettingActivity.class));
        } else if (id == R.id.settings_noble) {
            startActivity(new Intent(QycSettingsActivity.this,
                    QycNobleSettingActivity.class));
        } else if (id == R.id.settings_common) {
            startActivity(new Intent(QycSettingsActivity.this,
                    QycCommonSettingsActivity.class));
        } else if (id == R.id.settings_minors_protect_tools) {
            startActivity(new Intent(QycSettingsActivity.this,
                    QycMinorLockActivity.class));
        } else if (id == R.id.settings_clear_cache) {
            showClearCacheDialog();
        } else if (id == R.id.settings_version_update) {
            checkVersionUpdate();
        } else if (id == R.id.settings_exit) {
            showLogoutDialog();
        } else if (id == R.id.setting_msg_notify) {
            startActivity(new Intent(QycSettingsActivity.this,
                    QycPnSettingsActivity.class));
        } else if (id == R.id.settings_about_app) {
            startActivity(new Intent(QycSettingsActivity.this,
                    QycAboutAppActivity.class));
        }
    }

    private void refreshNotifyStatus() {
        // Any exception from the check is logged rather than thrown, so onResume always finishes
        // and the label keeps its previous text.
        try {
            boolean isEnable = NotificationsUtils.isNotificationEnabled(QycSettingsActivity.this);
            if (!isEnable) {
                // Shows the "未开启" tip when notifications are off; passing null clears it once they
                // are on.
                msgNotifyItem.setRightTips(View.INVISIBLE, "未开启");
            } else {
                msgNotifyItem.setRightTips(View.INVISIBLE, null);
            }

        } catch (Exception e) {
            Logger.getInstance().logException(e);
        }
    }

    private void clearCache() {
        // Each library is cleared in its own try block, so a failure in one does not skip the
        // others; those failures are swallowed without logging.
        try {
            Fresco.getImagePipeline().clearCaches();
        } catch (Exception ex) {

        }
        try {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
        } catch (Exception ex) {

        }
        try {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
        } catch (Exception ex) {

        }

        // The CacheManager clear, and the size refresh that follows it, run only when
        // GlideCacheManager reports the cache as both ready and allowed; otherwise the shown size
        // stays as it was.
        if (GlideCacheManager.getInstance().isCacheReady() &&
                GlideCacheManager.getInstance().isCacheAllowed()) {
            // Cancelling only stops an earlier clear that has not started yet; a clear already
            // running keeps going.
            if (clearCacheTask != null) {
                clearCacheTask.cancel();
            }
            clearCacheTask = new ClearCacheTask();
            timer.schedule(clearCacheTask, 0);
        }
    }

    private String getCacheSize() {
        try {
            // Any exception gives an empty string, so the item then shows empty text instead of a
            // size.
            return CacheManager.getSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void scheduleCacheSizeRefresh() {
        // Same pattern as the clear task: cancel the pending refresh, if any, then queue a new one
        // to run on the timer thread at once.
        if (cacheSizeTask != null) {
            cacheSizeTask.cancel();
        }
        cacheSizeTask = new CacheSizeTask();
        timer.schedule(cacheSizeTask, 0);
    }

    class CacheSizeTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the timer thread, so the size is handed to cacheHandler as message 1 instead
            // of being set on the view here.
            String size = getCacheSize();
            Message msg = new Message();
            msg.what = 1;
            msg.obj = size;
            cacheHandler.sendMessage(msg);
        }
    }

    class ClearCacheTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the timer thread, off the main thread.
            CacheManager.clear(QycSettingsActivity.this);
            try {
                // Scheduling from inside a task is allowed; because the timer has one thread, the
                // new size task starts only after this clear has finished.
                scheduleCacheSizeRefresh();
            } catch (IllegalStateException e) {
                // The timer was cancelled in onDestroy while the clear ran; no size to show.
            }
        }
    }

    /**
     * Runs after the user confirms logout. Every path ends in logout except choosing to set a
     * password in the prompt.
     */
    private void checkLoginPassword() {
        loading();

        HashMap<String, String> map = CommonUtils.getCommonParams();
        HttpClient.post(ApiUrls.getUrl("/passport/checkBindPwd"), map, new HttpCallback(StringResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                dismissProgressDialog();

                // A network failure skips the password prompt and logs out directly.
                AppConfig.getInstance().logout(QycSettingsActivity.this);
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                dismissProgressDialog();

                StringResponse stringResponse = (StringResponse) response;
                if (response.getResult() == 1) {
                    if (stringResponse.getData() != null) {
                        // Only data ending in "1" brings up the prompt; other data, null data or a
                        // result other than 1 fall through to the logout below.
                        if (stringResponse.getData().endsWith("1")) {
                            final ConfirmDialog dlg = new ConfirmDialog(QycSettingsActivity.this);
                            dlg.setCanceledOnTouchOutside(true);
                            dlg.setMessage("设置登录密码，以便于您在其它设备登录，是否前往设置？");
                            dlg.setPositiveButton("设置", view -> goToSetPassword(dlg, view));
                            dlg.setNegativeButton("不设置", view -> skipSetPassword(dlg, view));
                            dlg.show();
                            // Returning skips the logout below, leaving that choice to the dialog
                            // buttons.
                            return;
                        }
                    }
                }

                AppConfig.getInstance().logout(QycSettingsActivity.this);
            }

            // Opens the password screen with isSetting set to true and closes the prompt without
            // logging out, so the session stays open.
            private void goToSetPassword(ConfirmDialog dlg, View view) {
                Intent intent = new Intent(QycSettingsActivity.this, QycForgetPasswordActivity.class);
                intent.putExtra("isSetting", true);
                QycSettingsActivity.this.startActivity(intent);
                dlg.dismiss();
            }

            private void skipSetPassword(ConfirmDialog dlg, View view) {
                AppConfig.getInstance().logout(QycSettingsActivity.this);
                dlg.dismiss();
            }
        });
    }

    /**
     * Logout takes two steps: this confirmation, then the password check in checkLoginPassword.
     */
    private void showLogoutDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage("确定要退出登录吗？");
        dialog.setPositiveButton(getResources().getString(R.string.btn_ok),
                view -> onLogoutConfirmed(dialog, view));
        dialog.setNegativeButton(getResources().getString(R.string.btn_cancel),
                view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Builds a new dialog on each call and stores it in clearCacheDialog for the two handlers
     * below.
     */
    public void showClearCacheDialog() {
        clearCacheDialog = new ConfirmDialog(this);
        clearCacheDialog.setCanceledOnTouchOutside(true);
        clearCacheDialog.setMessage("是否确认清除？");
        clearCacheDialog.setPositiveButton(getResources().getString(R.string.btn_ok),
                view -> onClearCacheConfirmed(view));
        clearCacheDialog.setNegativeButton(getResources().getString(R.string.btn_cancel),
                view -> onClearCacheCancelled(view));
        clearCacheDialog.show();
    }

    private void onClearCacheConfirmed(View view) {
        // The disk part of clearCache is only queued on the timer, so the dialog closes without
        // waiting for it.
        clearCache();

        clearCacheDialog.dismiss();
    }

    private void onClearCacheCancelled(View view) {
        clearCacheDialog.dismiss();
    }

    private void onLogoutConfirmed(ConfirmDialog dlg, View view) {
        // The request is started before the dialog is dismissed; the logout or the password prompt
        // follows from its callback.
        checkLoginPassword();

        dlg.dismiss();
    }

    /**
     * 检测软件版本更新
     */
    public void checkVersionUpdate() {
        // Sends the channel with the common parameters; only a result of 1 with updateType above 1
        // shows anything, so an updateType of 0 or 1 gives no feedback on this screen.
        HashMap<String, String> map = CommonUtils.getCommonParams();
        map.put("channel", AppConfig.getInstance().getChannel() + "");
        HttpClient.post(ApiUrls.getUrl("/check/update_version"), map, new HttpCallback(CheckUpdateResponse.class) {

            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() == 1) {
                    CheckUpdateResponse checkUpdateResponse = (CheckUpdateResponse) response;
                    if (checkUpdateResponse.getData() != null && checkUpdateResponse.getData().getUpdateType() > 1) {
                        Dialog dialog = new UpdateDialog(QycSettingsActivity.this,
                                checkUpdateResponse.getData().getUpdateMessage(),
                                checkUpdateResponse.getData().getNewestVersion(),
                                checkUpdateResponse.getData().getUpdateType(),
                                checkUpdateResponse.getData().getUpdateUrl());
                        // Neither back nor a touch outside closes the dialog; closing depends on
                        // UpdateDialog's own controls.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            }
        });
    }

}
