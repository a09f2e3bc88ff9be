package com.beltetix.quyouchat.im;

import static com.beltetix.quyouchat.im.GreetTest.lastMessage;
import static com.beltetix.quyouchat.im.GreetTest.post;
import static com.beltetix.quyouchat.im.GreetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.im.custom.attachment.GiftAttachment2;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Incoming greetings as the IM server hands them over: a liked man sees the gift he got; a greeting the system sent for him is copied into that chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageFactoriesTest {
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

    private static void deliver(String from, int to, String content, JsonObject ext) {
        JsonObject message = new JsonObject();
        message.addProperty("from", from);
        message.addProperty("to", String.valueOf(to));
        message.addProperty("type", "text");
        message.addProperty("content", content);
        message.add("ext", ext);
        NIMClient.getService(MsgService.class).deliverFromServer(message.toString());
    }

    @Test
    public void aLikeShowsItsGiftAndASystemGreetingIsCopiedIntoTheChat() {
        int woman = user("13900001201");
        int man = user("13900001202");
        // The profile with sex 1 is sent for the man, the account signed in last.
        assertEquals(1, post("/account/perfect_info", "sex", "1", "birthday", "1995-05-05"));
        assertTrue(Accounts.login(Robolectric.buildActivity(QycLoginActivity.class).setup().get(), "13900001202", "abc123"));

        JsonObject like = new JsonObject();
        // The ext carries like_strikeup, giftId and giftName; the woman's message is expected to
        // leave a GiftAttachment2 with that gift name as the last message of the man's chat with
        // her.
        like.addProperty("like_strikeup", 1);
        like.addProperty("giftId", 1);
        like.addProperty("giftName", "棒棒糖");
        deliver(String.valueOf(woman), man, "喜欢你", like);
        assertTrue(Accounts.await(() -> lastMessage(man, woman).getAttachment() instanceof GiftAttachment2));
        IMMessage gift = lastMessage(man, woman);
        assertEquals("棒棒糖", ((GiftAttachment2) gift.getAttachment()).getGiftName());
        // On the man's side the gift message is expected to have the Out direction.
        assertEquals(MsgDirectionEnum.Out, gift.getDirect());

        JsonObject forChat = new JsonObject();
        forChat.addProperty("chatTo", String.valueOf(woman));
        // Sent from account 911 with chatTo naming the woman; the text must become the last
        // message of the man's chat with her, with the man's account as sender.
        deliver("911", man, "很高兴认识你", forChat);
        assertTrue(Accounts.await(() -> "很高兴认识你".equals(lastMessage(man, woman).getContent())));
        assertEquals(String.valueOf(man), lastMessage(man, woman).getFromAccount());
    }
}
