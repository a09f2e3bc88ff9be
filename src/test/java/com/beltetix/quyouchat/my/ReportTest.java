/*
 * Reports one user from another's session with a screenshot, against a local backend started and
 * stopped around each test. The first sign-in only supplies the reported uid; the second account
 * makes the report. QycReportActivity.start issues an intent from the host, which the test takes
 * and builds. Committing without a reason gives a toast asking for one; after picking the first of
 * five reasons the commit succeeds and the screen finishes.
 */
package com.beltetix.quyouchat.my;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.my.activity.QycReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Reporting a user with a screenshot: a reason and an image are needed. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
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

    /**
     * Waits until the latest toast has exactly this text.
     */
    private static boolean toastIs(String text) {
        return Accounts.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportWithReasonAndScreenshotIsSent() throws Exception {
        // This account is signed in only to learn its uid, the one being reported.
        SettingsTest.signedIn("13900000501");
        String reported = String.valueOf(AppSession.getInstance().getUid());
        android.app.Activity host = SettingsTest.signedIn("13900000502");
        Context app = RuntimeEnvironment.getApplication();
        File shot = new File(app.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A 20 by 20 JPEG written to the cache serves as the screenshot path.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // start only issues the intent from the host; the test reads that intent back and builds
        // the activity from it.
        QycReportActivity.start(host, reported, shot.getPath(), "chat");
        QycReportActivity screen = Robolectric.buildActivity(QycReportActivity.class,
                org.robolectric.Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView reasons = screen.findViewById(R.id.report_reason_list);
        // Five reasons must be loaded and the first laid out before it can be tapped.
        assertTrue(Accounts.await(() -> reasons.getAdapter().getItemCount() == 5 && reasons.getLayoutManager().findViewByPosition(0) != null));

        // Committing with no reason chosen gives a toast and no report.
        screen.findViewById(R.id.report_commit).performClick();
        assertTrue(toastIs("请选择举报理由"));
        reasons.getLayoutManager().findViewByPosition(0).performClick();
        screen.findViewById(R.id.report_commit).performClick();
        // With a reason selected the commit sends the report and the screen finishes.
        assertTrue(toastIs("举报成功"));
        assertTrue(screen.isFinishing());
    }
}
