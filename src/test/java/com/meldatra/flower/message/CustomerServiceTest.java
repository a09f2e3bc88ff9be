/*
 * Robolectric test of the customer service chat reached from the mine tab, against a backend
 * started once per class. It runs the splash screen, signs in, opens the service chat through
 * Chats.follow, waits for the greeting, sends a text, and checks it is both shown on screen and
 * the last message in the service account's history with the user.
 */
package com.meldatra.flower.message;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.message.Chats.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.SplashActivity;
import com.meldatra.flower.ui.message.CustomeServiceActivity;
import com.meldatra.flower.util.AccountManager;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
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
    public void theMineTabOpensTheServiceChatWhichGreetsAndCarriesTheUsersMessage() throws Exception {
        // The splash is built directly rather than through Chats.follow, so it is not in the list
        // Chats.closeAll closes.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Chats.signIn("13900009001");
        // Read after sign-in; it is the peer whose chat the service account's history is read for
        // below.
        String me = AccountManager.getUserId();
        MainActivity main = follow(MainActivity.class);
        // Tab 3 is the mine tab; the short idle lets the switch happen before its view is
        // searched.
        main.bbBar.selectItem(3);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        main.mineFragment.getView().findViewById(R.id.miv_mine_contact_customer_service).performClick();
        CustomeServiceActivity chat = follow(CustomeServiceActivity.class);
        await(() -> Chats.withText(chat.rvList, "您好，有什么可以帮您？") != null);

        chat.bottomInputText.setText("怎么充值");
        chat.bottomInputSend.performClick();
        await(() -> Chats.withText(chat.rvList, "怎么充值") != null);
        // Read as the service account, chat.userId, so the message must have gone through the IM
        // and not only onto the screen.
        List<IMMessage> service = Chats.historyOf(chat.userId, me);
        assertEquals("怎么充值", Chats.text(service.get(service.size() - 1)));
        assertNotNull(chat.userId);
    }
}
