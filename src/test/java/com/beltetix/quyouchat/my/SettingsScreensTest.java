/*
 * Exercises the smaller screens reached from the my tab and from settings, each test running
 * against a BackendServer started before it and stopped after it. Tests sign in with
 * SettingsTest.signedIn and set up server state through post, which sends a form request with the
 * app's own HttpClient and waits for a success result. They then tap views and check prefs,
 * dialogs and started intents. Some steps are shared by all the tests: opened waits for and
 * consumes the next started intent, confirm taps the right button of the latest showing dialog,
 * and pauseBetweenTaps lets a second of main-looper time pass. Two tests sign in twice, so the
 * second user acts on the first.
 */
package com.beltetix.quyouchat.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.my.activity.QycMedalActivity;
import com.beltetix.quyouchat.my.activity.QycPrivacyActivity;
import com.beltetix.quyouchat.my.activity.QycPrivilegeDesActivity;
import com.beltetix.quyouchat.settings.activity.QycAboutAppActivity;
import com.beltetix.quyouchat.settings.activity.QycAccountLogoutActivity;
import com.beltetix.quyouchat.settings.activity.QycBeginRemindActivity;
import com.beltetix.quyouchat.settings.activity.QycBlackListActivity;
import com.beltetix.quyouchat.settings.activity.QycHelpActivity;
import com.beltetix.quyouchat.settings.activity.QycNobleSettingActivity;
import com.beltetix.quyouchat.settings.activity.QycVipSettingActivity;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The my tab's and the settings' smaller screens as a signed-in user uses them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Replaced before each test and stopped after it.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        // Set before any activity in the test is built.
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Posts to a path (with its fields, name then value) as the signed-in user, as the screen calling it would. */
    static void post(String path, String... fields) {
        // A one-element array lets the anonymous callback set a flag that the effectively final
        // lambda below can still read.
        boolean[] done = {false};
        // Starts from CommonUtils.getBaseParams and then adds fields in name-then-value pairs. For
        // example, post("/user/add_black", "touid", "7") adds touid=7. An odd number of fields
        // makes fields[i + 1] throw ArrayIndexOutOfBoundsException.
        HashMap<String, String> params = CommonUtils.getBaseParams();
        for (int i = 0; i < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        // Only onSuccess is overridden, and done becomes true only when the result is 1. A failed
        // request or any other result leaves the flag false, so the await fails the assertion.
        HttpClient.post(ApiUrls.getUrl(path), params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                done[0] = response.getResult() == 1;
            }
        });
        assertTrue(Accounts.await(() -> done[0]));
    }

    /** The screen the activity opened last. */
    private static Intent opened(Activity activity) {
        // Peeks until an intent exists, then consumes it. A later call therefore sees only intents
        // started after this one.
        assertTrue(Accounts.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the dialog's right (confirming) button once it shows. */
    private static void confirm() {
        // Waits until the latest dialog exists and is actually showing, because it may appear only
        // after a server answer.
        assertTrue(Accounts.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_right).performClick();
    }

    private static void pauseBetweenTaps() {
        // One second of main-looper time, so the next tap on a screen is not swallowed as a
        // repeat.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void myTabOpensTheUsersOwnMedalsNoneWithoutANobleLevel() {
        // A fresh user, so the medal list comes back empty.
        SettingsTest.signedIn("13900000041");
        QycMainActivity main = Robolectric.buildActivity(QycMainActivity.class).setup().get();
        main.findViewById(R.id.home_bottom_my).performClick();
        // The medals entry is taken as the second child of the list's third row. This depends on
        // the tab's row layout, and the assertion below checks that the tap opened
        // QycMedalActivity.
        RecyclerView list = main.findViewById(R.id.my_tab_list);
        ((ViewGroup) list.getChildAt(2)).getChildAt(1).performClick();
        Intent intent = opened(main);
        assertEquals(QycMedalActivity.class.getName(), intent.getComponent().getClassName());

        QycMedalActivity medals = Robolectric.buildActivity(QycMedalActivity.class, intent).setup().get();
        // The title must read the user's own-honours heading.
        assertEquals("我的荣誉", ((TextView) medals.findViewById(R.id.top_title)).getText().toString());
        // The empty view becomes visible once the medal request returns nothing for this user.
        assertTrue(Accounts.await(() -> medals.findViewById(R.id.activity_medal_empty).getVisibility() == View.VISIBLE));
    }

    @Test
    public void accountDeletionHelpLetsTheButtonGoAfterFifteenSeconds() {
        SettingsTest.signedIn("13900000042");
        // The account_logout extra puts the help screen into its deletion mode, with a countdown
        // on the button.
        QycHelpActivity help = Robolectric.buildActivity(QycHelpActivity.class,
                new Intent().putExtra("account_logout", true)).setup().get();
        TextView button = help.findViewById(R.id.account_logout_btn);
        // While the countdown runs, the label has an opening parenthesis followed by the time
        // left.
        assertTrue(button.getText().toString().startsWith("账号注销（"));
        // Sixteen seconds passes the fifteen-second countdown with a second to spare.
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.SECONDS);
        // With the countdown over, the label has no time suffix.
        assertEquals("账号注销", button.getText().toString());
        // Clears earlier intents, so opened returns the one this tap starts.
        shadowOf(help.getApplication()).clearNextStartedActivities();
        button.performClick();
        assertEquals(QycAccountLogoutActivity.class.getName(), opened(help).getComponent().getClassName());
    }

    @Test
    public void aboutOpensTheAgreementPage() {
        // Needs no signed-in user.
        QycAboutAppActivity about = Robolectric.buildActivity(QycAboutAppActivity.class).setup().get();
        about.findViewById(R.id.activity_about_app_user_privacy).performClick();
        Intent page = opened(about);
        // The page address travels in the hall_master_data extra, and its title in the title
        // extra.
        assertTrue(page.getStringExtra("hall_master_data").endsWith("/h5/guide/license/funnychat"));
        assertEquals("用户协议", page.getStringExtra("title"));
    }

    @Test
    public void privacyHidesTheLocationOnConfirmingAndListsAndClearsTheBlacklist() {
        SettingsTest.signedIn("13900000043");
        // Takes the first user's uid before the second sign-in replaces the session.
        int other = AppSession.getInstance().getUid();
        SettingsTest.signedIn("13900000044");
        // The second user blacklists the first, so the blacklist later holds exactly one entry.
        post("/user/add_black", "touid", String.valueOf(other));
        QycPrivacyActivity privacy = Robolectric.buildActivity(QycPrivacyActivity.class).setup().get();

        // The location row asks for confirmation first; only after confirm does the
        // hidden_location pref become true.
        privacy.findViewById(R.id.privacy_position).performClick();
        confirm();
        assertTrue(Accounts.await(() -> (Boolean) AppSession.getInstance().getPrefs().get("hidden_location", false)));
        // Lets a second pass before each further tap on this screen.
        pauseBetweenTaps();
        privacy.findViewById(R.id.settings_permission).performClick();
        assertEquals(QycPrivilegeDesActivity.class.getName(), opened(privacy).getComponent().getClassName());
        pauseBetweenTaps();
        privacy.findViewById(R.id.settings_blacklist).performClick();
        // The blacklist screen is built from the intent the privacy screen started.
        QycBlackListActivity blacklist = Robolectric.buildActivity(QycBlackListActivity.class, opened(privacy)).setup().get();
        ListView listed = blacklist.findViewById(R.id.my_black_list);
        // Waits until the list has loaded exactly the one blacklisted user.
        assertTrue(Accounts.await(() -> listed.getAdapter().getCount() == 1));

        // a long press offers the removal; confirmed, the server takes the user off and the list empties
        listed.getOnItemLongClickListener().onItemLongClick(listed, null, 0, 0);
        // The long press shows a popup window, found as the application's latest popup. Its item
        // starts the removal, and the dialog that follows confirms it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popu_long_click_item_pull_cancel).performClick();
        confirm();
        // Once the server has removed the user, the empty list is hidden with GONE.
        assertTrue(Accounts.await(() -> listed.getVisibility() == View.GONE));
    }

    @Test
    public void aPermissionGrantedInTheSystemSettingsShowsOnComingBack() {
        // The controller is kept so the activity can be paused, stopped, restarted and resumed, as
        // a trip to the system settings and back would do.
        org.robolectric.android.controller.ActivityController<QycPrivilegeDesActivity> controller =
                Robolectric.buildActivity(QycPrivilegeDesActivity.class).setup();
        RecyclerView rows = controller.get().findViewById(R.id.privilege_des_list);
        // Position 2 holds the camera row. setup has already laid out the list, so
        // findViewByPosition can find it.
        TextView camera = rows.getLayoutManager().findViewByPosition(2).findViewById(R.id.item_permission_list_tv_go);
        // Before the grant, the row offers to go to settings.
        assertEquals("去设置", camera.getText().toString());
        rows.getLayoutManager().findViewByPosition(2).findViewById(R.id.item_permission_list_setting).performClick();
        // Tapping the row opens the app-details page of the system settings.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened(controller.get()).getAction());
        // Leaves the screen as if the system settings had come to the front.
        controller.pause().stop();
        // The permission is granted while the screen is stopped, as the user would do in the
        // system settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Coming back runs restart and resume, after which the row must show the permission as on.
        controller.restart().resume();
        assertTrue(Accounts.await(() -> "已开启".equals(((TextView) rows.getLayoutManager().findViewByPosition(2)
                .findViewById(R.id.item_permission_list_tv_go)).getText().toString())));
    }

    @Test
    public void nobleSwitchOffersTheUpgradeToAUserWithoutANobleLevel() {
        SettingsTest.signedIn("13900000045");
        QycNobleSettingActivity noble = Robolectric.buildActivity(QycNobleSettingActivity.class).setup().get();
        // For a user without a noble level, the invisibility switch shows a dialog instead of
        // switching.
        noble.findViewById(R.id.setting_Invisible).performClick();
        confirm();
        // Confirming opens the royal event page.
        assertTrue(opened(noble).getStringExtra("hall_master_data").endsWith("/event/royal"));
        // The showInvisible_Flag pref stays false, so the switch was not turned on.
        assertEquals(false, AppSession.getInstance().getPrefs().get("showInvisible_Flag", false));
    }

    @Test
    public void vipChatBackgroundOffersTheMembershipToANonMember() {
        SettingsTest.signedIn("13900000046");
        QycVipSettingActivity vip = Robolectric.buildActivity(QycVipSettingActivity.class).setup().get();
        // A second passes even before the first tap on this screen.
        pauseBetweenTaps();
        vip.findViewById(R.id.settings_vip_chat_bg).performClick();
        confirm();
        // Confirming the dialog opens the membership page.
        assertTrue(opened(vip).getStringExtra("hall_master_data").endsWith("/nobility/enterNobility"));
    }

    @Test
    public void liveStartRemindersListTheFollowedAnchors() {
        SettingsTest.signedIn("13900000047");
        // Takes the first user's uid as the anchor, then starts a live room as that user.
        int anchor = AppSession.getInstance().getUid();
        post("/live/anchor/start_live", "roomname", "晚安");
        SettingsTest.signedIn("13900000048");
        // The second user follows the anchor, so the reminder list has exactly one entry.
        post("/live/fans/follow", "follow_uid", String.valueOf(anchor));

        QycBeginRemindActivity remind = Robolectric.buildActivity(QycBeginRemindActivity.class).setup().get();
        // The reminder switch is the right-hand image of the beginremind_set row.
        remind.findViewById(R.id.beginremind_set).findViewById(R.id.my_item_right_img).performClick();
        // This pref is read through getPreferences, not the getPrefs used by the other tests.
        assertTrue(Accounts.await(() -> (Boolean) AppSession.getInstance().getPreferences().get("setting_begin", false)));
        ListView anchors = remind.findViewById(R.id.begin_list);
        // The adapter may still be null before the list loads, hence the null check before
        // counting.
        assertTrue(Accounts.await(() -> anchors.getAdapter() != null && anchors.getAdapter().getCount() == 1));
        assertEquals(View.VISIBLE, anchors.getVisibility());
    }
}
