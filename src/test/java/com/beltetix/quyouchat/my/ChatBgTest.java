/*
 * Robolectric test of the chat background flow against a BackendServer that is started before each
 * test and stopped after it. Setup points the app at that server through the backend.url property
 * and signs an account in. The test moves from the per-chat select screen to the server's
 * background list, picks an item and confirms it. It then reads the stored choice back from the
 * chat_bg shared preferences and applies it to all chats. Results that arrive later, such as the
 * list load, the download and the toast, are waited for with Accounts.await.
 */
package com.beltetix.quyouchat.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.common.utils.SharedPrefs;
import com.beltetix.quyouchat.vip.activity.QycMsgChatSelectBgActivity;
import com.beltetix.quyouchat.vip.activity.QycMsgChatSelectBgNetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A chat's background picked from the server's backgrounds, then used for all chats. */
@RunWith(RobolectricTestRunner.class)
public class ChatBgTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        // Set before any screen is built, so the requests those screens make reach this test
        // server, which is what the later URL prefix check relies on.
        System.setProperty("backend.url", backend.url());
        app = RuntimeEnvironment.getApplication();
        // The screens below need a signed-in session, so this runs before any of them is built.
        SettingsTest.signedIn("13900000401");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Reads a value from the chat_bg preferences and returns "" when the key is absent, so a
     * missing save fails the assertions instead of throwing on null.
     */
    private String saved(String key) {
        return (String) SharedPrefs.of(app, "chat_bg").get(key, "");
    }

    @Test
    public void pickedBackgroundIsDownloadedAndKeptForTheChatThenForAll() {
        // The toUid extra names the chat; the saved key checked later is "bg_" plus this id, here
        // bg_100001.
        Intent start = new Intent(app, QycMsgChatSelectBgActivity.class).putExtra("toUid", "100001");
        QycMsgChatSelectBgActivity screen = Robolectric.buildActivity(QycMsgChatSelectBgActivity.class, start).setup().get();
        screen.findViewById(R.id.chat_set_bg_from_net).performClick();
        // The click only starts the network list screen, so its intent is taken from the shadow
        // application and built into an activity by hand.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(QycMsgChatSelectBgNetActivity.class.getName(), next.getComponent().getClassName());

        QycMsgChatSelectBgNetActivity net = Robolectric.buildActivity(QycMsgChatSelectBgNetActivity.class, next).setup().get();
        RecyclerView list = net.findViewById(R.id.net_bg_list);
        // Both parts are awaited because findViewByPosition returns null until the adapter's four
        // items have been laid out.
        assertTrue(Accounts.await(() -> list.getAdapter().getItemCount() == 4 && list.getLayoutManager().findViewByPosition(1) != null));
        list.getLayoutManager().findViewByPosition(1).performClick();
        // The OK button is enabled only once an item is selected, so clicking it earlier would do
        // nothing.
        assertTrue(Accounts.await(() -> net.findViewById(R.id.net_bg_ok).isEnabled()));
        net.findViewById(R.id.net_bg_ok).performClick();
        assertTrue(Accounts.await(net::isFinishing));
        String url = saved("bg_100001");
        // the backend serves the picture
        assertTrue(url.startsWith(backend.url() + "files/"));

        // Clears earlier toasts so the check below can only match the toast raised by the "all"
        // click.
        ShadowToast.reset();
        // The first screen is still alive, and its "all" option copies this chat's background into
        // bg_default.
        screen.findViewById(R.id.chat_set_bg_all).performClick();
        assertTrue(Accounts.await(() -> "聊天背景更换成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(url, saved("bg_default"));
    }
}
