/*
 * Exercises one-to-one chats in ImChatActivity, opened from the message tab, against a backend
 * started once for the class. Tests write incoming messages with Chats.write, open the chat from
 * the row showing that text, send from the input, and check both the status in chat.messages and
 * the peer's IM history. Paid messages are also checked against the backend's diamond and coin
 * balances. Screens are closed after every test.
 */
package com.meldatra.flower.message;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.message.Chats.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.Flower;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.ui.message.ImChatActivity;
import com.meldatra.flower.widget.im.ChatImageItemView;
import com.meldatra.flower.widget.im.ChatTextItemView;
import com.meldatra.flower.widget.im.ChatVoiceItemView;
import com.meldatra.flower.ui.message.MessageFragment;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.im.EmojiSpan;
import com.meldatra.flower.widget.im.ExpressionInputLayout;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import lib.app.core.http.FlowerMessageApi;
import backend.FlowerTestUsers;

@RunWith(RobolectricTestRunner.class)
public class ImChatTest {
    /**
     * Shared by all tests; its url() is the prefix that uploaded media is expected to carry.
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
        Chats.closeAll();
    }

    @Test
    public void aWomansMessageOpensTheChatWhereHisReplyReachesHer() throws Exception {
        MessageFragment list = Chats.openMessageTab("13900005001");
        String me = AccountManager.getUserId();
        String woman = FlowerTestUsers.named("晴天");
        Chats.write(woman, me, "你好呀");
        // The conversation row appears with her text and one unread message.
        await(() -> list.recentContacts.size() == 1 && Chats.withText(list.rvList, "你好呀") != null);
        assertEquals(1, list.recentContacts.get(0).getUnreadCount());

        ((View) Chats.withText(list.rvList, "你好呀").getParent()).performClick();
        ImChatActivity chat = follow(ImChatActivity.class);
        await(() -> chat.messages.size() == 1);
        chat.bottomInputText.setText("在的");
        chat.bottomInputSend.performClick();
        // The reply becomes the second message, and its status turns to success once sent.
        await(() -> chat.messages.size() == 2 && chat.messages.get(1).getStatus() == MsgStatusEnum.success);

        List<IMMessage> hers = Chats.historyOf(woman, me);
        // The last message in her history is the reply, so it reached her side.
        assertEquals("在的", Chats.text(hers.get(hers.size() - 1)));
        assertNotNull(Chats.withText(chat.rvList, "在的"));
    }

    private static ImChatActivity openChatWith(MessageFragment list, String text) throws InterruptedException {
        // Waits for a row showing the text, then taps that text view's parent, as in the first
        // test.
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
        // Each side sends one message over the API; the test then waits for relationInfo to report
        // the pair as connected.
        FlowerMessageApi.sendMessage(her, 0, false).blockingFirst();
        Chats.signIn("13900005102");
        FlowerMessageApi.sendMessage(me, 0, false).blockingFirst();
        // 10 diamonds pay for one message: the first reply takes the balance from 10 to 0 and adds
        // 10 coins to hers.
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
        // With 0 diamonds the next message fails and never reaches her history, whose last entry
        // is still the first reply.
        await(() -> chat.messages.size() == 3 && chat.messages.get(2).getStatus() == MsgStatusEnum.fail);
        List<IMMessage> hers = Chats.historyOf(her, me);
        assertEquals("我也是", Chats.text(hers.get(hers.size() - 1)));

        // topped up, the failed message is resent with its reward
        FlowerTestUsers.setDiamonds(me, 10);
        // After the top-up, tapping the failed row's failure icon resends it; this spends the 10
        // diamonds again and brings her coins to the start plus 20.
        await(() -> Chats.rows(chat.rvList, ChatTextItemView.class).stream().anyMatch(r -> r.chatDataItemSendFailure.getVisibility() == View.VISIBLE));
        Chats.rows(chat.rvList, ChatTextItemView.class).stream().filter(r -> r.chatDataItemSendFailure.getVisibility() == View.VISIBLE)
                .findFirst().get().chatDataItemSendFailure.performClick();
        await(() -> FlowerTestUsers.diamonds(me) == 0);
        assertEquals(herCoins + 20, FlowerTestUsers.coins(her));
    }

    @Test
    public void aUserWhoBlacklistedTheSenderGetsNoMoreOfHisMessages() throws Exception {
        String her = Chats.newUser("13900005202");
        String me = Chats.newUser("13900005201");
        Chats.signIn("13900005202");
        // She blacklists him while signed in as herself; openMessageTab then opens the tab as him.
        FlowerMessageApi.setBlacklist(me, true).blockingFirst();
        MessageFragment list = Chats.openMessageTab("13900005201");
        Chats.write(her, me, "再见");
        ImChatActivity chat = openChatWith(list, "再见");
        chat.bottomInputText.setText("为什么");
        chat.bottomInputSend.performClick();
        // His reply fails, and her history still holds only the one message she wrote.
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
        // The test waits for relationInfo to report live certification before tapping the image
        // button.
        await(() -> chat.relationInfo.isLiveCertification());
        chat.imImage.performClick();
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog that appears instead of the picker offers a gift on its positive button.
        assertEquals("送礼物", gate.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void anEmojiTappedInThePanelIsSentAndShownAsItsImage() throws Exception {
        String her = Chats.newUser("13900006402");
        MessageFragment list = Chats.openMessageTab("13900006401");
        Chats.write(her, AccountManager.getUserId(), "嗨");
        ImChatActivity chat = openChatWith(list, "嗨");
        chat.bottomInputEmoji.performClick();
        ExpressionInputLayout panel = chat.bottomAnimojiLayout;
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(2, panel.tabs.size());   // the animoji category, then the emoji
        panel.expressionViewPager.setCurrentItem(1);
        // Page 1 of pageViews is the emoji RecyclerView, which shows 4 items once bound.
        RecyclerView emoji = (RecyclerView) panel.pageViews.get(1);
        await(() -> emoji.getChildCount() == 4);

        // Tapping the first emoji puts its code in the input: one or more Han characters in square
        // brackets.
        emoji.getChildAt(0).performClick();
        String code = chat.bottomInputText.getText().toString();
        assertTrue(code, code.matches("\\[\\p{IsHan}+\\]"));
        chat.bottomInputSend.performClick();
        await(() -> chat.messages.size() == 2 && chat.messages.get(1).getStatus() == MsgStatusEnum.success);
        List<IMMessage> hers = Chats.historyOf(her, AccountManager.getUserId());
        // The code is sent as plain text, and in the list it is shown with exactly one EmojiSpan.
        assertEquals(code, Chats.text(hers.get(hers.size() - 1)));
        await(() -> Chats.withText(chat.rvList, code) != null);
        CharSequence shown = ((TextView) Chats.withText(chat.rvList, code)).getText();
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), EmojiSpan.class).length);
    }

    @Test
    public void aPictureAndAVoiceAreUploadedSoThePeerSeesAndPlaysThem() throws Exception {
        String her = Chats.newUser("13900007102");
        MessageFragment list = Chats.openMessageTab("13900007101");
        String me = AccountManager.getUserId();
        // The nickname is read now because the peer later finds the conversation row by it.
        String myName = AccountManager.getNickname();
        Chats.write(her, me, "发张照片");
        ImChatActivity chat = openChatWith(list, "发张照片");
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File voice = File.createTempFile("voice", ".aac");
        Files.write(voice.toPath(), new byte[]{4, 5, 6, 7});
        MediaInfo picked = new MediaInfo();
        picked.path = photo.getPath();
        ArrayList<MediaInfo> selected = new ArrayList<>();
        selected.add(picked);
        // Calls the result handler directly with request code 1001 and the photo under
        // "selectedlist", so no picker screen is involved.
        chat.onActivityResult(1001, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedlist", selected));
        // Recording completion is fed the voice file and a duration of 3.
        chat.onRecordComplete(voice.getPath(), 3);
        // Her history holds 3 messages: her own plus the picture and the voice.
        await(() -> Chats.historyOf(her, me).size() == 3);

        Chats.closeAll();
        ImChatActivity hers = openChatWith(Chats.openMessageTab("13900007102"), myName);
        // Opens her side and waits for the voice row.
        await(() -> Chats.rows(hers.rvList, ChatVoiceItemView.class).size() == 1);
        ChatImageItemView picture = Chats.rows(hers.rvList, ChatImageItemView.class).get(0);
        assertTrue(picture.imageUrl.startsWith(backend.url()));
        await(() -> picture.chatDataItemContent.getDrawable() instanceof BitmapDrawable);
        ChatVoiceItemView row = Chats.rows(hers.rvList, ChatVoiceItemView.class).get(0);
        row.clickVoiceMessage();
        // Clicking the voice row stores the downloaded file's path under voice_path in the
        // message's local extension; that file must hold the same 4 bytes that were uploaded.
        await(() -> row.imMessage.getLocalExtension() != null && row.imMessage.getLocalExtension().containsKey("voice_path"));
        assertArrayEquals(new byte[]{4, 5, 6, 7}, Files.readAllBytes(new File(row.imMessage.getLocalExtension().get("voice_path").toString()).toPath()));
    }
}
