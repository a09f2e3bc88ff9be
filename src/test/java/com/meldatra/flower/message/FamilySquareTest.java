/*
 * Tests what a user without a family can do from the message tab: apply to a family from the
 * square, search families by name, apply through a chat invitation, and be refused when creating
 * one. Each test reaches the square through the tab's family card with openSquare. The backend is
 * started once for the class, and screens are closed after every test. The square shows a
 * FamilyRecommendDialog once loaded, which tests wait for and dismiss or keep.
 */
package com.meldatra.flower.message;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.message.Chats.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.google.gson.Gson;
import com.meldatra.flower.http.model.ImInviteMessageModel;
import com.meldatra.flower.ui.message.ImChatActivity;
import com.meldatra.flower.ui.message.MessageFragment;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.im.MessageType;
import com.meldatra.flower.widget.dialog.FamilyRecommendDialog;
import com.meldatra.flower.ui.message.family.FamilySearchActivity;
import com.meldatra.flower.ui.message.family.FamilySearchResultActivity;
import com.meldatra.flower.ui.message.family.FamilySquareActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import lib.app.core.http.FlowerMessageApi;
import lib.app.core.http.FlowerMineApi;

@RunWith(RobolectricTestRunner.class)
public class FamilySquareTest {
    /**
     * Shared by all tests; started and stopped once for the class.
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

    /**
     * Climbs from the family's name to the nearest ancestor that contains a tv_join view, so the
     * returned button belongs to that family's card.
     */
    private static TextView joinButtonOf(View list, String family) {
        View v = Chats.withText(list, family);
        while (v.findViewById(R.id.tv_join) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.tv_join);
    }

    /** Taps the family card once the tab has loaded that the user has none (the card then opens the square). */
    private static FamilySquareActivity openSquare(MessageFragment list) throws InterruptedException {
        // familyChat being visible is the state for a user without a family; tapping the card then
        // opens the square.
        await(() -> list.familyChat.getVisibility() == View.VISIBLE);
        list.familyItem.performClick();
        return follow(FamilySquareActivity.class);
    }

    @Test
    public void aUserWithoutAFamilyAppliesToOneFromTheSquareAndTheChatListShowsItUnderReview() throws Exception {
        MessageFragment list = Chats.openMessageTab("13900009401");
        FamilySquareActivity square = openSquare(list);
        View rows = square.findViewById(R.id.rv_list);
        await(() -> Chats.withText(rows, "晴天小屋") != null);
        // The recommendation dialog appears after the list loads and is dismissed before applying.
        await(() -> ShadowDialog.getLatestDialog() instanceof FamilyRecommendDialog);
        ShadowDialog.getLatestDialog().dismiss();

        joinButtonOf(rows, "晴天小屋").performClick();
        // The join button turns to the applied label once the request has gone through.
        await(() -> "已申请".contentEquals(joinButtonOf(rows, "晴天小屋").getText()));
        square.finish();
        Chats.closeAll();
        // Reopening the tab reloads it: the applied family's name shows, and the under-review
        // marker is visible.
        MessageFragment again = Chats.openMessageTab("13900009401");
        await(() -> "晴天小屋".contentEquals(again.familyName.getText()));
        assertEquals(View.VISIBLE, again.familyChecking.getVisibility());
    }

    @Test
    public void theSquaresSearchFindsAFamilyByName() throws Exception {
        MessageFragment list = Chats.openMessageTab("13900009402");
        FamilySquareActivity square = openSquare(list);
        await(() -> ShadowDialog.getLatestDialog() instanceof FamilyRecommendDialog);
        // The search icon opens FamilySearchActivity; Enter in its focused input opens the result
        // screen.
        square.findViewById(R.id.iv_search).performClick();
        FamilySearchActivity search = follow(FamilySearchActivity.class);
        EditText input = search.findViewById(R.id.et_input_text);
        input.setText("星光");
        // Focus is set on the input so the Enter key event goes to it.
        shadowOf(search).setCurrentFocus(input);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        FamilySearchResultActivity results = follow(FamilySearchResultActivity.class);
        View rows = results.findViewById(R.id.rv_list);
        await(() -> Chats.withText(rows, "星光家族") != null);
        // The other family seen in the square is absent from the results.
        assertEquals(null, Chats.withText(rows, "晴天小屋"));
        // The latest dialog is kept so the test can assert that applying from the results opens no
        // new dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        joinButtonOf(rows, "星光家族").performClick();
        await(() -> "已申请".contentEquals(joinButtonOf(rows, "星光家族").getText()));
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theBackImageLeavesTheFamilySearch() throws Exception {
        FamilySquareActivity square = openSquare(Chats.openMessageTab("13900009403"));
        square.findViewById(R.id.iv_search).performClick();
        FamilySearchActivity search = follow(FamilySearchActivity.class);
        search.findViewById(R.id.img_back).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void aFamilyInvitationInAChatLetsTheUserApplyToTheFamily() throws Exception {
        String inviter = Chats.newUser("13900009502");
        MessageFragment list = Chats.openMessageTab("13900009501");
        String me = AccountManager.getUserId();
        // A family invitation card is written into the chat from the inviter, with the JSON of an
        // ImInviteMessageModel as its payload.
        ImInviteMessageModel invite = new ImInviteMessageModel("星光家族", null, 1, 1, 100, 1);
        Chats.write(inviter, me, MessageType.FAMILY_INVITE, new Gson().toJson(invite));
        await(() -> list.recentContacts.size() == 1);
        ((View) list.rvList.getChildAt(1)).performClick();
        ImChatActivity chat = follow(ImChatActivity.class);
        await(() -> Chats.withText(chat.rvList, "星光家族") != null);

        View card = Chats.withText(chat.rvList, "星光家族");
        // Climbs to rl_content, the card's tappable container.
        while (card.getId() != R.id.rl_content) {
            card = (View) card.getParent();
        }
        card.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> FlowerMessageApi.getJoinedFamily().blockingFirst().getData().getFamilyId() == 1);
    }

    @Test
    public void creatingAFamilyAsksForTheRechargeTheBackendSets() throws Exception {
        Chats.signIn("13900009601");
        FlowerMineApi.certifyIdentity("张三", "110105199003071239").blockingFirst();
        MessageFragment list = Chats.openMessageTab("13900009601");
        FamilySquareActivity square = openSquare(list);
        await(() -> ShadowDialog.getLatestDialog() instanceof FamilyRecommendDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // The create tap waits until the user settings hold a positive createFamilyLimit from the
        // backend.
        await(() -> AccountManager.getUserSettingInfo() != null && AccountManager.getUserSettingInfo().createFamilyLimit > 0);
        square.findViewById(R.id.tv_create_family).performClick();
        Dialog refusal = ShadowDialog.getLatestDialog();
        // The refusal dialog must show the 1000-diamond recharge requirement exactly once.
        assertEquals(1, Chats.count(refusal.getWindow().getDecorView(), "累计充值满1000钻石才能创建家族"));
    }
}
