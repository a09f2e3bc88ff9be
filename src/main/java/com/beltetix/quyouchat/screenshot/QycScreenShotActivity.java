/*
 * Relays a screen-capture grant from the system to ScreenShotService and shows no content of its
 * own. onCreate keeps the target uid, then opens the system capture-consent screen under request
 * code 100. onActivityResult forwards the result code, the grant intent and the uid to the service
 * as extras, then closes this screen.
 */
package com.beltetix.quyouchat.screenshot;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;

public class QycScreenShotActivity extends BaseActivity {
    /**
     * Uid read from the launch intent in onCreate and passed on to the service once the grant
     * comes back.
     */
    private String toUid;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // Only a non-null grant intent is forwarded; in either case the screen finishes below.
            if (data != null) {
                Intent intent = new Intent(this, ScreenShotService.class);
                intent.putExtra("code", resultCode);
                intent.putExtra("data", data);
                intent.putExtra("extra_touid", toUid);
                if (Build.VERSION.SDK_INT >= 26) {
                    //android8.0以上通过startForegroundService启动service
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_empty);
        toUid = getIntent().getStringExtra("extra_touid");
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mediaProjectionManager != null) {
            Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
            startActivityForResult(captureIntent, 100);
        }
    }
}
