/*
 * Follows a push from arrival to the screen it opens, and also covers Getui alias-bind receipts
 * and the update installer. A payload given to GetuiIntentService makes the next start go to
 * QycNotificationHandlerActivity, which picks the screen from the JSON's numeric type and its
 * data.target. The handler tests pass the JSON straight in the "data" extra instead. Each test
 * gets a local backend whose URL is set in "backend.url". signIn is shared with the other test
 * classes, and next runs the handler on a given intent and returns the first screen it starts.
 */
package com.beltetix.quyouchat.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.common.utils.SharedPrefs;
import com.beltetix.quyouchat.core.config.VideoPaths;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.push.activity.QycNotificationHandlerActivity;
import com.beltetix.quyouchat.push.getui.GetuiIntentService;
import com.beltetix.quyouchat.start.activity.QycStartActivity;
import com.beltetix.quyouchat.update.receivers.ApkInstallReceiver;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push arriving through Getui and opened at the next start; the update install on download. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Static so other test classes can sign in, which is why it takes the application from
     * RuntimeEnvironment rather than from a field.
     */
    static void signIn(String phone) {
        android.app.Activity host = Robolectric.buildActivity(QycLoginActivity.class).setup().get();
        assertTrue(Accounts.register(host, phone, "abc123"));
        assertTrue(Accounts.login(host, phone, "abc123"));
        // signing in restarts the app at its start screen
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Runs the screen the intent names and returns the next screen it opens. */
    private Intent next(Intent opened) {
        // Cleared first so the returned intent is the one the handler itself started.
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(QycNotificationHandlerActivity.class, opened).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aMessagePushOpensTheMainScreenOnItsChat() {
        signIn("13700000001");
        GetuiIntentService service = Robolectric.buildService(GetuiIntentService.class).create().get();
        String payload = "{\"title\":\"小美\",\"content\":\"你好\",\"type\":2,\"data\":{\"target\":\"100077\"}}";
        // The payload goes in as UTF-8 bytes; the service only keeps it, and the screen is chosen
        // at the next start.
        service.onReceiveMessageData(app, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));

        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(QycStartActivity.class).setup();
        assertTrue(Accounts.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        // With a push pending, the start screen opens the notification handler instead of the main
        // screen.
        Intent handler = shadowOf(app).getNextStartedActivity();
        assertEquals(QycNotificationHandlerActivity.class.getName(), handler.getComponent().getClassName());

        Intent main = next(handler);
        assertEquals(QycMainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen gets the push in one bundle: type 2 with its target, and the nickname
        // taken from the payload's title.
        Bundle extra = main.getBundleExtra("notification_extra_bundle");
        assertEquals(2, extra.getInt("notification_type"));
        assertEquals("100077", extra.getString("notification_target"));
        assertEquals("小美", extra.getString("notification_im_nickname"));
    }

    @Test
    public void aLivePushOpensTheRoomFromTheMainScreen() {
        signIn("13700000002");
        Intent opened = new Intent(app, QycNotificationHandlerActivity.class)
                .putExtra("data", "{\"title\":\"开播了\",\"content\":\"快来看\",\"type\":5,\"data\":{\"target\":\"100088\"}}");
        Intent main = next(opened);
        QycMainActivity screen = Robolectric.buildActivity(QycMainActivity.class, main).setup().get();
        // The room is started by the main screen itself, so its own shadow holds the intent.
        Intent room = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.beltetix.quyouchat.room.activity.QycRoomPlayerActivity", room.getComponent().getClassName());
        // The target string "100088" arrives as the integer room id 100088 in the serialized room
        // data.
        assertEquals(100088, ((com.beltetix.quyouchat.bean.HallMasterData) room.getBundleExtra("hall_master_bundle")
                .getSerializable("hall_master_data")).getRoomid());
    }

    @Test
    public void aMessagePushWithoutTargetShowsTheMessageList() {
        Intent opened = new Intent(app, QycNotificationHandlerActivity.class)
                .putExtra("data", "{\"title\":\"t\",\"content\":\"c\",\"type\":2,\"data\":{\"target\":\"\"}}");
        // A type-2 push with an empty target asks the main screen to show the message list.
        assertTrue(next(opened).getBundleExtra("notification_extra_bundle").getBoolean("notification_show_home_msg"));
    }

    @Test
    public void aPushWithoutItsDataStillOpensTheMainScreen() {
        Intent opened = new Intent(app, QycNotificationHandlerActivity.class)
                .putExtra("data", "{\"title\":\"t\",\"content\":\"c\",\"type\":4}");
        Intent main = next(opened);
        // A payload without a data object still resolves to the main screen, and the handler still
        // starts something.
        assertTrue(main != null && QycMainActivity.class.getName().equals(main.getComponent().getClassName()));
    }

    @Test
    public void aPushUnderTheMinorLockOpensTheLockScreen() {
        // The lock is turned on straight in the session's preferences, and turned off again at the
        // end because the session is a singleton kept across tests.
        AppSession.getInstance().getPreferences().put("minor_lock_start", true);
        Intent opened = new Intent(app, QycNotificationHandlerActivity.class)
                .putExtra("data", "{\"title\":\"t\",\"content\":\"c\",\"type\":4,\"data\":{\"target\":\"http://x\"}}");
        assertEquals("com.beltetix.quyouchat.settings.activity.QycMinorLockStartActivity",
                next(opened).getComponent().getClassName());
        AppSession.getInstance().getPreferences().put("minor_lock_start", false);
    }

    @Test
    public void aliasReceiptsAreKeptWithTheirFailureCode() {
        GetuiIntentService service = Robolectric.buildService(GetuiIntentService.class).create().get();
        // A receipt whose third argument is "30001" stores a false bind status and keeps that
        // code; the later receipt with "0" sets the status true.
        service.onReceiveCommandResult(app, new BindAliasCmdMessage(10010, "1", "30001"));
        SharedPrefs prefs = AppSession.getInstance().getPreferences();
        assertFalse((Boolean) prefs.get("getui_bind_status", true));
        assertEquals("30001", prefs.get("getui_bind_status_code", ""));
        service.onReceiveCommandResult(app, new BindAliasCmdMessage(10010, "2", "0"));
        assertTrue((Boolean) prefs.get("getui_bind_status", false));
    }

    @Test
    public void theFinishedUpdateDownloadIsHandedToTheInstaller() throws Exception {
        // The installer looks for the file at this path in VideoPaths.downloadDir, so an empty
        // file is created there first.
        File apk = new File(VideoPaths.downloadDir, "app_quyouchat.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(android.net.Uri.parse("http://127.0.0.1/app.apk"));
        long id = downloads.enqueue(request);
        // Marking the request successful makes the download manager report this id as finished.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The id saved under "download_id" in "version_sp" is what tells the receiver that this
        // download is the app update.
        SharedPrefs.getInstance(app, "version_sp").put("download_id", id);

        shadowOf(app).clearNextStartedActivities();
        new ApkInstallReceiver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content URI rather than a file URI, whose path still ends with the file's absolute
        // path.
        assertEquals("content", install.getData().getScheme());
        assertTrue(install.getData().getPath().endsWith(apk.getAbsolutePath()));
    }
}
