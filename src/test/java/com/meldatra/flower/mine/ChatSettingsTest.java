/*
 * Drives a signed-in woman's chat settings screen against a local backend. Each change is checked
 * both on screen and in what getChatSettings returns. One backend serves the whole class: it is
 * started before the first test and stopped after the last, and each test closes its screens so
 * the next one starts again from the sign-in that Mine.mineTab runs. The second test skips the
 * screen and sends ChatSettingReq objects straight to the API to see which video prices the
 * backend refuses.
 */
package com.meldatra.flower.mine;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.Flower.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.ChatSettingModel;
import com.meldatra.flower.http.request.ChatSettingReq;
import com.meldatra.flower.ui.mine.ChatSettingsActivity;
import com.meldatra.flower.ui.mine.NewMineFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.shared.core.widget.dialog.PriceLimitDialog;
import backend.BackendServer;
import lib.app.core.http.FlowerMineApi;

@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {
    /**
     * Shared by every test in the class; set in startBackend and stopped in stopBackend.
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
        // Runs after each test so screens left by one test do not sit on top when the next test
        // follows a new activity.
        Flower.closeScreens();
    }

    private static ChatSettingModel saved() {
        // Blocks until the first response arrives, so each call reads the settings as the backend
        // stored them rather than as the screen shows them.
        return FlowerMineApi.getChatSettings().blockingFirst().getData();
    }

    @Test
    public void aWomanSwitchesVoiceCallsOffAndSetsHerVoicePriceUpToHerLevelsLimit() throws Exception {
        // Gender 2 signs the phone in as a woman; MineTabTest expects this row to be gone for a
        // man.
        NewMineFragment mine = Mine.mineTab("13900072001", 2);
        assertEquals(View.VISIBLE, mine.mivMineChatSettings.getVisibility());
        mine.mivMineChatSettings.performClick();
        ChatSettingsActivity settings = follow(ChatSettingsActivity.class);
        // The screen loads its settings asynchronously; voicePrice becoming non-null marks the end
        // of the load, before which the switch and price row are not yet meaningful.
        await(() -> settings.voicePrice != null);
        assertTrue(settings.ivVoiceChatSwitch.isSelected());
        assertEquals("30钻/分钟", settings.sysVoicePrice.contentView.getText().toString());

        settings.ivVoiceChatSwitch.performClick();
        assertFalse(settings.ivVoiceChatSwitch.isSelected());
        // The switch saves in the background, so the backend is polled until voiceChat reads
        // false.
        await(() -> !saved().voiceChat);

        // Idles the main looper so work queued by the previous click has run before the price row
        // is clicked.
        ShadowLooper.idleMainLooper();
        settings.sysVoicePrice.performClick();
        Mine.pick(settings, "50钻/分钟");
        await(() -> saved().voicePrice == 50);
        assertEquals("50钻/分钟", settings.sysVoicePrice.contentView.getText().toString());

        ShadowLooper.idleMainLooper();
        settings.sysVoicePrice.performClick();
        // The option carrying the level note is expected to open a PriceLimitDialog instead of
        // saving, so both the stored price and the row must stay at the 50 chosen before.
        Mine.pick(settings, "60钻/分钟  M3可选");
        assertTrue(ShadowDialog.getLatestDialog() instanceof PriceLimitDialog);
        assertEquals(50, saved().voicePrice);
        assertEquals("50钻/分钟", settings.sysVoicePrice.contentView.getText().toString());
    }

    @Test
    public void theBackendRefusesAPriceOffTheStepsOrAboveTheLevel() throws Exception {
        // Signs a woman in only so the API calls below carry her session; the returned fragment is
        // not needed.
        Mine.mineTab("13900072002", 2);
        ChatSettingReq req = new ChatSettingReq();
        req.videoPrice = 50;
        // Both 50 and 120 are expected to be refused with the same message, while 100 is then
        // accepted and read back through saved().
        assertEquals(backendError(req), "价格超出可设置的范围");
        req.videoPrice = 120;
        assertEquals(backendError(req), "价格超出可设置的范围");
        req.videoPrice = 100;
        FlowerMineApi.saveChatSettings(req).blockingFirst();
        assertEquals(100, saved().videoPrice);
    }

    private static String backendError(ChatSettingReq req) {
        // Returns the message of the first response, which for a refused price is the backend's
        // error text compared by the test.
        return FlowerMineApi.saveChatSettings(req).blockingFirst().getMsg();
    }
}
