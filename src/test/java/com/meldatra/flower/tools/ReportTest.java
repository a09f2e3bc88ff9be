/*
 * Robolectric tests for the report screen, run against a local backend that records the last
 * report it receives. Each test signs in through the SMS-code login, then routes to ReportActivity
 * from a LoginActivity host with entrance type 3 and extra data "channel-1". The tests click
 * reason rows, optionally hand in a photo through onActivityResult, submit, wait for the screen to
 * finish, and compare FlowerTestUsers.lastReport() with what was chosen.
 */
package com.meldatra.flower.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.http.request.ReportReq;
import com.meldatra.flower.ui.login.LoginActivity;
import com.meldatra.flower.ui.tools.ReportActivity;
import com.meldatra.flower.ui.tools.ReportSucceedActivity;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.http.model.UserAccount;
import com.meldatra.flower.utils.RouterUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.FlowerRoutes;
import backend.FlowerTestUsers;
import lib.app.core.http.HttpClient;

/** Reporting a user with reasons and photos. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        // The backend's URL is published through the backend.url system property before any
        // request is made.
        System.setProperty("backend.url", backend.url());
    }

    private static void signIn(String phone) {
        // A code has to be sent first, so that lastSmsCode has a code for this phone to return for
        // the login call.
        HttpClient.getService().sendSmsCode(phone).blockingFirst();
        UserAccount account = HttpClient.getService().loginByPhone(phone, FlowerRoutes.lastSmsCode(phone)).blockingFirst().getData();
        // Stores the account, so later requests go out as this user.
        AccountManager.login(account);
    }

    private static ReportActivity openReport(String target) {
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Entrance type 3 and "channel-1" reappear in the sent report as entranceType and extData.
        RouterUtils.toReport(host, target, 3, "channel-1");
        // The routed start is popped from the application's record and rebuilt as a live activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 10 ms of sleep and 10 ms of main-looper time, about 3 s, before the
        // assert fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    @After
    public void closeScreens() throws InterruptedException {
        Flower.closeScreens();
    }

    @Test
    public void aReportWithReasonsAndAPhotoReachesTheBackend() throws Exception {
        signIn("13500001111");
        String target = FlowerTestUsers.seeded(2);
        ReportActivity report = openReport(target);
        LinearLayout reasons = report.findViewById(R.id.report_reason_item_ll);
        TextView confirm = report.findViewById(R.id.report_confirm);
        // Confirm stays disabled until at least one reason is picked.
        assertFalse(confirm.isEnabled());
        reasons.getChildAt(0).performClick();
        // Rows 0 and 4 are picked, and the assert below expects report types 0 and 4, so a row's
        // index is sent as its type.
        reasons.getChildAt(4).performClick();
        assertTrue(confirm.isEnabled());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        MediaInfo picked = new MediaInfo();
        picked.setPath(photo.getAbsolutePath());
        // the picker's answer, under its request code
        report.onActivityResult(1001, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectedlist", new ArrayList<>(Arrays.asList(picked))));

        confirm.performClick();
        // Submitting does not finish within the click, so the test waits until the screen is
        // finishing.
        await(report::isFinishing);
        ReportReq sent = FlowerTestUsers.lastReport();
        assertEquals(target, sent.targetId);
        assertEquals(Arrays.asList(0, 4), sent.reportTypes);
        assertEquals("channel-1", sent.extData);
        assertEquals(3, sent.entranceType);
        // The sent photo entry only has to contain the file name, not equal the local path.
        assertTrue(sent.photos.get(0).contains("proof.jpg"));
        assertEquals(ReportSucceedActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherNeedsItsTextAndIsSentWithIt() throws Exception {
        signIn("13500002222");
        ReportActivity report = openReport(FlowerTestUsers.seeded(2));
        LinearLayout reasons = report.findViewById(R.id.report_reason_item_ll);
        TextView confirm = report.findViewById(R.id.report_confirm);
        // The last reason row needs text, so confirm stays disabled after picking it until the
        // text box is filled.
        reasons.getChildAt(reasons.getChildCount() - 1).performClick();
        assertFalse(confirm.isEnabled());
        TextView text = report.findViewById(R.id.reason_content_et);
        text.setText("一直发广告链接");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        await(report::isFinishing);
        assertEquals("一直发广告链接", FlowerTestUsers.lastReport().reason);
        // That row is sent as report type -1, along with the typed text as the reason.
        assertEquals(Arrays.asList(-1), FlowerTestUsers.lastReport().reportTypes);
    }
}
