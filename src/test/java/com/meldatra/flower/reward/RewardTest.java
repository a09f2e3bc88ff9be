/*
 * Drives the app's reward flows under Robolectric against a local backend that is shared by the
 * whole class. The flows are a man's weekly sign-in luck card spent on a treasure grab, the
 * diamond check on a ten-draw, and a woman's task dialog and daily greeting task. Each test takes
 * a fresh phone from Rewards.newPhone and signs in. It then changes that user's state on the
 * backend through FlowerTestUsers and waits, by polling the latest dialog, for the screen the flow
 * should open. closeScreens runs after every test.
 */
package com.meldatra.flower.reward;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.Flower.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.destiny_new.NewDestinyFragment;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.UrlOpener;
import com.meldatra.flower.widget.dialog.CommonGetRewardDialog;
import com.meldatra.flower.widget.dialog.GrabTreasureDialog;
import com.meldatra.flower.widget.dialog.GrabTreasureResultDialog;
import com.meldatra.flower.widget.dialog.WeeklySignDialog;

import core.common.base.widget.dialog.FemaleTasksDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.FlowerRoutes;
import backend.FlowerTestUsers;
import lib.app.core.http.HttpClient;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    /**
     * One server for every test here, started before the first and stopped after the last.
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

    /**
     * Re-read on every poll, because each new dialog the flow opens replaces the previous latest
     * one.
     */
    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    @After
    public void closeScreens() throws InterruptedException {
        Flower.closeScreens();
    }

    @Test
    public void afterHisNewUserWeekAMansWeeklySignInGivesALuckCardThatGrabsATreasure() throws Exception {
        // A phone not yet used, so the man is a new user with no luck cards.
        String phone = Rewards.newPhone();
        // Runs the splash setup and clears what it started, so follow can then find the main
        // screen the sign-in opens.
        Rewards.start();
        Flower.signIn(phone);
        String me = FlowerTestUsers.userId(phone);
        // Ends the new-user days on the backend so the weekly sign-in dialog is offered on
        // reaching the main screen.
        FlowerTestUsers.finishNewUserDays(me);
        follow(MainActivity.class);
        await(() -> latest() instanceof WeeklySignDialog);
        ((WeeklySignDialog) latest()).tvSure.performClick();
        await(() -> latest() instanceof CommonGetRewardDialog);
        // Read from the backend right after the claim, so the card is counted server-side and not
        // only shown.
        assertEquals(1, FlowerTestUsers.luckCards(me));

        ((CommonGetRewardDialog) latest()).tvGo.performClick();
        // The dialog may show before its card count loads, so the wait also requires luckCardNum
        // to reach 1.
        await(() -> latest() instanceof GrabTreasureDialog && ((GrabTreasureDialog) latest()).luckCardNum == 1);
        // While a card is held, the single grab is priced in luck cards, not diamonds.
        assertEquals("幸运卡×1", ((GrabTreasureDialog) latest()).tvGrabPrice1.getText().toString());
        ((GrabTreasureDialog) latest()).btnGrab1.performClick();
        await(() -> latest() instanceof GrabTreasureResultDialog);
        GrabTreasureResultDialog result = (GrabTreasureResultDialog) latest();
        assertEquals(1, result.awardList.size());
        // The expected count depends on the single award's type: type 0 expects 1 card left
        // afterwards, and any other type expects 0.
        assertEquals(result.awardList.get(0).getAwardType() == 0 ? 1 : 0, FlowerTestUsers.luckCards(me));
    }

    @Test
    public void tooFewDiamondsForTenDrawsOpenTheRecharge() throws Exception {
        String phone = Rewards.newPhone();
        // Rewards.signIn runs start, signs in and returns the followed MainActivity.
        MainActivity main = Rewards.signIn(phone);
        // Opens the treasure dialog through the app's link handler instead of a button on screen.
        UrlOpener.open("vchat://open/treasure/entrance", main);
        // tenDrawCostDiamond above 0 shows the prices have loaded, so the labels below are no
        // longer empty.
        await(() -> latest() instanceof GrabTreasureDialog && ((GrabTreasureDialog) latest()).tenDrawCostDiamond > 0);
        GrabTreasureDialog treasure = (GrabTreasureDialog) latest();
        // The one-, ten- and hundred-draw prices, joined with single spaces to compare in one
        // assertion.
        assertEquals("10钻石 90钻石 850钻石", treasure.tvGrabPrice1.getText() + " " + treasure.tvGrabPrice10.getText() + " " + treasure.tvGrabPrice100.getText());
        // Cleared so the only started activity checked next is the one the ten-draw click opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((GrabTreasureDialog) latest()).btnGrab10.performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent recharge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.meldatra.flower.widget.dialog.QuickRechargeDialog", recharge.getComponent().getClassName());
        // The failed ten-draw charged nothing: the new user still has 0 diamonds.
        assertEquals(0, FlowerTestUsers.diamonds(FlowerTestUsers.userId(phone)));
    }

    @Test
    public void aWomansStartShowsHerTasksWithWhatSheHasDone() throws Exception {
        String phone = Rewards.newPhone();
        Rewards.start();
        Flower.signIn(phone);
        String me = FlowerTestUsers.userId(phone);
        // Gender 2 and certification are set on the backend, which is why certification shows 1/1
        // and the profile 0/1.
        FlowerTestUsers.setGender(me, 2);
        FlowerTestUsers.setCertified(me, true);
        // The app keeps its own copy of the account, so it is refreshed and awaited before the
        // main screen decides which dialog to show.
        AccountManager.refreshUserAccount();
        await(() -> AccountManager.getGender() == 2);
        follow(MainActivity.class);
        await(() -> latest() instanceof FemaleTasksDialog);
        String tasks = shadowOf((FemaleTasksDialog) latest()).getMessage().toString();
        // The message is also the failure text, so a mismatch prints the whole task list.
        assertTrue(tasks, tasks.contains("完善个人资料（0/1）") && tasks.contains("完成真人认证（1/1）"));
    }

    @Test
    public void aWomansDailyTaskIsDoneOnceSheHasGreetedThreeMenToday() throws Exception {
        String phone = Rewards.newPhone();
        Rewards.start();
        Flower.signIn(phone);
        FlowerTestUsers.setGender(FlowerTestUsers.userId(phone), 2);
        AccountManager.refreshUserAccount();
        await(() -> AccountManager.getGender() == 2);
        // follow returns the main screen, and its destiny tab holds the daily task entrance.
        NewDestinyFragment destiny = (NewDestinyFragment) follow(MainActivity.class).destinyFragment;
        await(() -> destiny.ivFemaleDailyTaskEntrance.getVisibility() == View.VISIBLE);
        // Before any greeting the entrance shows its normal icon.
        assertEquals(R.mipmap.female_dailty_task_normal_entrance, shadowOf(destiny.ivFemaleDailyTaskEntrance.getDrawable()).getCreatedFromResId());
        // Three new men: each requests an SMS code, logs in with the code the backend recorded,
        // and the returned user id is greeted through the app's HTTP service, blocking on each
        // call.
        for (int i = 0; i < 3; i++) {
            String man = Rewards.newPhone();
            HttpClient.getService().sendSmsCode(man).blockingFirst();
            HttpClient.getService().accost(HttpClient.getService().loginByPhone(man, FlowerRoutes.lastSmsCode(man)).blockingFirst().getData().userId).blockingFirst();
        }
        destiny.ivFemaleDailyTaskEntrance.performClick();
        // The count is re-read on each poll until it reaches 3/3.
        await(() -> latest() instanceof FemaleTasksDialog && shadowOf((FemaleTasksDialog) latest()).getMessage().toString().contains("每日打招呼（3/3）"));
        // Finishing the task switches the entrance to its notice icon.
        assertEquals(R.mipmap.female_dailty_task_notice_entrance, shadowOf(destiny.ivFemaleDailyTaskEntrance.getDrawable()).getCreatedFromResId());
    }
}
