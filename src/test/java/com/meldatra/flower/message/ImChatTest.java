package com.meldatra.flower.message;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.Flower.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.meldatra.flower.Flower;
import com.meldatra.flower.ui.message.ImChatActivity;
import com.meldatra.flower.ui.message.MessageFragment;
import com.meldatra.flower.util.AccountManager;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;
import backend.FlowerTestUsers;

@RunWith(RobolectricTestRunner.class)
public class ImChatTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Flower.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void aWomansMessageOpensTheChatWhereHisReplyReachesHer() throws Exception {
        MessageFragment list = Chats.openMessageTab("13900005001");
        String me = AccountManager.getUserId();
        String woman = FlowerTestUsers.seeded(2);
        Chats.write(woman, me, "你好呀");
        await(() -> list.recentContacts.size() == 1 && Chats.withText(list.rvList, "你好呀") != null);
        assertEquals(1, list.recentContacts.get(0).getUnreadCount());

        ((View) Chats.withText(list.rvList, "你好呀").getParent()).performClick();
        ImChatActivity chat = follow(ImChatActivity.class);
        await(() -> chat.messages.size() == 1);
        chat.bottomInputText.setText("在的");
        chat.bottomInputSend.performClick();
        await(() -> chat.messages.size() == 2 && chat.messages.get(1).getStatus() == MsgStatusEnum.success);

        List<IMMessage> hers = Chats.historyOf(woman, me);
        assertEquals("在的", Chats.text(hers.get(hers.size() - 1)));
        assertNotNull(Chats.withText(chat.rvList, "在的"));
    }
}
