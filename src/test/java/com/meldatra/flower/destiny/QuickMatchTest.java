/*
 * Robolectric tests of quick, voice and text matching from the main screen, run against a backend
 * started once per class. signIn sets the user's gender and certification on the backend,
 * refreshes the app's copy of account and settings and waits until they match before opening the
 * main screen; mainOfMan also waits for the destiny pager. Tests tap a match button, then check
 * the dialog shown, the backend setting stored, or the activity started, read through nextIntent.
 * After every test, screens are closed and calls ended so seeded users are not left busy.
 */
package com.meldatra.flower.destiny;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.Flower.follow;
import static com.meldatra.flower.destiny.DestinyTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meldatra.flower.Flower;
import com.meldatra.flower.http.model.One2OneChannelInfo;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.destiny_new.NewDestinyFragment;
import com.meldatra.flower.ui.heartbeat.RandomMatchSettingActivity;
import com.meldatra.flower.ui.requestchat.RequestChatFragment;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.widget.dialog.ImMatchingAnimDialog;
import com.meldatra.flower.widget.dialog.RandomMatchTypeDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.core.common.widget.dialogs.CertificationTipDialog;
import backend.BackendServer;
import backend.FlowerTestUsers;
import lib.app.core.http.HttpClient;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickMatchTest {
    /**
     * Shared by every test of the class, so state a test changes on it carries into later tests.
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

    /** Calls and offers left ringing keep the backend's seeded users busy. */
    @After
    public void endCalls() throws InterruptedException {
        Flower.closeScreens();
        FlowerTestUsers.endCalls();
    }

    /** Signs the phone in as a user of the gender, certified or not, and opens the main screen. */
    static MainActivity signIn(String phone, int gender, boolean certified) throws InterruptedException {
        Flower.signIn(phone);
        String userId = FlowerTestUsers.userId(phone);
        FlowerTestUsers.setGender(userId, gender);
        FlowerTestUsers.setCertified(userId, certified);
        // The backend was changed after sign-in, so both the account and the settings must be
        // fetched again before the app sees the new gender and certification.
        AccountManager.refreshUserAccount();
        AccountManager.refreshUserSetting();
        // Waits until both refreshes have landed: gender matches, settings are loaded, and the
        // live certification status is 1 exactly when certified was asked for; with certified
        // false, any status other than 1 passes.
        await(() -> AccountManager.getGender() == gender && AccountManager.getUserSettingInfo() != null
                && (AccountManager.getUserSettingInfo().getLiveCertificationStatus() == 1) == certified);
        return follow(MainActivity.class);
    }

    /**
     * Signs the man in with gender 1 and uncertified, then waits for the destiny fragment's pager
     * adapter so tests can find its match buttons.
     */
    static MainActivity mainOfMan() throws InterruptedException {
        MainActivity main = signIn(DestinyTest.MAN, 1, false);
        await(() -> ((NewDestinyFragment) main.destinyFragment).pagerAdapter != null);
        return main;
    }

    @Test
    public void aQuickMatchRequestStartsAVideoCall() throws Exception {
        Flower.signIn(DestinyTest.MAN);
        // The quickMatch config is set before the main screen opens, and the test then relies on
        // requestChatFragment being there.
        CommonUtils.setConfig(Collections.singletonMap("quickMatch", true));
        MainActivity main = follow(MainActivity.class);
        RequestChatFragment quick = main.requestChatFragment;
        assertNotNull(quick);
        // Waits for the price to load, since the started intent's price extra is compared with
        // this same value below.
        await(() -> quick.price > 0);
        assertEquals(10000, quick.vpHolder.getAdapter().getCount());   // the backend's banners, looping

        quick.rlRequestBtn.performClick();
        Intent call = nextIntent();
        assertEquals("com.meldatra.flower.ui.video_chat.VideoChatActivity", call.getComponent().getClassName());
        assertEquals(quick.price, call.getIntExtra("price", 0));
    }

    @Test
    public void theQuickMatchBannersTurnEveryThreeSeconds() throws Exception {
        Flower.signIn(DestinyTest.MAN);
        CommonUtils.setConfig(Collections.singletonMap("quickMatch", true));
        RequestChatFragment quick = follow(MainActivity.class).requestChatFragment;
        await(() -> quick.vpHolder.getAdapter() != null);
        // Six seconds of main looper time at one turn every three seconds is two turns, which
        // brings the pager to item 2.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(2, quick.vpHolder.getCurrentItem());
    }

    @Test
    public void aQuickMatchTabTheSystemMadeAgainShowsItsBanners() throws Exception {
        Flower.signIn(DestinyTest.MAN);
        MainActivity main = follow(MainActivity.class);
        RequestChatFragment quick = new RequestChatFragment();   // as the system makes it after the process died
        // Added with no arguments straight into the holder, as the system would restore it; the
        // wait passes only once the fragment has filled its banner pager by itself.
        main.getSupportFragmentManager().beginTransaction().add(com.meldatra.flower.R.id.fl_holder, quick).commitNowAllowingStateLoss();
        await(() -> quick.vpHolder.getChildCount() > 0);
    }

    @Test
    public void aVoiceMatchAtTheChosenPriceStartsAVoiceCall() throws Exception {
        NewDestinyFragment destiny = (NewDestinyFragment) mainOfMan().destinyFragment;
        destiny.getView().findViewById(com.meldatra.flower.R.id.iv_random_audio_chat).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof RandomMatchTypeDialog);
        RandomMatchTypeDialog dialog = (RandomMatchTypeDialog) ShadowDialog.getLatestDialog();
        // Confirming at the dialog's chosen price must start the audio chat screen and close the
        // dialog.
        dialog.tvBtn.performClick();

        Intent call = nextIntent();
        assertEquals("com.meldatra.flower.ui.video_chat.AudioChatActivity", call.getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTextMatchShowsWhoWasFoundThenOpensTheChat() throws Exception {
        NewDestinyFragment destiny = (NewDestinyFragment) mainOfMan().destinyFragment;
        destiny.getView().findViewById(com.meldatra.flower.R.id.iv_random_im_chat).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ImMatchingAnimDialog);
        // Three seconds lets the matching animation finish, after which the chat screen is
        // started.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent chat = nextIntent();
        assertEquals("com.meldatra.flower.ui.message.ImChatActivity", chat.getComponent().getClassName());
        // The matched user read back from the backend must have gender 2, the gender the woman
        // tests in this class sign in with.
        assertEquals(2, HttpClient.getService().getAnchorCardInfo(chat.getStringExtra("user_id")).blockingFirst().getData().getGender());
    }

    @Test
    public void aTextMatchLeftWithBackOpensNoChat() throws Exception {
        NewDestinyFragment destiny = (NewDestinyFragment) mainOfMan().destinyFragment;
        destiny.getView().findViewById(com.meldatra.flower.R.id.iv_random_im_chat).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ImMatchingAnimDialog);
        // Back is pressed while matching; idling the same three seconds afterwards proves no chat
        // starts even after the animation's time has passed.
        ShadowDialog.getLatestDialog().onBackPressed();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aCertifiedWomanChoosesWhichMatchesSheTakes() throws Exception {
        MainActivity main = signIn("13911110101", 2, true);
        NewDestinyFragment destiny = (NewDestinyFragment) main.destinyFragment;
        destiny.getView().findViewById(com.meldatra.flower.R.id.iv_random_im_chat).performClick();
        // For a certified woman the same button opens her match settings instead of a matching
        // dialog.
        RandomMatchSettingActivity settings = next(RandomMatchSettingActivity.class);
        assertFalse(settings.findViewById(com.meldatra.flower.R.id.iv_txt_switch).isSelected());

        // The text switch starts off; one tap selects it at once, and the wait below checks the
        // change was stored on the backend.
        settings.findViewById(com.meldatra.flower.R.id.iv_txt_switch).performClick();
        assertTrue(settings.findViewById(com.meldatra.flower.R.id.iv_txt_switch).isSelected());
        await(() -> HttpClient.getService().getUserSetting().blockingFirst().getData().isRandomIMChat());
    }

    @Test
    public void anUncertifiedWomanIsAskedToCertifyFirst() throws Exception {
        MainActivity main = signIn("13911110102", 2, false);
        NewDestinyFragment destiny = (NewDestinyFragment) main.destinyFragment;
        destiny.getView().findViewById(com.meldatra.flower.R.id.iv_random_im_chat).performClick();
        // Checked right after the click with no wait: the certification dialog shows and no
        // activity is started.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CertificationTipDialog);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /**
     * Peeks until an intent is queued without taking it, then takes it off the queue, so a later
     * call sees the next one.
     */
    private static Intent nextIntent() throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
