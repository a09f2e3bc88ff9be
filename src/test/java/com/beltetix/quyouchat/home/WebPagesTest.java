/*
 * Runs the app's web screens against a local backend in Robolectric. Each test starts a fresh
 * backend on a port the system picks and puts its address in the "backend.url" system property.
 * The test then opens a screen by a click or a Navigator call and takes the started intent from a
 * shadow. It builds the web activity from that intent and checks the URL it loaded, its
 * "clientToHtml" bridge object and the bridge methods. Page bodies are read over real HTTP with
 * fetch or post, and the backend is stopped after every test.
 */
package com.beltetix.quyouchat.home;

import static com.beltetix.quyouchat.home.FindTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.live.activity.LocalH5WebViewActivity;
import com.beltetix.quyouchat.live.activity.QycH5WebViewActivity;
import com.beltetix.quyouchat.live.activity.QycKeFuActivity;
import com.beltetix.quyouchat.live.activity.QycNewH5WebViewActivity;
import com.beltetix.quyouchat.settings.activity.QycAboutAppActivity;
import com.beltetix.quyouchat.settings.activity.QycMinorLockSetPwdActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The app's web pages: served by the backend, shown in the web screens, their bridge calls answered. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Made new for each test in startBackend and stopped in stopBackend, so no server state
     * carries from one test to the next.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system choose a free port, so url() is the only way to learn where this
        // run's backend listens.
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Plain GET of the whole body, decoded as UTF-8; try-with-resources closes the stream, and any
     * I/O error is thrown and fails the test.
     */
    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void customerServiceOpensItsPageWhoseBridgeCallsAreAnswered() throws Exception {
        // The signed-in user's id, kept to compare with what the bridge reports as the user.
        int uid = signedIn("13500000001");
        // the forgotten minor-lock password screen sends the user to customer service
        Intent unlock = new Intent(RuntimeEnvironment.getApplication(), QycMinorLockSetPwdActivity.class).putExtra("type", 2);
        QycMinorLockSetPwdActivity lock = Robolectric.buildActivity(QycMinorLockSetPwdActivity.class, unlock).setup().get();
        lock.findViewById(R.id.activity_minor_lock_set_pwd_help).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // activities started after this one.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QycKeFuActivity.class.getName(), next.getComponent().getClassName());

        QycKeFuActivity kefu = Robolectric.buildActivity(QycKeFuActivity.class, next).setup().get();
        WebView web = kefu.findViewById(R.id.activity_webview);
        String page = backend.url() + "h5/kefu";
        // The page address is the backend address with "h5/kefu" added, so url() must end with a
        // slash for these strings to match.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // assertSame checks that the activity object itself is registered as the bridge, not a
        // copy or a wrapper.
        assertSame(kefu, shadowOf(web).getJavascriptInterface("clientToHtml"));
        assertTrue(fetch(page).contains("<title>在线客服</title>"));

        // The bridge hands the uid to the page as a string, so the int is turned into one for the
        // comparison.
        assertEquals(String.valueOf(uid), kefu.getSelfUid());
        assertEquals("android", kefu.getDevicePlatform());
        // The jump is started from the customer-service activity, so its intent is read from that
        // activity's shadow and not the application's.
        kefu.pageJump("h5", backend.url() + "h5/help");
        Intent h5 = shadowOf(kefu).getNextStartedActivity();
        assertEquals(QycNewH5WebViewActivity.class.getName(), h5.getComponent().getClassName());
        QycNewH5WebViewActivity help = Robolectric.buildActivity(QycNewH5WebViewActivity.class, h5).setup().get();
        // Going back from the page finishes its activity, and isFinishing shows that.
        help.backToPrevious();
        assertTrue(help.isFinishing());
    }

    @Test
    public void customerServiceFollowsItsOwnLinksInPlaceAndOpensOtherSitesInTheBrowser() {
        // Started from the application context, so the intent is taken from the application's
        // shadow.
        Navigator.openCustomerService(RuntimeEnvironment.getApplication());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QycKeFuActivity kefu = Robolectric.buildActivity(QycKeFuActivity.class, next).setup().get();
        WebView web = kefu.findViewById(R.id.activity_webview);
        // The client is called directly, the way the WebView calls it when a link is tapped: a
        // backend address loads in the same view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backend.url() + "h5/help");
        assertEquals(backend.url() + "h5/help", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/faq");
        // The outside address leaves the last loaded URL unchanged and goes to an ACTION_VIEW
        // intent whose data is that address.
        assertEquals(backend.url() + "h5/help", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(kefu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/faq", browser.getDataString());
    }

    /** The page as the web screen asks for it: the form posted to its address. */
    static String post(String url, String form) throws Exception {
        // setDoOutput(true) turns the request into a POST. getInputStream throws for an error
        // status, so a failed request fails the test.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void anAboutPageOpensInTheWebScreenForTheUserAndItsBridgeCallsAreAnswered() throws Exception {
        int uid = signedIn("13500000002");
        // The about screen needs no extras, so it is built with no intent.
        QycAboutAppActivity about = Robolectric.buildActivity(QycAboutAppActivity.class).setup().get();
        about.findViewById(R.id.activity_about_app_user_privacy).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        QycH5WebViewActivity web = Robolectric.buildActivity(QycH5WebViewActivity.class, next).setup().get();
        TextView title = web.findViewById(R.id.top_title);
        assertEquals("用户协议", title.getText().toString());
        assertSame(web, shadowOf((WebView) web.findViewById(R.id.activity_webview)).getJavascriptInterface("clientToHtml"));
        // the screen posts the session with the address: the page knows the user
        String page = post(next.getStringExtra("hall_master_data"), AppConfig.getInstance().getWebParams());
        assertTrue(page.contains("<title>用户协议</title>") && page.contains("用户" + uid));

        // a page without a title gets the app's; a payment from the page is made and stays unpaid
        web.pageTitle("");
        // Runs the tasks queued on the main thread so the title change has reached the view before
        // it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("甜友", title.getText().toString());
        // The payment is started from the page's bridge call. The check below waits for the toast,
        // because the result arrives later.
        web.toPayProduct(0, "p6", "6");
        assertTrue(Accounts.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aPagesBridgeCopiesSharesAndReadsTheUser() {
        int uid = signedIn("13500000003");
        QycMainActivity main = Robolectric.buildActivity(QycMainActivity.class).setup().get();
        // The main activity is passed as a WeakReference, and its shadow records the page it
        // starts.
        Navigator.jump(new WeakReference<>(main), "h5", backend.url() + "h5/help");
        QycNewH5WebViewActivity page = Robolectric.buildActivity(QycNewH5WebViewActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        page.copyToClipboard("邀请码 8888");
        // The clipboard write is queued on the main thread, so the looper is run before the clip
        // is read.
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 8888", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(String.valueOf(uid), page.getData("uid"));
        // A key with no value comes back as an empty string rather than null.
        assertEquals("", page.getData("none"));
        page.toShare(backend.url() + "h5/help");
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing starts a chooser that wraps the real intent; that intent's EXTRA_TEXT is the
        // shared address.
        assertEquals(backend.url() + "h5/help", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aLocalPageOpensFromItsJumpKey() throws Exception {
        QycMainActivity main = Robolectric.buildActivity(QycMainActivity.class).setup().get();
        // The "local_web" key opens a bundled page, and the second argument becomes the screen
        // title.
        Navigator.jump(new WeakReference<>(main), "local_web", "网络");
        Intent next = shadowOf(main).getNextStartedActivity();
        LocalH5WebViewActivity local = Robolectric.buildActivity(LocalH5WebViewActivity.class, next).setup().get();
        assertEquals("网络", ((TextView) local.findViewById(R.id.top_title)).getText().toString());
        WebView web = local.findViewById(R.id.activity_local_webview);
        assertEquals("file:///android_asset/web/theInternet.html", shadowOf(web).getLastLoadedUrl());
        // The asset is read directly as well, so the test fails if the file is missing from the
        // app's assets.
        try (InputStream page = local.getAssets().open("web/theInternet.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>网络连接</title>"));
        }
    }
}
