/*
 * Signs in a seeded account, opens a chat with seeded user 2, and feeds a picked video back in
 * place of the picker's result. The sent message must show the video's length, which comes from
 * the duration set on the MediaInfo. With 83,000 ms that is 83 s, or 1 min 23 s, so the expected
 * text is 01:23. The backend is shared by the class, and screens close after the test.
 */
package com.meldatra.flower.tools;

import static com.meldatra.flower.Flower.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.ui.message.ImChatActivity;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.widget.im.ChatVideoItemView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.BackendServer;
import backend.FlowerTestUsers;

/** A video picked in a chat goes out as a video message that shows its length. */
@RunWith(RobolectricTestRunner.class)
public class ChatVideoTest {
    /**
     * Started before the test and stopped after the class.
     */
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
        Flower.closeScreens();
    }

    @Test
    public void aVideoSentInAChatShowsItsLength() throws Exception {
        Flower.signIn("13600005555");
        AccountManager.refreshUserSetting();
        // The chat needs the account info, so it is awaited after the refresh.
        await(() -> AccountManager.getAccountInfo() != null);
        // user_id names the other side of the chat.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImChatActivity.class).putExtra("user_id", FlowerTestUsers.seeded(2));
        ImChatActivity chat = Robolectric.buildActivity(ImChatActivity.class, open).setup().get();
        // Storage permissions are granted before the tap so the video button starts the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.im_video).performClick();
        // The picker's intent is kept so its result can be handed back to the chat below.
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();

        // A 2048-byte file is written so the sent path names a file that exists.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "walk.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        MediaInfo video = new MediaInfo();
        video.setPath(file.getPath());
        video.setDuration(83_000);
        ArrayList<MediaInfo> picked = new ArrayList<>();
        picked.add(video);
        // The picked list travels under the selectedlist extra with RESULT_OK, as the picker would
        // return it.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedlist", picked));
        // The message is added asynchronously, so the chat list is searched on each poll until a
        // video row appears.
        await(() -> com.meldatra.flower.call.CallFlowsTest.find(chat.rvList, ChatVideoItemView.class) != null);
        assertEquals("01:23", com.meldatra.flower.call.CallFlowsTest.find(chat.rvList, ChatVideoItemView.class).chatDataItemVideoLength.getText().toString());
    }
}
