/*
 * Checks that avatar, nickname and birthday saved by an account come back from the server on the
 * next sign-in or visit, against a fresh local backend per test. saveAvatar and rename are public
 * helpers that drive the edit screen. The first two tests save a change, sign in again through the
 * host activity, and read the my tab from MyTabTest.myTab. The third fills in the sign-up data
 * with a date, has the backend score the avatar, and checks the edit screen and its date picker
 * show both. find searches a view tree for the first view of a type.
 */
package com.beltetix.quyouchat.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;
import backend.QuyouchatMyRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.login.activity.PerfectDataActivity;
import com.beltetix.quyouchat.my.activity.QycEditUserAlbumActivity;
import com.beltetix.quyouchat.my.activity.QycUpdateNickNameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** What the account saved (avatar, nickname, birthday) comes back from the server at the next sign-in and visit. */
@RunWith(RobolectricTestRunner.class)
public class SavedProfileTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** A new avatar picked on the edit screen (编辑资料), cropped and uploaded; back once it waits for its score. */
    public static void saveAvatar(QycEditUserAlbumActivity screen) throws Exception {
        // The avatar opens a photo-source dialog; choosing its album option hands over to
        // EditProfileTest.pickAndCrop.
        screen.findViewById(R.id.activity_userinfo_edit_appface).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_source_album).performClick();
        EditProfileTest.pickAndCrop(screen);
        TextView score = screen.findViewById(R.id.activity_userinfo_edit_appface_score);
        // The upload is done once the score line shows the scoring string, before any score
        // arrives.
        assertTrue(Accounts.await(() -> screen.getString(R.string.appface_scoring).equals(score.getText().toString())));
    }

    /** A new nickname saved from the edit screen's name row. */
    public static void rename(QycEditUserAlbumActivity screen, String nickname) {
        screen.findViewById(R.id.activity_basic_userinfo_ubikv_name).performClick();
        // The name row starts the nickname screen for result, and that intent is used to build it.
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        QycUpdateNickNameActivity rename = Robolectric.buildActivity(QycUpdateNickNameActivity.class, edit).setup().get();
        ((EditText) rename.findViewById(R.id.activity_update_nickname_et_nickname)).setText(nickname);
        rename.findViewById(R.id.titlebar_yes_btn).performClick();
        // Waiting for the rename screen to finish means the new name has been saved.
        assertTrue(Accounts.await(rename::isFinishing));
    }

    @Test
    public void anUploadedAvatarIsServedBackAndShowsOnTheMyTab() throws Exception {
        Activity host = SettingsTest.signedIn("13900002901");
        saveAvatar(Robolectric.buildActivity(QycEditUserAlbumActivity.class).setup().get());

        // Signing in again reloads the profile from the server rather than from what this session
        // holds.
        assertTrue(Accounts.login(host, "13900002901", "abc123"));
        QycMainActivity main = MyTabTest.myTab();
        ImageView avatar = main.findViewById(R.id.my_tab_appface);
        // A BitmapDrawable means the served avatar was loaded into the view.
        assertTrue(Accounts.await(() -> avatar.getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void aRenamedUserSeesTheNewNameOnTheMyTabAfterSigningInAgain() {
        Activity host = SettingsTest.signedIn("13900002902");
        QycEditUserAlbumActivity screen = Robolectric.buildActivity(QycEditUserAlbumActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.activity_basic_userinfo_ubikv_name).findViewById(R.id.user_basic_info_kv_value);
        // The default name starting with the shown prefix must have loaded before renaming.
        assertTrue(Accounts.await(() -> name.getText().toString().startsWith("用户")));
        rename(screen, "小鱼");

        assertTrue(Accounts.login(host, "13900002902", "abc123"));
        QycMainActivity main = MyTabTest.myTab();
        assertEquals("小鱼", ((TextView) main.findViewById(R.id.my_tab_nickname)).getText().toString());
    }

    @Test
    public void theBirthdayGivenAtSignUpOpensThePickerAndTheAvatarsScoreShows() {
        SettingsTest.signedIn("13900002903");
        PerfectDataActivity perfect = Robolectric.buildActivity(PerfectDataActivity.class).setup().get();
        // After choosing the boy option, the DatePicker is searched for inside the activity's
        // content view.
        perfect.findViewById(R.id.perfect_data_boy_layout).performClick();
        DatePicker signUp = find(perfect.findViewById(android.R.id.content), DatePicker.class);
        // DatePicker months count from 0, so month 6 is July and the saved date reads 1995-07-08.
        signUp.updateDate(1995, 6, 8);
        // EditProfileTest.findText finds the confirm button by its text.
        EditProfileTest.findText(perfect.findViewById(android.R.id.content), "确定").performClick();
        perfect.findViewById(R.id.perfect_data_commit).performClick();
        assertTrue(Accounts.await(perfect::isFinishing));
        // The backend sets a score of 86 for the avatar, which the edit screen shows in its score
        // line.
        QuyouchatMyRoutes.scoreAvatar(AppSession.getInstance().getUid(), 86);

        QycEditUserAlbumActivity screen = Robolectric.buildActivity(QycEditUserAlbumActivity.class).setup().get();
        TextView birthday = screen.findViewById(R.id.activity_basic_userinfo_ubikv_birthday).findViewById(R.id.user_basic_info_kv_value);
        assertTrue(Accounts.await(() -> "1995-07-08".equals(birthday.getText().toString())));
        assertEquals("颜值分：86", ((TextView) screen.findViewById(R.id.activity_userinfo_edit_appface_score)).getText().toString());
        // Opening the picker from the birthday row starts it at the saved date: year 1995, month
        // index 6.
        screen.findViewById(R.id.activity_basic_userinfo_ubikv_birthday).performClick();
        DatePicker picker = find(screen.findViewById(android.R.id.content), DatePicker.class);
        assertEquals(1995, picker.getYear());
        assertEquals(6, picker.getMonth());
    }

    /**
     * Depth-first search that tests the view itself first, then each child in order, returning the
     * first match or null when none is found.
     */
    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
