/*
 * Exercises the chat settings screen for one peer: pin, remark name and blacklist. The backend is
 * started fresh and its URL set before the settings activity is built with the peer's uid and a
 * nickname. Two accounts are created, and each session token is read right after its user call.
 * That lets the test switch HttpClient between the two sessions. Pinning is checked on the IM
 * recent contact, the remark name on the settings screen and in BlocklistRegistry, and
 * blacklisting through the backend's /v1-1/im/check as seen from the peer.
 */
package com.beltetix.quyouchat.im;

import static com.beltetix.quyouchat.im.GreetTest.post;
import static com.beltetix.quyouchat.im.GreetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.im.block.BlocklistRegistry;
import com.beltetix.quyouchat.msg.activity.QycMsgChatSettingActivity;
import com.beltetix.quyouchat.my.activity.QycSetRemarkNameActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A chat's settings: pinning marks the chat on top; a remark name (ten characters at most) names the peer; blacklisting the peer stops their messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {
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

    private static void toggle(QycMsgChatSettingActivity settings, int item) {
        // Each settings row carries its switch as the my_item_right_img child, and clicking it
        // flips that row's setting.
        settings.findViewById(item).findViewById(R.id.my_item_right_img).performClick();
    }

    @Test
    public void pinningNamingAndBlacklistingThePeer() {
        int peer = user("13900000701");
        String peerSession = AppSession.getInstance().getToken();
        int me = user("13900000702");
        String mySession = AppSession.getInstance().getToken();
        QycMsgChatSettingActivity settings = Robolectric.buildActivity(QycMsgChatSettingActivity.class,
                new Intent().putExtra("account", String.valueOf(peer)).putExtra("nickname", "Ta")).setup().get();
        // The blacklist row becomes visible only once the screen has loaded, so the toggles wait
        // for it.
        assertTrue(Accounts.await(() -> settings.findViewById(R.id.chat_settings_black).getVisibility() == View.VISIBLE));

        toggle(settings, R.id.chat_settings_up);
        assertTrue(Accounts.await(() -> {
            RecentContact chat = NIMClient.getService(MsgService.class).queryRecentContact(String.valueOf(peer), SessionTypeEnum.P2P);
            // Pinning shows as a nonzero tag on the P2P recent contact with the peer.
            return chat != null && chat.getTag() != 0;
        }));

        settings.findViewById(R.id.chat_settings_remarkname).performClick();
        Intent naming = shadowOf(settings).getNextStartedActivityForResult().intent;
        QycSetRemarkNameActivity remark = Robolectric.buildActivity(QycSetRemarkNameActivity.class, naming).setup().get();
        EditText name = remark.findViewById(R.id.remarkname_text);
        // Eleven characters is one over the ten allowed, so saving must be refused with a toast.
        name.setText("一二三四五六七八九十一");
        remark.findViewById(R.id.top_right_text).performClick();
        assertTrue(Accounts.await(() -> "备注名最多10个字".equals(ShadowToast.getTextOfLatestToast())));
        name.setText("老同学");
        remark.findViewById(R.id.top_right_text).performClick();
        // Three characters pass, and saving finishes the remark screen.
        assertTrue(Accounts.await(remark::isFinishing));
        // Robolectric does not deliver results between separately built activities, so the remark
        // screen's result code and intent are passed to the settings screen by hand.
        shadowOf(settings).receiveResult(naming, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("老同学", ((TextView) settings.findViewById(R.id.chat_settings_userinfo_nickname)).getText().toString());
        assertEquals("老同学", BlocklistRegistry.instance.get().getRemarkName(String.valueOf(peer)));

        HttpClient.setSessionKey(peerSession);
        // Before blacklisting, the check made as the peer towards me returns 1.
        assertEquals(1, post("/v1-1/im/check", "touid", String.valueOf(me)));
        // The session is set back so the blacklist toggle is sent as me.
        HttpClient.setSessionKey(mySession);
        toggle(settings, R.id.chat_settings_black);
        assertTrue(Accounts.await(() -> {
            HttpClient.setSessionKey(peerSession);
            int result = post("/v1-1/im/check", "touid", String.valueOf(me));
            // The session is restored on every poll, so whatever runs next still acts as me.
            HttpClient.setSessionKey(mySession);
            return result != 1;
        }));
    }
}
