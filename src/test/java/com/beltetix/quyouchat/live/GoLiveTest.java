/*
 * Drives the start-live flow end to end under Robolectric, against a local backend that each test
 * starts and stops. The static helpers run in order. openStartLive signs in, walks from the main
 * screen's my tab to the start-live screen, and switches its share target off. uploadCover runs
 * the cover screen's three-step result chain and hands the file back. tapGoLive presses the
 * go-live button until the screen reacts. The tests then check the room view, the chat room, the
 * shared card and the covers, and read the server's before_live routes through beforeLive.
 */
package com.beltetix.quyouchat.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.QuyouchatLiveRoutes;
import backend.QuyouchatRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.beauty.bean.BeautyInfoDepository;
import com.beltetix.quyouchat.bean.http.LiveStatusResponse;
import com.beltetix.quyouchat.bean.http.RoomShareResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.database.beauty.databse.SenseDatabase;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.live.activity.QycReplaceLiveCoverActivity;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.beltetix.quyouchat.room.activity.QycMasterLiveEndActivity;
import com.beltetix.quyouchat.room.activity.QycRoomStartLiveActivity;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** An approved anchor goes live from the my tab, on video or radio, with a new cover, and ends it. */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {
    /**
     * Holds the server the current test talks to, from startBackend until stopBackend.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        // Each test starts a new server on its own address, so the backend.url property is
        // overwritten here before the test body runs and never keeps a previous test's value.
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        // Runs after every test, so no server outlives the test that started it.
        backend.stop();
    }

    /** Signs in the approved anchor that the backend holds and opens the start-live screen from the my tab. */
    static QycRoomStartLiveActivity openStartLive() {
        return openStartLive(QuyouchatRoutes.ANCHOR_PHONE);
    }

    /** Signs in an anchor and opens the start-live screen from the my tab. */
    static QycRoomStartLiveActivity openStartLive(String phone) {
        // Signing in comes before the main screen is built, so that screen is created with this
        // account's session.
        LiveRoomTest.signIn(phone);
        QycMainActivity main = Robolectric.buildActivity(QycMainActivity.class).setup().get();
        main.findViewById(R.id.home_bottom_my).performClick();
        // the anchor's first shortcut: go live
        RecyclerView list = main.findViewById(R.id.my_tab_list);
        // The tab's rows arrive asynchronously, so this polls until a second row exists, because
        // row index 1 is the one tapped next.
        assertTrue(Accounts.await(() -> list.getChildCount() > 1));
        ((ViewGroup) list.getChildAt(1)).getChildAt(0).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so it is read once,
        // checked, and reused to build the start-live screen with the same extras.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(QycRoomStartLiveActivity.class.getName(), intent.getComponent().getClassName());
        QycRoomStartLiveActivity screen = Robolectric.buildActivity(QycRoomStartLiveActivity.class, intent).setup().get();
        // no share before going live: the preselected target is tapped off
        screen.findViewById(R.id.tolive_share_pyq).performClick();
        return screen;
    }

    /** Taps go live (again after a second when the tap was taken for a double tap) and agrees to use mobile data. */
    static void tapGoLive(QycRoomStartLiveActivity screen) {
        // Both shadows are cleared first, so a dialog or toast left from an earlier step cannot
        // end the loop before any tap is made.
        ShadowDialog.reset();
        ShadowToast.reset();
        // Makes at most three passes and stops as soon as a tap shows a dialog or a toast. For
        // example, if the first tap shows nothing and the second opens a dialog, the loop ends
        // after two passes.
        for (int i = 0; i < 3 && ShadowDialog.getLatestDialog() == null && ShadowToast.getLatestToast() == null; i++) {
            // Moving the main looper's clock a second before every tap keeps consecutive taps at
            // least a second apart.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            screen.findViewById(R.id.tolive_btn).performClick();
        }
        // Only a ConfirmDialog is answered; a toast, such as the missing-title one in the radio
        // test, leaves the screen where it is.
        if (ShadowDialog.getLatestDialog() instanceof ConfirmDialog) {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_right).performClick();
        }
    }

    @Test
    public void anchorGoesLiveOnVideoAndEndsIt() {
        QycRoomStartLiveActivity screen = openStartLive();
        // Read after openStartLive, so it is the uid of the account that helper signed in.
        int anchor = AppSession.getInstance().getUid();
        tapGoLive(screen);

        // Polls because the room view only exists once going live succeeds; the name must be the
        // fixed prefix text followed by the uid.
        assertTrue(Accounts.await(() -> screen.findViewById(R.id.room_main_anchor_name) != null
                && ("用户" + anchor).contentEquals(((TextView) screen.findViewById(R.id.room_main_anchor_name)).getText())));
        assertEquals(View.GONE, screen.findViewById(R.id.tolive_info_layout).getVisibility());
        // The chat room id is cr followed by the anchor's uid, so uid 42 gives cr42.
        assertEquals("cr" + anchor, RoomManager.getInstance().getChatRoomId());
        assertTrue(Accounts.await(screen::isChatRoomLogined));

        // Backing out first shows a confirmation dialog, and its right button confirms ending the
        // live.
        screen.onBackPressed();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_confirm_right).performClick();
        Intent end = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(QycMasterLiveEndActivity.class.getName(), end.getComponent().getClassName());
        // After the end screen is started, the start-live screen must be finishing.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void goingLiveWithTheShareTargetOnSharesTheRoomAndOpensItBackFromWeChat() {
        QycRoomStartLiveActivity screen = openStartLive();
        int anchor = AppSession.getInstance().getUid();
        // the preselected target (the moments) is tapped on again
        screen.findViewById(R.id.tolive_share_pyq).performClick();
        tapGoLive(screen);

        RoomShareTest.weChatAnswers();
        // The success toast is read right after the share reply is delivered, before the screen is
        // paused.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // back from WeChat, the screen opens the room
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(screen);
        assertTrue(Accounts.await(() -> screen.findViewById(R.id.room_main_anchor_name) != null
                && ("用户" + anchor).contentEquals(((TextView) screen.findViewById(R.id.room_main_anchor_name)).getText())));
        assertEquals(View.GONE, screen.findViewById(R.id.tolive_info_layout).getVisibility());
    }

    @Test
    public void aRoomSharedWhileItsCoverWaitsForReviewCarriesThePlaceholderNotTheCover() throws Exception {
        QycRoomStartLiveActivity screen = openStartLive();
        uploadCover(screen);
        screen.findViewById(R.id.tolive_share_pyq).performClick();
        tapGoLive(screen);
        RoomShareTest.weChatAnswers();

        // the card the screen shared: the anchor has no avatar, so the backend's placeholder
        RoomShareResponse.RoomShare card = ReflectionHelpers.getField(screen, "shareInfo");
        // Icon and image are both the backend's placeholder file, not the cover that was just
        // uploaded and still waits for review.
        assertTrue(card.getShareCfg().getIcon().endsWith("/files/share_icon.jpg"));
        assertEquals(card.getShareCfg().getIcon(), card.getShareCfg().getImg());
    }

    @Test
    public void radioLiveNeedsATitleAndTakesTheBackgroundPicked() {
        QycRoomStartLiveActivity screen = openStartLive();
        // Switching to radio must make the title field visible, which the next assertion checks.
        screen.findViewById(R.id.tolive_audio).performClick();
        EditText title = screen.findViewById(R.id.tolive_audio_title);
        assertEquals(View.VISIBLE, title.getVisibility());

        // Going live with an empty title must stop at a toast and keep the info layout shown, so
        // the screen has not gone live.
        tapGoLive(screen);
        assertEquals("请添加一个有趣的标题吧~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tolive_info_layout).getVisibility());

        // a background picked for the radio
        screen.findViewById(R.id.tolive_audio_bg).performClick();
        LinearLayout backgrounds = ShadowDialog.getLatestDialog().findViewById(R.id.audio_bg_list);
        // The background picker's list fills asynchronously; two entries are expected, and the
        // second one is used.
        assertTrue(Accounts.await(() -> backgrounds.getChildCount() == 2));
        // the backend's placeholder pictures
        assertTrue(Accounts.await(() -> ((ImageView) backgrounds.getChildAt(1)).getDrawable() instanceof BitmapDrawable));
        backgrounds.getChildAt(1).performClick();

        title.setText("深夜电台");
        tapGoLive(screen);
        // With a title set, the same tap goes through and the info layout hides.
        assertTrue(Accounts.await(() -> screen.findViewById(R.id.tolive_info_layout).getVisibility() == View.GONE));
        assertTrue(RoomManager.getInstance().isAudio());
        // The radio before_live reply shows what the server stored: the title typed and the second
        // background, whose path ends in radio_bg_2.jpg.
        LiveStatusResponse.LiveStatus radio = beforeLive("/live/liveradio/before_live");
        assertEquals("深夜电台", radio.getRoomname());
        assertTrue(radio.getBg().endsWith("radio_bg_2.jpg"));
    }

    @Test
    public void eachModesCoverKeepsItsOwnReviewAndIsServedOnTheNextVisit() throws Exception {
        QycRoomStartLiveActivity screen = openStartLive();
        uploadCover(screen);
        // Right after a video upload the server reports bg_statue 1, and the video cover path
        // holds the _1_ marker.
        LiveStatusResponse.LiveStatus status = beforeLive("/live/anchor/before_live");
        assertEquals(1, status.getBg_statue());
        assertTrue(status.getCover().contains("_1_"));

        // the next visit: the video cover is served and shown; the radio's has none waiting, so one may be picked
        QycRoomStartLiveActivity again = openStartLive();
        ImageView cover = again.findViewById(R.id.tolive_cover);
        // 48 is the width of the 48 by 36 bitmap that uploadCover writes, so a drawable of that
        // width is the uploaded cover.
        assertTrue(Accounts.await(() -> cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 48));
        again.findViewById(R.id.tolive_audio).performClick();
        // Polls the private audioCoverState field until the radio mode reads 0, before uploading a
        // radio cover.
        assertTrue(Accounts.await(() -> (int) ReflectionHelpers.getField(again, "audioCoverState") == 0));
        uploadCover(again);
        // After the radio upload the radio cover holds _2_ while the video cover still holds _1_,
        // so the radio upload did not replace the video cover.
        assertTrue(beforeLive("/live/liveradio/before_live").getCover().contains("_2_"));
        assertTrue(beforeLive("/live/anchor/before_live").getCover().contains("_1_"));
    }

    @Test
    public void aCoverPassedByTheOperatorsIsShownAndCanBeChangedAgain() throws Exception {
        uploadCover(openStartLive());
        // Passes the review straight on the backend for this anchor's uid.
        QuyouchatLiveRoutes.reviewCover(AppSession.getInstance().getUid(), 1, true);

        QycRoomStartLiveActivity again = openStartLive();
        ImageView cover = again.findViewById(R.id.tolive_cover);
        assertTrue(Accounts.await(() -> cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 48));
        // the cover screen offers the picker again, and the new cover waits for review
        uploadCover(again);
        // A new upload after a passed review puts bg_statue back to 1.
        assertEquals(1, beforeLive("/live/anchor/before_live").getBg_statue());
    }

    @Test
    public void anEditedCoverIsTheOneShownAfterTheUpload() throws Exception {
        QycRoomStartLiveActivity screen = openStartLive();
        screen.findViewById(R.id.tolive_replace_cover).performClick();
        Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
        QycReplaceLiveCoverActivity cover = Robolectric.buildActivity(QycReplaceLiveCoverActivity.class, intent).setup().get();

        // a picture picked and cropped, then changed in the editor
        File image = File.createTempFile("cover", ".png");
        File edited = File.createTempFile("edited", ".png");
        // The two PNGs are 48 and 60 pixels wide, so the width of the drawable shown later tells
        // which file the screen uses.
        try (FileOutputStream out = new FileOutputStream(image); FileOutputStream out2 = new FileOutputStream(edited)) {
            Bitmap.createBitmap(48, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            Bitmap.createBitmap(60, 45, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out2);
        }
        cover.findViewById(R.id.choice_img).performClick();
        answer(cover, new Intent().setData(Uri.fromFile(image)));
        answer(cover, new Intent().putExtra("path", image.getPath()));
        // Only this answer differs from uploadCover: image_is_edit is true and extra_output names
        // the edited file, which the result must then carry as the cover path.
        answer(cover, new Intent().putExtra("file_path", image.getPath()).putExtra("image_is_edit", true)
                .putExtra("extra_output", edited.getPath()));
        cover.findViewById(R.id.yes_btn).performClick();
        assertTrue(Accounts.await(cover::isFinishing));
        Intent result = Shadows.shadowOf(cover).getResultIntent();
        assertEquals(edited.getPath(), result.getStringExtra("live_cover_path"));
        // The result is delivered for the very intent that opened the cover screen, so the start
        // screen takes it as the answer to its own request.
        Shadows.shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, result);
        ImageView shown = screen.findViewById(R.id.tolive_cover);
        // Width 60 means the edited 60 by 45 picture is shown, not the 48-wide picture that was
        // first picked.
        assertTrue(Accounts.await(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 60));
    }

    @Test
    public void aStickerTappedBeforeGoingLiveIsTheOneToPlay() throws Exception {
        // the server offers no sticker and one sticker, downloaded before
        File heart = File.createTempFile("heart", ".sticker");
        // Replaces the sticker config route for this test: id 1 has an empty url, and id 2 points
        // at the heart file and uses the backend's placeholder image as its thumbnail.
        backend.route("/cfg/stickersCfg", req -> "{\"result\":1,\"data\":[{\"id\":1,\"url\":\"\"},"
                + "{\"id\":2,\"url\":\"/files/heart.sticker\",\"thumbnail\":\"" + backend.url() + "files/share_icon.jpg\"}]}");
        QycRoomStartLiveActivity screen = openStartLive();
        // A SenseSticker row with a cachePath marks sticker 2 as downloaded. INSERT OR REPLACE
        // keeps the insert from failing when a row with id 2 already exists.
        SenseDatabase.Companion.getDatabase(screen).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO SenseSticker (id, url, cachePath) VALUES (?, ?, ?)",
                new Object[]{2, "/files/heart.sticker", heart.getPath()});

        // Popup windows are found through the application's shadow, which records the latest one
        // shown.
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        screen.findViewById(R.id.tolive_beauty_btn).performClick();
        RecyclerView menu = app.getLatestPopupWindow().getContentView().findViewById(R.id.live_decoration_list);
        // The decoration menu must show two entries, and the second one opens the sticker popup,
        // which is then read the same way.
        assertTrue(Accounts.await(() -> menu.getChildCount() == 2));
        menu.getChildAt(1).performClick();
        RecyclerView stickers = app.getLatestPopupWindow().getContentView().findViewById(R.id.sticker_popup_list);
        // There are two sticker cells, one for each config entry, and index 1 is sticker 2.
        assertTrue(Accounts.await(() -> stickers.getChildCount() == 2));
        stickers.getChildAt(1).performClick();
        // The sticker path set for playing must be the cached file named in the table row.
        assertEquals(heart.getPath(), BeautyInfoDepository.Companion.getInstance().getStickerPath());
    }

    /** Picks a picture for a new cover, uploads it and hands it back to the start screen. */
    private static void uploadCover(QycRoomStartLiveActivity screen) throws Exception {
        screen.findViewById(R.id.tolive_replace_cover).performClick();
        Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(QycReplaceLiveCoverActivity.class.getName(), intent.getComponent().getClassName());
        QycReplaceLiveCoverActivity cover = Robolectric.buildActivity(QycReplaceLiveCoverActivity.class, intent).setup().get();
        // The cover screen's picker button must show this label before it is tapped.
        assertEquals("编辑封面", ((TextView) cover.findViewById(R.id.choice_img)).getText().toString());

        // a picture picked in the gallery, cropped, then left as it is in the editor
        File image = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(48, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        cover.findViewById(R.id.choice_img).performClick();
        answer(cover, new Intent().setData(Uri.fromFile(image)));
        answer(cover, new Intent().putExtra("path", image.getPath()));
        // This editor answer has no image_is_edit extra, so the cropped picture itself comes back
        // as the cover.
        answer(cover, new Intent().putExtra("file_path", image.getPath()));
        cover.findViewById(R.id.yes_btn).performClick();
        assertTrue(Accounts.await(cover::isFinishing));
        Intent result = Shadows.shadowOf(cover).getResultIntent();
        assertEquals(image.getPath(), result.getStringExtra("live_cover_path"));
        // The result carries state 1 with the path, and the server's bg_statue also reads 1 after
        // an upload.
        assertEquals(1, result.getIntExtra("live_cover_state", 0));
        // Hands the result to the start screen under the intent that opened the cover screen.
        Shadows.shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, result);
    }

    /** The screen the activity started last answers with the data. */
    private static void answer(Activity activity, Intent data) {
        // Each call takes the oldest queued intent and answers it. Repeated calls therefore answer
        // the activity's requests in the order it made them, one request per call.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        Shadows.shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
    }

    private static LiveStatusResponse.LiveStatus beforeLive(String path) {
        // A one-slot array lets the anonymous callback hand the reply out, because a captured
        // local must be effectively final.
        LiveStatusResponse.LiveStatus[] status = {null};
        HttpClient.post(ApiUrls.getUrl(path), new HttpCallback(LiveStatusResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                status[0] = ((LiveStatusResponse) response).getData();
            }
        });
        // Polls until the callback fills the slot, so a missing reply fails this assertion instead
        // of returning null.
        assertTrue(Accounts.await(() -> status[0] != null));
        return status[0];
    }
}
