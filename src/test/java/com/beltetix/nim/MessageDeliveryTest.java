package com.beltetix.nim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDeliveryTest {
    private final MsgService msg = NIMClient.getService(MsgService.class);

    private static void login(String account) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, "t"));
    }

    @Test
    public void sentMessageReachesReceiverObserverAndCountsUnreadUntilChatOpens() {
        login("b1");
        final List<IMMessage> received = new ArrayList<>();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(received::addAll, true);
        login("a1");
        msg.sendMessage(MessageBuilder.createTextMessage("b1", SessionTypeEnum.P2P, "hi"), false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MsgDirectionEnum.Out, msg.queryLastMessage("b1", SessionTypeEnum.P2P).getDirect());
        assertEquals(1, received.size());
        assertEquals("a1", received.get(0).getSessionId());
        assertEquals(MsgDirectionEnum.In, received.get(0).getDirect());
        login("b1");
        assertEquals(1, msg.queryRecentContact("a1", SessionTypeEnum.P2P).getUnreadCount());
        msg.setChattingAccount("a1", SessionTypeEnum.P2P);
        assertEquals(0, msg.getTotalUnreadCount());
    }

    @Test
    public void messageIntoTheOpenChatIsReadAtOnce() {
        login("b2");
        msg.setChattingAccount("a2", SessionTypeEnum.P2P);
        login("a2");
        msg.sendMessage(MessageBuilder.createTextMessage("b2", SessionTypeEnum.P2P, "hi"), false);
        login("b2");
        assertEquals(0, msg.queryRecentContact("a2", SessionTypeEnum.P2P).getUnreadCount());
        assertEquals("hi", msg.queryLastMessage("a2", SessionTypeEnum.P2P).getContent());
    }
}
