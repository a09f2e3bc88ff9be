package com.beltetix.quyouchat.home;

import static com.beltetix.quyouchat.home.FindTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import backend.BackendServer;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.live.activity.QycKeFuActivity;
import com.beltetix.quyouchat.live.activity.QycNewH5WebViewActivity;
import com.beltetix.quyouchat.settings.activity.QycMinorLockSetPwdActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's web pages: served by the backend, shown in the web screens, their bridge calls answered. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void customerServiceOpensItsPageWhoseBridgeCallsAreAnswered() throws Exception {
        int uid = signedIn("13500000001");
        // the forgotten minor-lock password screen sends the user to customer service
        Intent unlock = new Intent(RuntimeEnvironment.getApplication(), QycMinorLockSetPwdActivity.class).putExtra("type", 2);
        QycMinorLockSetPwdActivity lock = Robolectric.buildActivity(QycMinorLockSetPwdActivity.class, unlock).setup().get();
        lock.findViewById(R.id.activity_minor_lock_set_pwd_help).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QycKeFuActivity.class.getName(), next.getComponent().getClassName());

        QycKeFuActivity kefu = Robolectric.buildActivity(QycKeFuActivity.class, next).setup().get();
        WebView web = kefu.findViewById(R.id.activity_webview);
        String page = backend.url() + "h5/kefu";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertSame(kefu, shadowOf(web).getJavascriptInterface("clientToHtml"));
        assertTrue(fetch(page).contains("<title>在线客服</title>"));

        assertEquals(String.valueOf(uid), kefu.getSelfUid());
        assertEquals("android", kefu.getDevicePlatform());
        kefu.pageJump("h5", backend.url() + "h5/help");
        Intent h5 = shadowOf(kefu).getNextStartedActivity();
        assertEquals(QycNewH5WebViewActivity.class.getName(), h5.getComponent().getClassName());
        QycNewH5WebViewActivity help = Robolectric.buildActivity(QycNewH5WebViewActivity.class, h5).setup().get();
        help.backToPrevious();
        assertTrue(help.isFinishing());
    }
}
