/*
 * Follows a profile video from the my tab through picking, trimming and uploading to the
 * under-review state. openVideoScreen taps the shortcut on the main screen and builds the activity
 * from the intent it started. The test then answers the content picker with a small file and
 * passes the trim screen's result back by hand. It submits, then reopens the screen the same way
 * to see the new label. A local backend is started before and stopped after each test, with its
 * URL in "backend.url".
 */
package com.beltetix.quyouchat.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.my.activity.QycHomePageVideoActivity;
import com.beltetix.quyouchat.sweetcircle.activity.QycVideoTrimActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The profile video from the my tab: picked, cut, uploaded and then under review. */
@RunWith(RobolectricTestRunner.class)
public class ProfileVideoTest {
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

    /** Taps the my tab's video shortcut and opens the screen it asks for. */
    private static QycHomePageVideoActivity openVideoScreen(QycMainActivity main) {
        // The shortcut is found by position: child 1 of the list, then its child 2, so changing
        // the row or item order breaks this lookup.
        RecyclerView list = main.findViewById(R.id.my_tab_list);
        ((ViewGroup) list.getChildAt(1)).getChildAt(2).performClick();
        // A one-element array lets the lambda keep the intent it peeked.
        Intent[] opened = {null};
        // The intent is peeked, not consumed, until one with a "data" extra is there.
        assertTrue(Accounts.await(() -> (opened[0] = shadowOf(main).peekNextStartedActivity()) != null
                && opened[0].hasExtra("data")));
        // Consuming it here makes the next call see only later intents, which the second
        // openVideoScreen relies on.
        shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(QycHomePageVideoActivity.class, opened[0]).setup().get();
    }

    @Test
    public void pickedVideoIsCutUploadedAndThenUnderReview() throws Exception {
        SettingsTest.signedIn("13900000031");
        QycMainActivity main = Robolectric.buildActivity(QycMainActivity.class).setup().get();
        main.findViewById(R.id.home_bottom_my).performClick();
        QycHomePageVideoActivity screen = openVideoScreen(main);

        // Idling the main looper for a second lets the screen finish loading before the tap.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        screen.findViewById(R.id.activity_home_page_video).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // Other for-result starts are skipped until the ACTION_GET_CONTENT picker appears.
        while (!Intent.ACTION_GET_CONTENT.equals(picker.intent.getAction())) {
            picker = shadowOf(screen).getNextStartedActivityForResult();
        }
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.mp4");
        // 2048 zero bytes are enough for a file the picker can hand back as the chosen video.
        Files.write(video.toPath(), new byte[2048]);
        // The file's URI is delivered as the picker's OK result, which makes the screen start the
        // trim screen.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        // Intents are skipped until one addressed to QycVideoTrimActivity, which is then built
        // from that intent.
        while (!QycVideoTrimActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
            next = shadowOf(screen).getNextStartedActivityForResult();
        }
        Intent trim = next.intent;
        QycVideoTrimActivity cutter = Robolectric.buildActivity(QycVideoTrimActivity.class, trim).setup().get();
        cutter.findViewById(R.id.video_trim_ok).performClick();
        // The cutter's code and intent are fed back to the video screen as its result for the trim
        // request.
        shadowOf(screen).receiveResult(trim, shadowOf(cutter).getResultCode(), shadowOf(cutter).getResultIntent());

        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        screen.findViewById(R.id.top_right_text).performClick();
        assertTrue(Accounts.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(screen.isFinishing());
        QycHomePageVideoActivity again = openVideoScreen(main);
        // Reopened from the my tab, the top-right text now shows the under-review label instead of
        // offering a submit.
        assertEquals("审核中", ((TextView) again.findViewById(R.id.top_right_text)).getText().toString());
    }
}
