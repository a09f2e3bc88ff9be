/*
 * Exercises the message tab of MainActivity: the recent-chat list in MessageFragment, its
 * long-press menu, the more menu of the message center, fragments rebuilt by the system, the
 * notification banner, previews, the service chat and the family card. One backend runs for the
 * class, and screens are closed after each test. Chats helpers open the tab as a given phone and
 * write messages on behalf of other users. Assertions read recentContacts, rows of rvList found by
 * their visible text, and the NIM SDK's recent-contact store.
 */
package com.meldatra.flower.message;

import static com.meldatra.flower.Flower.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.message.CallRecordsFragment;
import com.meldatra.flower.ui.message.MessageCenterFragment;
import com.meldatra.flower.ui.message.MessageFragment;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.im.MessageType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.FlowerTestFamilies;
import backend.FlowerTestUsers;
import lib.app.core.http.FlowerCallApi;

@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {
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

    /**
     * Returns the parent of the view showing the text, which is the chat row; callers await that
     * text first, since a missing one would fail here.
     */
    private static View row(MessageFragment list, String text) {
        return (View) Chats.withText(list.rvList, text).getParent();
    }

    /**
     * Reads the row's unread badge as a string, e.g. "2" for a chat with two unread messages.
     */
    private static String badge(MessageFragment list, String text) {
        return ((TextView) row(list, text).findViewById(R.id.tv_unread_num)).getText().toString();
    }

    @Test
    public void chatsShowTheirUnreadCountsAndArePinnedDeletedReadAndCleared() throws Exception {
        String a = Chats.newUser("13900006101");
        String b = Chats.newUser("13900006102");
        MessageFragment list = Chats.openMessageTab("13900006001");
        String me = AccountManager.getUserId();
        // a writes two messages and b one, so a's row shows "2" and b's shows "1"; each row is
        // found by its last message, so a's row is found by "在吗".
        Chats.write(a, me, "早上好");
        Chats.write(a, me, "在吗");
        Chats.write(b, me, "晚上好");
        // Both the count and b's text are awaited because the badges are read through rows that
        // must already show their last messages.
        await(() -> list.recentContacts.size() == 2 && Chats.withText(list.rvList, "晚上好") != null);
        assertEquals("2", badge(list, "在吗"));
        assertEquals("1", badge(list, "晚上好"));

        // The long click opens the row's menu, and Chats.pick chooses the entry by its text.
        row(list, "在吗").performLongClick();
        Chats.pick("置顶聊天");
        // Pinning a moves its contact to the first place in recentContacts.
        await(() -> list.recentContacts.get(0).getContactId().equals(a));

        row(list, "晚上好").performLongClick();
        Chats.pick("删除聊天");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> list.recentContacts.size() == 1);
        // Deleting must also remove b's recent contact from the NIM store, not just the row.
        assertNull(NIMClient.getService(MsgService.class).queryRecentContact(b, SessionTypeEnum.P2P));

        // The more menu lives on the message center fragment of MainActivity, not on the list
        // itself.
        View center = ((MainActivity) list.activity).messageCenterFragment.getView();
        center.findViewById(R.id.iv_more).performClick();
        Chats.pick("全部已读");
        // After marking all as read, a's badge is hidden with GONE rather than showing zero.
        await(() -> row(list, "在吗").findViewById(R.id.tv_unread_num).getVisibility() == View.GONE);

        center.findViewById(R.id.iv_more).performClick();
        Chats.pick("清空聊天记录");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clearing the history removes a's recent contact; the list then loses a's row and shows
        // the "系统消息" row.
        await(() -> NIMClient.getService(MsgService.class).queryRecentContact(a, SessionTypeEnum.P2P) == null);
        assertNull(Chats.withText(list.rvList, "在吗"));
        await(() -> Chats.withText(list.rvList, "系统消息") != null);
    }

    @Test
    public void aCallRecordsPageTheSystemMadeAgainOpensTheProfileOfTheOneCalled() throws Exception {
        MessageFragment list = Chats.openMessageTab("13900006601");
        MainActivity main = (MainActivity) list.activity;
        String woman = FlowerTestUsers.seeded(2);
        // The caller is given 100 diamonds before the call is created, and all calls are ended
        // afterwards, so the records page has one call with the woman to show.
        FlowerTestUsers.setDiamonds(AccountManager.getUserId(), 100);
        FlowerCallApi.createCall(woman, 0, 0).blockingFirst();
        FlowerTestUsers.endAllCalls();
        CallRecordsFragment records = new CallRecordsFragment();   // as the system makes it after the process died
        // commitNowAllowingStateLoss adds the fragment at once, so records.getView() is there to
        // be searched.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_holder, records).commitNowAllowingStateLoss();
        String name = FlowerTestUsers.nickname(woman);
        await(() -> Chats.withText(records.getView(), name) != null);
        ((View) Chats.withText(records.getView(), name).getParent()).performClick();
        // Tapping the record must start an activity whose "user_id" extra is the called woman's
        // id.
        assertEquals(woman, shadowOf(main).getNextStartedActivity().getStringExtra("user_id"));
    }

    @Test
    public void aChatsPageAndAMessageTabTheSystemMadeAgainShowTheChats() throws Exception {
        String a = Chats.newUser("13900006701");
        MessageFragment list = Chats.openMessageTab("13900006702");
        Chats.write(a, AccountManager.getUserId(), "早上好");
        // as the system makes them after the process died
        MessageFragment again = new MessageFragment();
        MessageCenterFragment center = new MessageCenterFragment();
        ((MainActivity) list.activity).getSupportFragmentManager().beginTransaction().add(R.id.fl_holder, again)
                .add(R.id.fl_holder, center).commitNowAllowingStateLoss();
        await(() -> Chats.withText(again.rvList, "早上好") != null);
        ViewPager pages = center.getView().findViewById(R.id.vp_holder);
        // Item 0 of the rebuilt center's pager adapter is the chats page, and it must also show
        // the chat.
        MessageFragment chats = (MessageFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        await(() -> Chats.withText(chats.rvList, "早上好") != null);
    }

    @Test
    public void withNotificationsOffTheTabAsksToTurnThemOnUntilClosedForTheDay() throws Exception {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off through the shadow so the tab has a reason to show its
        // banner.
        shadowOf(notifications).setNotificationsEnabled(false);
        MessageFragment list = Chats.openMessageTab("13900006201");
        View center = ((MainActivity) list.activity).messageCenterFragment.getView();
        View banner = center.findViewById(R.id.rl_notice);
        assertEquals(View.VISIBLE, banner.getVisibility());

        center.findViewById(R.id.iv_notice_close).performClick();
        // Closing the banner hides it straight away, with no wait.
        assertEquals(View.GONE, banner.getVisibility());
        Chats.closeAll();
        // Reopening the tab for the same phone after closeAll must keep the banner hidden, so the
        // close outlives the screens.
        View again = ((MainActivity) Chats.openMessageTab("13900006201").activity).messageCenterFragment.getView();
        assertEquals(View.GONE, again.findViewById(R.id.rl_notice).getVisibility());
    }

    @Test
    public void aChatsPreviewNamesTheKindOfItsLastMessage() throws Exception {
        String a = Chats.newUser("13900006301");
        String b = Chats.newUser("13900006302");
        MessageFragment list = Chats.openMessageTab("13900006003");
        String me = AccountManager.getUserId();
        // Each message carries a JSON payload of its type; the previews must name the kind, "[语音]"
        // for the audio and "[礼物]" for the gift.
        Chats.write(a, me, MessageType.IM_GIFT, "{\"giftId\":1002,\"name\":\"棒棒糖\"}");
        Chats.write(b, me, MessageType.AUDIO, "{\"voiceTimeLength\":3}");
        await(() -> list.recentContacts.size() == 2 && Chats.withText(list.rvList, "[语音]") != null);
        // The count is exactly 1, so the gift preview appears on one row only.
        assertEquals(1, Chats.count(list.rvList, "[礼物]"));
    }

    @Test
    public void theServiceChatShowsTheServiceAccountsName() throws Exception {
        MessageFragment list = Chats.openMessageTab("13900006004");
        // A message from the account "10000" must show the name "官方客服" on its row.
        Chats.write("10000", AccountManager.getUserId(), "欢迎使用");
        await(() -> Chats.withText(list.rvList, "官方客服") != null);
    }

    @Test
    public void theFamilyShowsOnceAsItsCardAboveTheOneToOneChats() throws Exception {
        String member = Chats.newUser("13900006501");
        // The phone becomes head of a new family named "星河家族", and the returned id is used to add
        // the member.
        int familyId = FamilyChatTest.headOfNewFamily("13900006005", "星河家族");
        FlowerTestFamilies.join(familyId, member);
        Chats.write(member, AccountManager.getUserId(), "你好");
        MessageFragment list = Chats.openMessageTab("13900006005");
        await(() -> "星河家族".contentEquals(list.familyName.getText()) && Chats.withText(list.rvList, "你好") != null);
        // Only the member's one-to-one chat counts as a recent contact; the family shows through
        // familyName instead.
        assertEquals(1, list.recentContacts.size());
        // No row may show the family's team id as text, e.g. "team7" for family 7.
        assertNull(Chats.withText(list.rvList, "team" + familyId));
    }
}
