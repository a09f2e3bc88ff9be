/*
 * Drives the family-chat screens end to end under Robolectric against a local backend started once
 * for the class, signing users in by phone number and tapping through real views. Each test
 * creates its own family with headOfNewFamily and adds members through the backend test helpers.
 * It then opens the chat with openFamilyChat and checks what the screens show and what the backend
 * or the IM history records, such as balances, team members or message payloads. Signing in
 * switches the current account, so AccountManager.getUserId is read right after the sign-in it
 * refers to.
 */
package com.meldatra.flower.message;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.message.Chats.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.ImInviteMessageModel;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.http.request.FamilyRedEnvelopeReq;
import com.meldatra.flower.rxbus.event.RedEvenlopeEvents;
import com.meldatra.flower.ui.message.MessageFragment;
import com.meldatra.flower.ui.message.family.FamilyApplyListActivity;
import com.meldatra.flower.ui.message.family.FamilyChatActivity;
import com.meldatra.flower.ui.message.family.FamilyDetailActivity;
import com.meldatra.flower.ui.message.family.FamilyMemberListActivity;
import com.meldatra.flower.ui.message.family.FamilyMembersByGroupActivity;
import com.meldatra.flower.ui.message.family.IllegalMemberListActivity;
import com.meldatra.flower.ui.message.family.InviteJoinFamilyActivity;
import com.meldatra.flower.ui.message.family.ReceiveRedResultActivity;
import com.meldatra.flower.ui.message.family.SendRedEvenlopeActivity;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.im.MessageType;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.view.dialog.GiftSendDialog;
import com.meldatra.flower.widget.im.ChatImageItemView;
import com.meldatra.flower.widget.dialog.RedPacketReceiveDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.FlowerTestFamilies;
import backend.FlowerTestUsers;
import lib.app.core.http.FlowerCallApi;
import lib.app.core.http.FlowerFamilyApi;
import lib.app.core.http.FlowerMessageApi;
import lib.app.core.http.HttpClient;

/**
 * One backend serves every test of the class, so state written by one test is still there for the
 * next; each test uses its own phone numbers and family name.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyChatTest {
    /**
     * Started in startBackend and stopped in stopBackend; its url() is the prefix that uploaded
     * images are expected to carry.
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
        // Runs after every test, so screens opened by one test are not still open when the next
        // test opens its own.
        Chats.closeAll();
    }

    /** The phone's user heads a new family (reviewed at once); answers its id. */
    static int headOfNewFamily(String phone, String name) throws InterruptedException {
        // Signs in as the head first so that createFamily and the approval act for this user; the
        // caller stays signed in as the head afterwards, and later reads of
        // AccountManager.getUserId depend on that.
        Chats.signIn(phone);
        // blockingFirst makes the request synchronous, so the family exists before it is approved.
        FlowerMessageApi.createFamily(name, null).blockingFirst();
        // The approval is looked up by the head's user id, which is why the sign-in must come
        // first.
        return FlowerTestFamilies.approve(AccountManager.getUserId());
    }

    /** The family's chat, opened from the message tab's family card. */
    static FamilyChatActivity openFamilyChat(String phone) throws InterruptedException {
        // Waiting until familyChecking is gone and a name is shown means the tab has loaded an
        // approved family before the card is tapped.
        MessageFragment list = Chats.openMessageTab(phone);
        await(() -> list.familyChecking.getVisibility() == View.GONE && list.familyName.getText().length() > 0);
        list.familyItem.performClick();
        FamilyChatActivity chat = follow(FamilyChatActivity.class);
        // A non-empty title shows that the family's data has reached the chat.
        await(() -> ((TextView) chat.findViewById(R.id.tv_title)).getText().length() > 0);
        // Empties Robolectric's queue of started-activity intents, so later
        // peekNextStartedActivity or follow calls only see screens started after the chat opened.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the sign-in started
        }
        return chat;
    }

    @Test
    public void aMemberTheHeadRemovesSeesTheJoinCardAgain() throws Exception {
        String member = Chats.newUser("13931000012");
        int familyId = headOfNewFamily("13931000011", "落日家族");
        FlowerTestFamilies.join(familyId, member);
        MessageFragment list = Chats.openMessageTab("13931000012");
        // The member's tab first shows the family by name; the removal then has to reach this
        // already open tab without it being reopened.
        await(() -> "落日家族".contentEquals(list.familyName.getText()));
        FlowerTestFamilies.remove(familyId, member);
        // After removal the tab falls back to the no-family state: familyChat is visible and the
        // family name is cleared.
        await(() -> list.familyChat.getVisibility() == View.VISIBLE && list.familyName.getText().length() == 0);
    }

    @Test
    public void aMemberSignsInAndWritesToTheFamilyAndTheOtherMembersGetIt() throws Exception {
        String member = Chats.newUser("13900009702");
        int familyId = headOfNewFamily("13900009701", "追风家族");
        FlowerTestFamilies.join(familyId, member);
        FamilyChatActivity chat = openFamilyChat("13900009701");
        TextView title = chat.findViewById(R.id.tv_title);
        // The title carries the member count in parentheses: the head plus the one joined member
        // gives 2.
        await(() -> "追风家族(2)".contentEquals(title.getText()));
        View rows = chat.findViewById(R.id.rv_list);
        // The welcome line for the new member shows up as a chat row once the history has loaded.
        await(() -> Chats.withText(rows, "欢迎新成员加入追风家族") != null);

        // The sign-in bar starts out visible for the head and is hidden after one tap.
        View signIn = chat.findViewById(R.id.ll_signin);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        signIn.performClick();
        await(() -> signIn.getVisibility() == View.GONE);

        EditText input = chat.findViewById(R.id.bottom_input_text);
        input.setText("大家晚上好");
        chat.findViewById(R.id.bottom_input_send).performClick();
        await(() -> Chats.withText(rows, "大家晚上好") != null);
        // Sending clears the input box.
        assertEquals("", input.getText().toString());
        // Delivery is checked on the member's side through the IM history of the team session,
        // whose id is "team" followed by the family id.
        List<IMMessage> got = Chats.historyOf(member, "team" + familyId, SessionTypeEnum.Team);
        assertTrue(got.stream().anyMatch(m -> "大家晚上好".equals(Chats.text(m))));
    }

    @Test
    public void aRedEnvelopeSentInTheChatIsGrabbedByAnotherMember() throws Exception {
        String member = Chats.newUser("13900009712");
        int familyId = headOfNewFamily("13900009711", "红包家族");
        FlowerTestFamilies.join(familyId, member);
        // Read right after headOfNewFamily, so this is the head's id; the later sign-in as the
        // member changes getUserId.
        String head = AccountManager.getUserId();
        // With 500 diamonds and an envelope worth 100, the head's balance must end at 500 - 100 =
        // 400.
        FlowerTestUsers.setDiamonds(head, 500);
        FamilyChatActivity chat = openFamilyChat("13900009711");
        chat.findViewById(R.id.im_red_envelope).performClick();
        // The red-envelope button opens a dialog of envelope kinds; the diamond kind leads to
        // SendRedEvenlopeActivity.
        Chats.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "钻石红包").performClick();
        SendRedEvenlopeActivity send = follow(SendRedEvenlopeActivity.class);
        ((EditText) send.findViewById(R.id.et_input_value)).setText("100");
        ((EditText) send.findViewById(R.id.et_input_num)).setText("3");
        ((EditText) send.findViewById(R.id.et_input_content)).setText("新年快乐");
        // The three fields set a value of 100 split into 3 envelopes, plus a greeting; the send
        // screen finishing marks success.
        send.findViewById(R.id.tv_send).performClick();
        await(send::isFinishing);
        assertEquals(400, FlowerTestUsers.diamonds(head));
        await(() -> Chats.withText(chat.findViewById(R.id.rv_list), "新年快乐") != null);
        // Closes the head's screens before the member opens the same chat under a second account.
        Chats.closeAll();

        FamilyChatActivity other = openFamilyChat("13900009712");
        View rows = other.findViewById(R.id.rv_list);
        await(() -> Chats.withText(rows, "新年快乐") != null);
        View envelope = Chats.withText(rows, "新年快乐");
        // Climbs from the greeting's text view to the message content container, the view that
        // responds to a tap on the envelope.
        while (envelope.getId() != R.id.rl_chat_data_item_content) {
            envelope = (View) envelope.getParent();
        }
        envelope.performClick();
        // Tapping the envelope shows RedPacketReceiveDialog; its open button then starts
        // ReceiveRedResultActivity.
        await(() -> ShadowDialog.getLatestDialog() instanceof RedPacketReceiveDialog);
        Chats.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "開").performClick();
        // peekNextStartedActivity leaves the intent in the queue for follow to pick up.
        await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ReceiveRedResultActivity result = follow(ReceiveRedResultActivity.class);
        // The detail line reports 3 envelopes with one person having claimed.
        assertEquals("3个红包，1人领取", ((TextView) result.findViewById(R.id.tv_detail)).getText().toString());
        long got = Long.parseLong(((TextView) result.findViewById(R.id.tv_receive_num)).getText().toString());
        // Each of the 3 envelopes holds at least 1 of the 100 diamonds, so a single grab is at
        // most 100 - 2 = 98; the member's balance must equal exactly the grabbed amount.
        assertTrue(got >= 1 && got <= 98);
        assertEquals(got, FlowerTestUsers.diamonds(member));
    }

    @Test
    public void theHeadLetsAnApplicantInFromTheChatsApplicationBar() throws Exception {
        // Nobody joins here; the second user only applies, so the title shows 1 until the
        // application is accepted.
        int familyId = headOfNewFamily("13900009721", "晨光家族");
        Chats.signIn("13900009722");
        // The application is sent while the applicant is signed in; openFamilyChat then opens the
        // tab as the head.
        FlowerMessageApi.applyFamily(familyId).blockingFirst();
        FamilyChatActivity chat = openFamilyChat("13900009721");
        TextView title = chat.findViewById(R.id.tv_title);
        await(() -> "晨光家族(1)".contentEquals(title.getText()));
        View bar = chat.findViewById(R.id.rl_apply_family);
        await(() -> bar.getVisibility() == View.VISIBLE);
        // The bar's text reports exactly one applicant.
        assertEquals("1人申请加入家族", ((TextView) chat.findViewById(R.id.tv_apply_family)).getText().toString());
        bar.performClick();
        FamilyApplyListActivity applications = follow(FamilyApplyListActivity.class);
        View rows = applications.findViewById(R.id.rv_list);
        // The applicant's row is found by the nickname the backend holds for that phone's user.
        String applicant = FlowerTestUsers.nickname(FlowerTestUsers.userId("13900009722"));
        await(() -> Chats.withText(rows, applicant) != null);
        // the one page is the last: pulling up ends the loading footer
        SmartRefreshLayout refresh = applications.findViewById(R.id.srl_refresh);
        assertTrue(refresh.autoLoadMore());
        await(() -> refresh.getState() == RefreshState.None);
        // Accepting changes that row's button to the accepted label.
        Chats.withText(rows, "同意").performClick();
        await(() -> Chats.withText(rows, "已同意") != null);
        // Acceptance raises the count in the already open chat title to 2 and hides the
        // application bar.
        await(() -> "晨光家族(2)".contentEquals(title.getText()) && bar.getVisibility() == View.GONE);
    }

    @Test
    public void typingAtPicksAMemberWhoIsMentionedInTheMessage() throws Exception {
        String member = Chats.newUser("13900009732");
        // The nickname is what the picker lists and what ends up in the input box.
        String name = FlowerTestUsers.nickname(member);
        int familyId = headOfNewFamily("13900009731", "提醒家族");
        FlowerTestFamilies.join(familyId, member);
        FamilyChatActivity chat = openFamilyChat("13900009731");
        EditText input = chat.findViewById(R.id.bottom_input_text);
        input.setText("你好");
        // Appending "@" after the greeting opens the member picker.
        input.append("@");
        FamilyMembersByGroupActivity picker = follow(FamilyMembersByGroupActivity.class);
        View rows = picker.findViewById(R.id.rv_list);
        await(() -> Chats.withText(rows, name) != null);
        ((View) Chats.withText(rows, name).getParent()).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("你好@" + name + " ", input.getText().toString());

        chat.findViewById(R.id.bottom_input_send).performClick();
        await(() -> Chats.withText(chat.findViewById(R.id.rv_list), "你好@" + name + " ") != null);
        // The first team message whose text starts with the greeting is the one just sent; its
        // content is JSON parsed into ImMessageModel.
        IMMessage got = Chats.historyOf(member, "team" + familyId, SessionTypeEnum.Team).stream()
                .filter(m -> Chats.text(m).startsWith("你好")).findFirst().get();
        ImMessageModel model = new Gson().fromJson(got.getContent(), ImMessageModel.class);
        // The input shows the nickname, but the sent content carries the member's id with '#'
        // after its third character; an id 123456 becomes 123#456. The same id is listed as the
        // first at-user.
        assertEquals("你好@" + member.substring(0, 3) + "#" + member.substring(3) + " ", model.getContent());
        assertEquals(member, model.getAt().getAtUsers().get(0).getId());
    }

    /** The list's row showing the text. */
    private static View rowOf(View list, String text) {
        // Climbs from the matching text view to the view whose parent is a RecyclerView, which is
        // the whole list row; it also works when given a ViewPager whose pages hold such lists.
        View row = Chats.withText(list, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the sheet choice shown last. */
    private static void choose(String item) {
        // Searches the latest dialog's view tree, so it must be called right after the sheet is
        // shown.
        Chats.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
    }

    @Test
    public void theHeadMakesAMemberAnElderAndMutesThemAndTheirMessagesNoLongerGetThrough() throws Exception {
        String member = Chats.newUser("13900009742");
        String name = FlowerTestUsers.nickname(member);
        int familyId = headOfNewFamily("13900009741", "守望家族");
        FlowerTestFamilies.join(familyId, member);
        FamilyChatActivity chat = openFamilyChat("13900009741");
        // The head's id is captured now, before the muted member signs in further down.
        String head = AccountManager.getUserId();
        // The title bar's right button leads to FamilyDetailActivity; its more-members icon then
        // leads to the full member list.
        chat.findViewById(R.id.rl_right).performClick();
        FamilyDetailActivity detail = follow(FamilyDetailActivity.class);
        await(() -> "守望家族".contentEquals(((TextView) detail.findViewById(R.id.tv_family_name)).getText()));
        detail.findViewById(R.id.iv_more_family_member).performClick();
        FamilyMemberListActivity members = follow(FamilyMemberListActivity.class);
        View rows = members.findViewById(R.id.rv_list);
        await(() -> Chats.withText(rows, name) != null);
        // The same row view is kept, and later waits watch it change after each menu action.
        View memberRow = rowOf(rows, name);
        Chats.withText(memberRow, "···").performClick();
        // The first menu pick makes the member an elder, after which the row shows the elder
        // label.
        choose("设为长老");
        await(() -> Chats.withText(memberRow, "长老") != null);
        Chats.withText(memberRow, "···").performClick();
        // Mute opens a second sheet of durations; after the ten-minute choice the row's muted
        // label turns visible.
        choose("禁言");
        choose("禁言10分钟");
        await(() -> Chats.withText(memberRow, "禁言中").getVisibility() == View.VISIBLE);
        Chats.closeAll();

        FamilyChatActivity muted = openFamilyChat("13900009742");
        ((EditText) muted.findViewById(R.id.bottom_input_text)).setText("有人吗");
        muted.findViewById(R.id.bottom_input_send).performClick();
        await(() -> Chats.withText(muted.findViewById(R.id.rv_list), "有人吗") != null);
        // The muted member still sees the message in their own list, but it is absent from the
        // head's team history.
        assertTrue(Chats.historyOf(head, "team" + familyId, SessionTypeEnum.Team).stream().noneMatch(m -> "有人吗".equals(Chats.text(m))));
        // The send-failure icon is looked up two parents above the text view, inside that
        // message's row.
        assertEquals(View.VISIBLE, ((View) Chats.withText(muted.findViewById(R.id.rv_list), "有人吗").getParent().getParent())
                .findViewById(R.id.chat_data_item_send_failure).getVisibility());
    }

    @Test
    public void aMemberWhoWritesBannedWordsShowsUpForTheHeadWhoRemovesThem() throws Exception {
        String member = Chats.newUser("13900009752");
        String name = FlowerTestUsers.nickname(member);
        int familyId = headOfNewFamily("13900009751", "清风家族");
        FlowerTestFamilies.join(familyId, member);
        FamilyChatActivity chat = openFamilyChat("13900009752");
        ((EditText) chat.findViewById(R.id.bottom_input_text)).setText("加我微信聊");
        chat.findViewById(R.id.bottom_input_send).performClick();
        // The sender sees their own message in their own chat.
        await(() -> Chats.withText(chat.findViewById(R.id.rv_list), "加我微信聊") != null);
        Chats.closeAll();

        FamilyChatActivity headsChat = openFamilyChat("13900009751");
        View warning = headsChat.findViewById(R.id.ll_violation_warn);
        // For the head, the message with banned words is not in the list; the violation warning
        // bar shows instead.
        await(() -> warning.getVisibility() == View.VISIBLE);
        assertEquals(null, Chats.withText(headsChat.findViewById(R.id.rv_list), "加我微信聊"));
        warning.performClick();
        IllegalMemberListActivity violators = follow(IllegalMemberListActivity.class);
        View rows = violators.findViewById(R.id.rv_list);
        await(() -> Chats.withText(rows, name) != null);
        // Tapping the violator's row opens a sheet whose remove choice takes them out of the
        // family.
        rowOf(rows, name).performClick();
        choose("移出家族");
        await(() -> Chats.withText(rows, name) == null);
        // Removal is also checked in the IM team's member list, not only on screen.
        assertTrue(!NIMClient.getService(TeamService.class).members("team" + familyId).contains(member));
    }

    @Test
    public void theHeadInvitesAFriendWhoGetsTheFamilysCardInTheirChat() throws Exception {
        String friend = Chats.newUser("13900009762");
        String name = FlowerTestUsers.nickname(friend);
        int familyId = headOfNewFamily("13900009761", "星河家族");
        String head = AccountManager.getUserId();
        // Both users follow each other before the invite: the head follows the friend, then the
        // friend signs in and follows the head.
        FlowerCallApi.follow(friend, 0).blockingFirst();
        Chats.signIn("13900009762");
        FlowerCallApi.follow(head, 0).blockingFirst();
        FamilyChatActivity chat = openFamilyChat("13900009761");
        chat.findViewById(R.id.rl_right).performClick();
        FamilyDetailActivity detail = follow(FamilyDetailActivity.class);
        // Once loaded, the member holder has two children; the second one opens
        // InviteJoinFamilyActivity.
        ViewGroup members = detail.findViewById(R.id.fl_family_member_holder);
        await(() -> members.getChildCount() == 2);
        members.getChildAt(1).performClick();
        InviteJoinFamilyActivity invite = follow(InviteJoinFamilyActivity.class);
        ViewPager pages = invite.findViewById(R.id.vp_holder);
        // Page 1 of the pager holds the list the friend appears in; passing false switches pages
        // without a smooth scroll.
        pages.setCurrentItem(1, false);
        await(() -> Chats.withText(pages, name) != null);
        // The invite button is looked up only inside the friend's row, so no other row's button
        // gets tapped.
        Chats.withText(rowOf(pages, name), "邀请").performClick();
        await(() -> Chats.withText(pages, "已邀请") != null);
        // The invite card is the first message in the friend's history with the head.
        IMMessage card = Chats.historyOf(friend, head).get(0);
        ImMessageModel model = new Gson().fromJson(card.getContent(), ImMessageModel.class);
        assertEquals(MessageType.FAMILY_INVITE.ordinal(), model.getMessageType());
        // The card's content is JSON nested in JSON: an ImMessageModel wrapping an
        // ImInviteMessageModel whose clan id is the family id.
        assertEquals(familyId, new Gson().fromJson(model.getContent(), ImInviteMessageModel.class).getClanId());
    }

    @Test
    public void aGiftSentInTheChatGoesToThePickedMemberAndShowsInTheChat() throws Exception {
        String member = Chats.newUser("13900009772");
        String name = FlowerTestUsers.nickname(member);
        int familyId = headOfNewFamily("13900009771", "花语家族");
        FlowerTestFamilies.join(familyId, member);
        // The head gets 100 diamonds; the gift's price comes out of them, and the same amount
        // reaches the member as coins.
        FlowerTestUsers.setDiamonds(AccountManager.getUserId(), 100);
        FamilyChatActivity chat = openFamilyChat("13900009771");
        chat.findViewById(R.id.im_gift).performClick();
        GiftSendDialog gifts = (GiftSendDialog) ShadowDialog.getLatestDialog();
        // The gift dialog preselects a gift once its list has loaded.
        await(() -> gifts.checkedGift != null);
        String gift = gifts.checkedGift.name;
        // This first send, before any member is picked, starts a screen that the next line drops
        // from the queue.
        gifts.tvSend.performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();   // left without a pick: the next send is paid once
        // Lets one second of main-looper time pass before the second send tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        gifts.tvSend.performClick();
        FamilyMembersByGroupActivity picker = follow(FamilyMembersByGroupActivity.class);
        View rows = picker.findViewById(R.id.rv_list);
        await(() -> Chats.withText(rows, name) != null);
        rowOf(rows, name).performClick();
        // The picker's confirm button shows how many members are picked, 1 here.
        Chats.withText(picker.getWindow().getDecorView(), "确定(1)").performClick();
        await(() -> !gifts.isShowing());
        // With 100 diamonds and a price p, the head keeps 100 - p and the member's coins equal p,
        // so the gift was charged a single time.
        assertEquals(100 - gifts.checkedGift.price, FlowerTestUsers.diamonds(AccountManager.getUserId()));
        assertEquals(gifts.checkedGift.price, FlowerTestUsers.coins(member));
        // The chat shows a row with the gift's name followed by " x1".
        await(() -> Chats.withText(chat.findViewById(R.id.rv_list), gift + " x1") != null);
    }

    @Test
    public void aUserOutsideTheFamilyCannotOpenItsChat() throws Exception {
        int familyId = headOfNewFamily("13900009781", "静夜家族");
        Chats.signIn("13900009782");
        // Opens the chat straight from a family id while a non-member is signed in; the chat
        // finishes itself and shows a toast saying the user is not a member.
        RouterUtils.openFamilyChat(RuntimeEnvironment.getApplication(), familyId);
        FamilyChatActivity chat = follow(FamilyChatActivity.class);
        await(chat::isFinishing);
        assertEquals("你不是该家族成员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSendScreenRefusesMoreEnvelopesThanTheValueAndAValueAboveTheBalance() throws Exception {
        // No members are needed here; only the head's balance matters.
        headOfNewFamily("13900009791", "细雨家族");
        // A balance of 50 sets up the second refusal.
        FlowerTestUsers.setDiamonds(AccountManager.getUserId(), 50);
        FamilyChatActivity chat = openFamilyChat("13900009791");
        chat.findViewById(R.id.im_red_envelope).performClick();
        choose("钻石红包");
        SendRedEvenlopeActivity send = follow(SendRedEvenlopeActivity.class);
        EditText value = send.findViewById(R.id.et_input_value);
        ((EditText) send.findViewById(R.id.et_input_num)).setText("20");
        // 20 envelopes with a value of 12 means more envelopes than the value, which gives the
        // count-over-value toast.
        value.setText("12");
        send.findViewById(R.id.tv_send).performClick();
        assertEquals("红包个数不能大于红包价值", ShadowToast.getTextOfLatestToast());
        // A value of 80 with 20 envelopes passes the count rule but exceeds the balance of 50,
        // which gives the insufficient-diamonds toast.
        value.setText("80");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        send.findViewById(R.id.tv_send).performClick();
        assertEquals("当前钻石不足", ShadowToast.getTextOfLatestToast());
        // Neither refusal finishes the send screen.
        assertTrue(!send.isFinishing());
    }

    @Test
    public void aMemberLateForTheLastShareIsToldTheEnvelopeIsGone() throws Exception {
        // Two members join: the first claims the envelope before the late one opens the chat.
        String first = Chats.newUser("13900009802");
        String late = Chats.newUser("13900009803");
        int familyId = headOfNewFamily("13900009801", "晚霞家族");
        FlowerTestFamilies.join(familyId, first);
        FlowerTestFamilies.join(familyId, late);
        FlowerTestUsers.setDiamonds(AccountManager.getUserId(), 100);
        // The envelope is created with a direct HTTP request while the head is still signed in, so
        // the 100 diamonds set above pay for it.
        HttpClient.getInstance().request(new FamilyRedEnvelopeReq(familyId, 0, 10, 1, "手慢无")).blockingFirst();
        Chats.signIn("13900009802");
        IMMessage envelope = Chats.historyOf(first, "team" + familyId, SessionTypeEnum.Team).stream()
                .filter(m -> Chats.text(m).contains("手慢无")).findFirst().get();
        // The message text is JSON that carries the envelope's id, read through RedEvenlopeEvents.
        long redId = new Gson().fromJson(Chats.text(envelope), RedEvenlopeEvents.class).getRedId();
        // The first member claims the envelope over the API, with no screen involved.
        FlowerFamilyApi.receiveRed(redId).blockingFirst();

        FamilyChatActivity chat = openFamilyChat("13900009803");
        View rows = chat.findViewById(R.id.rv_list);
        await(() -> Chats.withText(rows, "手慢无") != null);
        View card = Chats.withText(rows, "手慢无");
        // Climbs to the message content container, as in the grab test.
        while (card.getId() != R.id.rl_chat_data_item_content) {
            card = (View) card.getParent();
        }
        card.performClick();
        // This test waits for a started activity straight after the tap, without tapping through a
        // receive dialog first.
        await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ReceiveRedResultActivity result = follow(ReceiveRedResultActivity.class);
        assertEquals("很遗憾，未能抢到红包！", ((TextView) result.findViewById(R.id.tv_red_type)).getText().toString());
        // The late member gets nothing, so their balance stays at 0.
        assertEquals(0, FlowerTestUsers.diamonds(late));
    }

    @Test
    public void aPictureSentInTheChatReachesAnotherMemberAsTheUploadedImage() throws Exception {
        String member = Chats.newUser("13900009812");
        int familyId = headOfNewFamily("13900009811", "影像家族");
        FlowerTestFamilies.join(familyId, member);
        FamilyChatActivity chat = openFamilyChat("13900009811");
        // A 7x5 PNG written to a temp file serves as the picked photo.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage permissions are granted before the image button is tapped; after the tap the
        // chat has started the picker for a result.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        chat.findViewById(R.id.im_image).performClick();
        Intent picker = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        MediaInfo picked = new MediaInfo();
        picked.path = photo.getPath();
        ArrayList<MediaInfo> selected = new ArrayList<>();
        selected.add(picked);
        // The picker's answer is fed back as a MediaInfo list under the "selectedlist" extra,
        // holding the temp file's path.
        Shadows.shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedlist", selected));
        // Once the upload and send complete, the member's team history gains a message of type
        // IMAGE.
        await(() -> Chats.historyOf(member, "team" + familyId, SessionTypeEnum.Team).stream()
                .anyMatch(m -> new Gson().fromJson(m.getContent(), ImMessageModel.class).getMessageType() == MessageType.IMAGE.ordinal()));
        Chats.closeAll();

        FamilyChatActivity other = openFamilyChat("13900009812");
        await(() -> !Chats.rows(other.findViewById(R.id.rv_list), ChatImageItemView.class).isEmpty());
        ChatImageItemView picture = Chats.rows(other.findViewById(R.id.rv_list), ChatImageItemView.class).get(0);
        // The received row's image url points at the test backend, so the picture reached the peer
        // through the upload.
        assertTrue(picture.imageUrl.startsWith(backend.url()));
        // The drawable becomes a BitmapDrawable once the image has loaded from that url.
        await(() -> picture.chatDataItemContent.getDrawable() instanceof BitmapDrawable);
    }
}
