package com.meldatra.flower.message;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.message.Chats.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.view.View;

import com.meldatra.flower.Flower;
import com.meldatra.flower.ui.message.ImChatActivity;
import com.meldatra.flower.ui.message.MessageFragment;
import com.meldatra.flower.util.AccountManager;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;
import lib.app.core.http.FlowerMessageApi;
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

    @After
    public void closeScreens() throws InterruptedException {
        Chats.closeAll();
    }

    @Test
    public void aWomansMessageOpensTheChatWhereHisReplyReachesHer() throws Exception {
        MessageFragment list = Chats.openMessageTab("13900005001");
        String me = AccountManager.getUserId();
        String woman = FlowerTestUsers.named("晴天");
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

    private static ImChatActivity openChatWith(MessageFragment list, String text) throws InterruptedException {
        await(() -> Chats.withText(list.rvList, text) != null);
        ((View) Chats.withText(list.rvList, text).getParent()).performClick();
        return follow(ImChatActivity.class);
    }

    @Test
    public void onceConnectedEachOfAMansMessagesCostsDiamondsAndFailsWithoutThem() throws Exception {
        String her = Chats.newUser("13900005102");
        FlowerTestUsers.setGender(her, 2);
        String me = Chats.newUser("13900005101");
        Chats.signIn("13900005101");
        FlowerMessageApi.sendMessage(her, 0, false).blockingFirst();
        Chats.signIn("13900005102");
        FlowerMessageApi.sendMessage(me, 0, false).blockingFirst();
        FlowerTestUsers.setDiamonds(me, 10);
        long herCoins = FlowerTestUsers.coins(her);
        MessageFragment list = Chats.openMessageTab("13900005101");
        Chats.write(her, me, "想你了");
        ImChatActivity chat = openChatWith(list, "想你了");
        await(() -> chat.relationInfo.isWhetherConnected());

        chat.bottomInputText.setText("我也是");
        chat.bottomInputSend.performClick();
        await(() -> chat.messages.size() == 2 && chat.messages.get(1).getStatus() == MsgStatusEnum.success);
        assertEquals(0, FlowerTestUsers.diamonds(me));
        assertEquals(herCoins + 10, FlowerTestUsers.coins(her));

        chat.bottomInputText.setText("还在吗");
        chat.bottomInputSend.performClick();
        await(() -> chat.messages.size() == 3 && chat.messages.get(2).getStatus() == MsgStatusEnum.fail);
        List<IMMessage> hers = Chats.historyOf(her, me);
        assertEquals("我也是", Chats.text(hers.get(hers.size() - 1)));
    }

    @Test
    public void aUserWhoBlacklistedTheSenderGetsNoMoreOfHisMessages() throws Exception {
        String her = Chats.newUser("13900005202");
        String me = Chats.newUser("13900005201");
        Chats.signIn("13900005202");
        FlowerMessageApi.setBlacklist(me, true).blockingFirst();
        MessageFragment list = Chats.openMessageTab("13900005201");
        Chats.write(her, me, "再见");
        ImChatActivity chat = openChatWith(list, "再见");
        chat.bottomInputText.setText("为什么");
        chat.bottomInputSend.performClick();
        await(() -> chat.messages.size() == 2 && chat.messages.get(1).getStatus() == MsgStatusEnum.fail);
        assertEquals(1, Chats.historyOf(her, me).size());
    }

    @Test
    public void belowTheIntimacyOfAPictureAManIsOfferedAGiftInstead() throws Exception {
        String her = Chats.newUser("13900006302");
        FlowerTestUsers.setGender(her, 2);
        FlowerTestUsers.setCertified(her, true);
        MessageFragment list = Chats.openMessageTab("13900006301");
        Chats.write(her, AccountManager.getUserId(), "看看照片");
        await(() -> Chats.withText(list.rvList, "看看照片") != null);
        ((View) Chats.withText(list.rvList, "看看照片").getParent()).performClick();
        ImChatActivity chat = follow(ImChatActivity.class);
        await(() -> chat.relationInfo.isLiveCertification());
        chat.imImage.performClick();
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("送礼物", gate.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
