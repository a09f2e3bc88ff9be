/*
 * Robolectric tests of the profile editor, run against a BackendServer started for each test with
 * a signed-in account. The tests drive the real screens. A height is picked through a dialog,
 * photos come from the content picker and pass through the crop screen, a trade is chosen on the
 * choice screen, and a save is checked by opening a fresh editor that reloads from the server.
 * pickAndCrop stands in for the system picker and for the user on the crop screen by feeding
 * activity results back into the editor. findText locates views that have no id the test can use.
 */
package com.beltetix.quyouchat.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.my.activity.QycEditUserAlbumActivity;
import com.beltetix.quyouchat.my.activity.QycPhotoClipActivity;
import com.beltetix.quyouchat.newuser.view.TaskDialog;
import com.beltetix.quyouchat.task.manager.TaskManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Editing the profile: its values come from the server; a picked height and an added photo are saved there. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        SettingsTest.signedIn("13900000701");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Each profile row holds its own user_basic_info_kv_value view, so the lookup goes through the
     * row first, since the value id alone is not unique on the screen.
     */
    private static TextView valueOf(QycEditUserAlbumActivity screen, int row) {
        return screen.findViewById(row).findViewById(R.id.user_basic_info_kv_value);
    }

    /** The picker's confirm button, shown over the screen's content. */
    static View findText(View view, String text) {
        // Depth-first search that returns the first TextView whose text equals the given string,
        // or null when none matches. contentEquals compares the CharSequence directly, so styled
        // text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickedHeightIsSavedAndShownNextTime() {
        QycEditUserAlbumActivity screen = Robolectric.buildActivity(QycEditUserAlbumActivity.class).setup().get();
        TextView name = valueOf(screen, R.id.activity_basic_userinfo_ubikv_name);
        // Before any edit, the name shown is "用户" followed by the uid, and it appears only once
        // the profile has loaded.
        assertTrue(Accounts.await(() -> ("用户" + AppSession.getInstance().getUid()).equals(name.getText().toString())));
        // An unset height reads "未填写".
        assertEquals("未填写", valueOf(screen, R.id.activity_basic_userinfo_ubikv_height).getText().toString());

        screen.findViewById(R.id.activity_basic_userinfo_ubikv_height).performClick();
        // Confirming the picker without moving it saves its default value, which the next line
        // expects to be 170cm.
        findText(screen.getWindow().getDecorView(), "确定").performClick();
        assertEquals("170cm", valueOf(screen, R.id.activity_basic_userinfo_ubikv_height).getText().toString());

        // the save goes out on the HTTP thread; its answer comes back on the main looper
        long until = System.currentTimeMillis() + 1000;
        // Used only as a one-second pause so the save can finish; the boolean result is ignored on
        // purpose.
        Accounts.await(() -> System.currentTimeMillis() > until);
        // A fresh editor loads the profile again, so 170cm here can only come from the saved
        // value.
        QycEditUserAlbumActivity again = Robolectric.buildActivity(QycEditUserAlbumActivity.class).setup().get();
        assertTrue(Accounts.await(() -> "170cm".equals(valueOf(again, R.id.activity_basic_userinfo_ubikv_height).getText().toString())));
    }

    /** Answers the picker with a photo and the crop screen with its square. */
    static void pickAndCrop(QycEditUserAlbumActivity screen) throws Exception {
        // The editor may start other activities for a result before the picker, so intents are
        // discarded until the GET_CONTENT one is found.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        while (!Intent.ACTION_GET_CONTENT.equals(picker.intent.getAction())) {
            picker = shadowOf(screen).getNextStartedActivityForResult();
        }
        // A 40×30 PNG written to the cache directory serves as the picked photo, and its file Uri
        // is returned as the picker's data.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Once the picker's result is handled, the next started activity is expected to be the
        // crop screen.
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        QycPhotoClipActivity clip = Robolectric.buildActivity(QycPhotoClipActivity.class, crop).setup().get();
        clip.findViewById(R.id.bt_photo_ok).performClick();
        // The crop screen's own result code and intent are returned to the editor, just as the
        // platform would on finish.
        shadowOf(screen).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
    }

    @Test
    public void photoAddedToTheAlbumIsCroppedUploadedAndKept() throws Exception {
        QycEditUserAlbumActivity screen = Robolectric.buildActivity(QycEditUserAlbumActivity.class).setup().get();
        RecyclerView album = screen.findViewById(R.id.activity_userinfo_edit_pictures);
        // With no photos, the album shows only the add tile.
        assertTrue(Accounts.await(() -> album.getChildCount() == 1));
        album.getChildAt(0).findViewById(R.id.activity_edit_picture_item_icon).performClick();
        pickAndCrop(screen);
        // Two children means the new photo plus the add tile.
        assertTrue(Accounts.await(() -> album.getChildCount() == 2));

        // the upload runs on its own thread; the save waits for its key
        long until = System.currentTimeMillis() + 1000;
        Accounts.await(() -> System.currentTimeMillis() > until);
        // The title bar's confirm saves the album and then closes the screen.
        screen.findViewById(R.id.titlebar_yes_btn).performClick();
        assertTrue(Accounts.await(screen::isFinishing));
        QycEditUserAlbumActivity again = Robolectric.buildActivity(QycEditUserAlbumActivity.class).setup().get();
        RecyclerView kept = again.findViewById(R.id.activity_userinfo_edit_pictures);
        // The reopened editor shows the photo only if the album was saved on the server.
        assertTrue(Accounts.await(() -> kept.getChildCount() == 2));
    }

    @Test
    public void threeAlbumPhotosCompleteTheAlbumTaskWithItsDialog() throws Exception {
        ActivityController<QycEditUserAlbumActivity> controller = Robolectric.buildActivity(QycEditUserAlbumActivity.class).setup();
        QycEditUserAlbumActivity screen = controller.get();
        RecyclerView album = screen.findViewById(R.id.activity_userinfo_edit_pictures);
        assertTrue(Accounts.await(() -> album.getChildCount() == 1));
        // The add tile sits after the photos, so before adding photo n it is at index n - 1, for
        // example index 2 before the third photo.
        for (int photos = 1; photos <= 3; photos++) {
            // the add tile, after the photos
            album.getChildAt(photos - 1).findViewById(R.id.activity_edit_picture_item_icon).performClick();
            pickAndCrop(screen);
            int tiles = photos + 1;
            // tiles is photos + 1, for example 4 after the third photo. The check also waits until
            // the latest dialog is no longer showing.
            assertTrue(Accounts.await(() -> album.getChildCount() == tiles && !ShadowDialog.getLatestDialog().isShowing()));
        }
        // back on the screen from the crop screen, the album is saved
        controller.pause().resume();
        screen.findViewById(R.id.titlebar_yes_btn).performClick();
        // The save with three photos brings up a TaskDialog instead of simply closing.
        assertTrue(Accounts.await(() -> ShadowDialog.getLatestDialog() instanceof TaskDialog));
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_message);
        assertEquals("恭喜你完成完善相册任务，快去领取红包吧", tips.getText().toString());
        // The task entry is awaited because the task manager updates after the dialog may already
        // show.
        assertTrue(Accounts.await(() -> TaskManager.getInstance().getTask(10001) != null
                && TaskManager.getInstance().getTask(10001).getStatus() == 1));
    }

    @Test
    public void avatarPickedFromTheAlbumIsCroppedUploadedAndScored() throws Exception {
        QycEditUserAlbumActivity screen = Robolectric.buildActivity(QycEditUserAlbumActivity.class).setup().get();
        // Tapping the avatar opens a source dialog; its album option leads into the same picker
        // and crop flow.
        screen.findViewById(R.id.activity_userinfo_edit_appface).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_source_album).performClick();
        pickAndCrop(screen);
        TextView score = screen.findViewById(R.id.activity_userinfo_edit_appface_score);
        // After the crop, the score field shows the appface_scoring text.
        assertTrue(Accounts.await(() -> screen.getString(R.string.appface_scoring).equals(score.getText().toString())));
    }

    @Test
    public void aTradeChosenIsSavedAndTheScreenCloses() {
        com.beltetix.quyouchat.my.activity.QycUserInfoChoiceActivity trades = openTrades();
        androidx.recyclerview.widget.RecyclerView list = trades.findViewById(R.id.activity_user_info_choice_recycler);
        // Tapping the item at position 1 and saving leaves exactly the id "2" in the tracker's
        // occupation list.
        list.getLayoutManager().findViewByPosition(1).performClick();
        trades.findViewById(R.id.titlebar_yes_btn).performClick();
        assertTrue(Accounts.await(trades::isFinishing));
        assertEquals(java.util.Collections.singletonList("2"), com.beltetix.quyouchat.userinfo.cache.UserInfoTracker.getInstance().getOccupations());
    }

    @Test
    public void aTradeTappedTwiceIsNoLongerCounted() {
        com.beltetix.quyouchat.my.activity.QycUserInfoChoiceActivity trades = openTrades();
        androidx.recyclerview.widget.RecyclerView list = trades.findViewById(R.id.activity_user_info_choice_recycler);
        list.getLayoutManager().findViewByPosition(1).performClick();
        // A second tap on the same item deselects it, so the counter goes back to 0 of the one
        // allowed.
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("已选 : 0/1", ((TextView) trades.findViewById(R.id.activity_user_info_choice_num)).getText().toString());
    }

    /** The trade list opened from the profile editor, once its four trades show. */
    private static com.beltetix.quyouchat.my.activity.QycUserInfoChoiceActivity openTrades() {
        QycEditUserAlbumActivity screen = Robolectric.buildActivity(QycEditUserAlbumActivity.class).setup().get();
        // The occupation row starts the choice screen for a result; its intent is built into an
        // activity here.
        screen.findViewById(R.id.activity_basic_userinfo_ubikv_occupation).performClick();
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        com.beltetix.quyouchat.my.activity.QycUserInfoChoiceActivity trades = Robolectric.buildActivity(
                com.beltetix.quyouchat.my.activity.QycUserInfoChoiceActivity.class, open).setup().get();
        androidx.recyclerview.widget.RecyclerView list = trades.findViewById(R.id.activity_user_info_choice_recycler);
        // Waits for the four trades and for position 1 to be laid out, because the callers click
        // that position.
        assertTrue(Accounts.await(() -> list.getAdapter().getItemCount() == 4 && list.getLayoutManager().findViewByPosition(1) != null));
        return trades;
    }
}
