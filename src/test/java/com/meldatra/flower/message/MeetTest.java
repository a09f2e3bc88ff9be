package com.meldatra.flower.message;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.message.Chats.follow;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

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

    @Test
    public void aWomanGreetsBackAManWhoGreetedHerFromHerDateBook() throws Exception {
        String her = Chats.newUser("13900009202");
        FlowerTestUsers.setGender(her, 2);
        FlowerTestUsers.setCertified(her, true);
        FlowerTestUsers.setGoddessCertified(her, true);
        Chats.signIn("13900009201");
        String him = AccountManager.getUserId();
        HttpClient.getService().accost(her).blockingFirst();

        Chats.signIn("13900009202");
        MainActivity main = follow(MainActivity.class);
        main.bbBar.selectItem(3);
        await(() -> main.mineFragment.mivDateBook != null && main.mineFragment.mivDateBook.getVisibility() == View.VISIBLE);
        main.mineFragment.mivDateBook.performClick();
        MeetActivity meet = follow(MeetActivity.class);
        await(() -> Chats.withText(meet.rvList, "用户9201") != null);

        ((View) Chats.withText(meet.rvList, "用户9201").getParent()).findViewById(R.id.tv_say_hi).performClick();
        Dialog greet = ShadowDialog.getLatestDialog();
        ((EditText) greet.findViewById(R.id.et_content)).setText("你好呀");
        greet.findViewById(R.id.tv_send).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        await(() -> Chats.historyOf(him, her).size() == 2);
        IMMessage greeting = Chats.historyOf(him, her).get(1);
        assertEquals("你好呀", Chats.text(greeting));
        assertEquals(2, greeting.getRemoteExtension().get("source"));
    }
}
