/*
 * Entry activity for a tapped notification. It reads the JSON string in the "data" extra and
 * either opens a push target directly or starts the main screen. In the second case it passes a
 * Bundle under "notification_extra_bundle" that tells the main screen what to show. When the minor
 * lock preference is set, the lock start screen opens instead and the payload is not read. Parse
 * failures fall back to the main screen with no extras.
 */
package com.beltetix.quyouchat.push.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltetix.quyouchat.AnimRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.intent.IntentFactory;
import com.beltetix.quyouchat.settings.activity.QycMinorLockStartActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 收到通知，点击后打开的入口Activity，根据通知内容跨界到不同的页面
 */
public class QycNotificationHandlerActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.activity_empty);

    // 如果开启了未成年保护，则先打开未成年锁定页面
    if ((Boolean) AppSession.getInstance().getPreferences()
      .get("minor_lock_start", false)) {
      // The notification data is left unread in this branch.
      Intent intent = IntentFactory.newIntent(this, QycMinorLockStartActivity.class);
      Navigator.startWithIntent(this, intent);

    } else {
      String data = getIntent().getStringExtra("data");
      handleNotificationPayload(data);

    }
  }

  /**
   * 打开对应的页面
   */
  private void handleNotificationPayload(String data) {
    Intent mainIntent = Navigator.getMainIntent(QycNotificationHandlerActivity.this);
    // Null or empty data opens the plain main screen with a fade transition.
    if (TextUtils.isEmpty(data)) {
      startActivity(mainIntent);
      overridePendingTransition(AnimRes.alpha_in, AnimRes.alpha_out);
      finish();
    } else {
      try {
        // title, content, data.target and type are all required. Any missing key throws
        // JSONException, which is logged, and the main screen opens without extras.
        JSONObject jsonObject = new JSONObject(data);
        String title = jsonObject.getString("title");
        String content = jsonObject.getString("content");
        JSONObject dataObject = jsonObject.getJSONObject("data");
        String target = dataObject.getString("target");
        int type = jsonObject.getInt("type");

        Bundle extraBundle = null;
        // Empty title or content, or a type other than 2 to 5, leaves extraBundle null, and the
        // main screen opens with no extras.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
          if (type == 2) {
            //私信
            if (!TextUtils.isEmpty(target)) {
              extraBundle = new Bundle();
              extraBundle.putInt("notification_type", type);
              extraBundle.putString("notification_im_nickname", title);
              extraBundle.putString("notification_target", target);
            } else {
              extraBundle = new Bundle();
              extraBundle.putInt("notification_type", type);
              extraBundle.putBoolean("notification_show_home_msg", true);
            }
          } else if (type == 3) {
            // Type 3 is the only case that skips the main screen; the target string goes straight
            // to the router with a source label.
            Navigator.openPushTarget(new WeakReference<>(QycNotificationHandlerActivity.this), target, "推送");
            finish();
            return;
          } else if (type == 4) {
            extraBundle = new Bundle();
            extraBundle.putInt("notification_type", type);
            extraBundle.putString("notification_webview_title", title);
            extraBundle.putString("notification_target", target);
          } else if (type == 5) {
            // The target is read as an int here, so data.target "12" stores 12. An empty target
            // leaves no bundle.
            if (!TextUtils.isEmpty(target)) {
              extraBundle = new Bundle();
              extraBundle.putInt("notification_type", type);
              extraBundle.putInt("notification_target", Integer.valueOf(target));
            }
          }
        }
        if (extraBundle != null) {
          mainIntent.putExtra("notification_extra_bundle", extraBundle);
        }
        startActivity(mainIntent);
        finish();
      } catch (JSONException e) {
        Logger.getInstance().logException(e);
        startActivity(mainIntent);
        finish();
      }
    }
  }
}
