/*
 * Drives the date-book greeting flow under Robolectric against one backend started for the whole
 * class, closing every chat screen after each test. The shared helper sets up her account and has
 * him accost her over HTTP while signed in as him. It then signs in as her, follows MainActivity
 * to her date book and taps the greeting button on his row. Each test then uses the latest dialog,
 * which is the greeting dialog, and checks what reached the chat history between the two users.
 * The empty-page test opens the same date book with nobody waiting.
 */
package com.meldatra.flower.message;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.message.Chats.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.message.MeetActivity;
import com.meldatra.flower.util.AccountManager;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.FlowerTestUsers;
import lib.app.core.http.HttpClient;

@RunWith(RobolectricTestRunner.class)
public class MeetTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Flower.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void closeScreens() throws InterruptedException {
        Chats.closeAll();
    }

    /** He greets the certified goddess; she opens her date book and taps 打招呼 on his row, which opens the greeting dialog. */
    private static MeetActivity greetingFromDateBook(String her, String herPhone, String hisPhone) throws Exception {
        // Her gender and both certification flags are written server side before either user signs
        // in.
        FlowerTestUsers.setGender(her, 2);
        FlowerTestUsers.setCertified(her, true);
        FlowerTestUsers.setGoddessCertified(her, true);
        Chats.signIn(hisPhone);
        // blockingFirst makes the accost finish before the sign-in switches to her, so her date
        // book can list him.
        HttpClient.getService().accost(her).blockingFirst();

        Chats.signIn(herPhone);
        MainActivity main = follow(MainActivity.class);
        main.bbBar.selectItem(3);
        // The date book item is read only once it exists and is visible, because clicking a null
        // or hidden view would fail or do nothing.
        await(() -> main.mineFragment.mivDateBook != null && main.mineFragment.mivDateBook.getVisibility() == View.VISIBLE);
        main.mineFragment.mivDateBook.performClick();
        MeetActivity meet = follow(MeetActivity.class);
        // The row is found by the default name built from his phone's last four digits, e.g.
        // "13900009201" gives "用户9201".
        String name = "用户" + hisPhone.substring(hisPhone.length() - 4);
        await(() -> Chats.withText(meet.rvList, name) != null);
        ((View) Chats.withText(meet.rvList, name).getParent()).findViewById(R.id.tv_say_hi).performClick();
        return meet;
    }

    @Test
    public void aWomanGreetsBackAManWhoGreetedHerFromHerDateBook() throws Exception {
        String her = Chats.newUser("13900009202");
        String him = Chats.newUser("13900009201");
        MeetActivity meet = greetingFromDateBook(her, "13900009202", "13900009201");
        Dialog greet = ShadowDialog.getLatestDialog();
        ((EditText) greet.findViewById(R.id.et_content)).setText("你好呀");
        greet.findViewById(R.id.tv_send).performClick();
        // Idles the main looper by 600 ms so delayed main-thread work started by the send can run
        // before the history is awaited.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Two entries are expected: the one left by his accost and then her greeting, which is
        // read at index 1.
        await(() -> Chats.historyOf(him, her).size() == 2);
        IMMessage greeting = Chats.historyOf(him, her).get(1);
        assertEquals("你好呀", Chats.text(greeting));
        // The greeting must carry the remote extension "source" with the value 2.
        assertEquals(2, greeting.getRemoteExtension().get("source"));
    }

    @Test
    public void herDateBookShowsItsEmptyPageWhenNobodyWaits() throws Exception {
        String her = Chats.newUser("13900009222");
        FlowerTestUsers.setGender(her, 2);
        FlowerTestUsers.setGoddessCertified(her, true);
        Chats.signIn("13900009222");
        MainActivity main = follow(MainActivity.class);
        main.bbBar.selectItem(3);
        await(() -> main.mineFragment.mivDateBook != null && main.mineFragment.mivDateBook.getVisibility() == View.VISIBLE);
        main.mineFragment.mivDateBook.performClick();
        MeetActivity meet = follow(MeetActivity.class);
        long answered = System.currentTimeMillis() + 1000;   // her waiting-time info, then who waits, come back
        await(() -> System.currentTimeMillis() > answered);
        // The test treats pslState value 2 as the empty page.
        assertEquals(2, meet.pslState.getCurrentState());
    }

    @Test
    public void aPictureSheGreetsWithReachesHimAsTheUploadedImage() throws Exception {
        String her = Chats.newUser("13900009212");
        String him = Chats.newUser("13900009211");
        MeetActivity meet = greetingFromDateBook(her, "13900009212", "13900009211");
        Dialog greet = ShadowDialog.getLatestDialog();
        // A real 7×5 PNG is written to a temp file so the picked path points at an image that can
        // be uploaded.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage permissions are granted before the image button is tapped.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        greet.findViewById(R.id.iv_image).performClick();
        // The image tap must have started an activity for result; its intent is reused so
        // receiveResult answers that request.
        Intent picker = Shadows.shadowOf(meet).getNextStartedActivityForResult().intent;
        MediaInfo picked = new MediaInfo();
        picked.path = photo.getPath();
        ArrayList<MediaInfo> selected = new ArrayList<>();
        selected.add(picked);
        // The result carries one MediaInfo, whose path is the temp PNG, under the "selectedlist"
        // key.
        Shadows.shadowOf(meet).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedlist", selected));
        greet.findViewById(R.id.tv_send).performClick();
        await(() -> Chats.historyOf(him, her).size() == 2);
        // The message text starting with the backend URL shows that the image was uploaded and its
        // server address sent, not the local file path.
        assertTrue(Chats.text(Chats.historyOf(him, her).get(1)).startsWith(backend.url()));
    }
}
