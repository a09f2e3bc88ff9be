/*
 * Exercises the user page, UserInfoActivity, reached from find-tab lists, with a fresh
 * BackendServer for each test and the FindTest and TabsTest helpers. openFirstRecommended is the
 * usual way in. It requires the backend to hold exactly one account besides the viewer, so tests
 * register one other account before the viewer, or log in again with the shared password to switch
 * sides. Values loaded from the backend are awaited through Accounts.await on label text and list
 * counts. Clicks are checked through the Intents Robolectric records. edit posts profile changes
 * the same way goLive does in TabsTest.
 */
package com.beltetix.quyouchat.home;

import static com.beltetix.quyouchat.home.FindTest.openFromFindTab;
import static com.beltetix.quyouchat.home.FindTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.HallMasterData;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.my.activity.QycUpdateNickNameActivity;
import com.beltetix.quyouchat.newlike.activity.QycNearDynamicActivity;
import com.beltetix.quyouchat.newlike.activity.QycNewLikeMyActivity;
import com.beltetix.quyouchat.newlike.activity.QycNewLikeRecommendActivity;
import com.common.diff.activity.UserInfoActivity;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** A user's page, opened from a list: the user, following, chatting, and the visit the user sees. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
        ShadowCamera.clearCameraInfo();
    }

    /** Opens the first user of chat recommend, as the user taps the row. */
    static UserInfoActivity openFirstRecommended() {
        // The listShows check with count 1 fails if the backend holds more than one account
        // besides the viewer.
        QycNewLikeRecommendActivity list = openFromFindTab(R.id.fragment_find_recommend, QycNewLikeRecommendActivity.class);
        assertTrue(FindTest.listShows(list.getWindow().getDecorView(), R.id.recycler_view, 1));
        TabsTest.row(list.getWindow().getDecorView(), R.id.recycler_view, 0).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        // The page is built from the row's intent, so its touid extra names the listed user.
        return Robolectric.buildActivity(UserInfoActivity.class, page).setup().get();
    }

    @Test
    public void aUsersPageShowsTheUserWhomTheViewerFollowsAndChatsWith() {
        int other = signedIn("13300000001");
        signedIn("13300000002");
        UserInfoActivity page = openFirstRecommended();
        TextView name = page.findViewById(R.id.activity_userinfo_nickname);
        // The name is filled only after the backend replies, so it is awaited.
        assertTrue(Accounts.await(() -> ("用户" + other).equals(name.getText().toString())));
        View foot = page.findViewById(R.id.userinfo_space_bottom_layout);
        // On another user's page, the foot offers chat.
        assertEquals(View.VISIBLE, foot.findViewById(R.id.space_helper_chat).getVisibility());

        TextView follow = foot.findViewById(R.id.space_helper_follow);
        assertEquals("关注", follow.getText().toString());
        // The label flips only after the backend confirms the follow, hence the await.
        follow.performClick();
        assertTrue(Accounts.await(() -> "已关注".equals(follow.getText().toString())));
        // the page shows the follow again when it is opened anew
        UserInfoActivity again = openFirstRecommended();
        TextView followAgain = again.findViewById(R.id.userinfo_space_bottom_layout).findViewById(R.id.space_helper_follow);
        assertTrue(Accounts.await(() -> "已关注".equals(followAgain.getText().toString())));
        // signed in means online
        assertEquals("在线", ((TextView) again.findViewById(R.id.activity_userinfo_time)).getText().toString());
        // a second tap unfollows
        followAgain.performClick();
        assertTrue(Accounts.await(() -> "关注".equals(followAgain.getText().toString())));
        // A third opening shows that the unfollow was stored on the backend.
        UserInfoActivity third = openFirstRecommended();
        TextView thirdName = third.findViewById(R.id.activity_userinfo_nickname);
        assertTrue(Accounts.await(() -> ("用户" + other).equals(thirdName.getText().toString())));
        assertEquals("关注", ((TextView) third.findViewById(R.id.space_helper_follow)).getText().toString());

        // foot still belongs to the first page, so the chat intent is read from that page's
        // recorded queue.
        foot.findViewById(R.id.space_helper_chat).performClick();
        assertEquals("com.beltetix.quyouchat.msg.activity.QycEasyChatActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // the menu: the settings of the chat with the user
        page.findViewById(R.id.activity_userinfo_more_btn).performClick();
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals("com.beltetix.quyouchat.msg.activity.QycMsgChatSettingActivity", settings.getComponent().getClassName());
        // The chat settings take the other uid as the account extra.
        assertEquals(String.valueOf(other), settings.getStringExtra("account"));
    }

    @Test
    public void theVisitedUserSeesTheVisitorAmongTheUsersRelatedToThem() {
        int visited = signedIn("13300000003");
        int visitor = signedIn("13300000004");
        // Opening the page is the only thing the visitor does before the visited account checks
        // its related list.
        UserInfoActivity page = openFirstRecommended();
        TextView name = page.findViewById(R.id.activity_userinfo_nickname);
        assertTrue(Accounts.await(() -> ("用户" + visited).equals(name.getText().toString())));

        // Logging in again as the visited account, with the shared password from signedIn, makes
        // it the viewer without registering it again.
        assertTrue(Accounts.login(Robolectric.buildActivity(QycLoginActivity.class).setup().get(), "13300000003", "abc123"));
        QycNewLikeMyActivity related = openFromFindTab(R.id.fragment_find_related, QycNewLikeMyActivity.class);
        // The related screen lists exactly one user, the visitor.
        assertTrue(FindTest.listShows(related.getWindow().getDecorView(), R.id.recycler_view, 1));
        TextView row = TabsTest.row(related.getWindow().getDecorView(), R.id.recycler_view, 0).findViewById(R.id.find_recommend_user_nickname);
        assertEquals("用户" + visitor, row.getText().toString());
    }

    @Test
    public void theOwnPageOffersEditingInsteadOfTheFoot() {
        int me = signedIn("13300000005");
        // Built directly with the viewer's own uid as touid, since recommend lists only other
        // accounts.
        Intent own = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("touid", String.valueOf(me));
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, own).setup().get();
        TextView name = page.findViewById(R.id.activity_userinfo_nickname);
        assertTrue(Accounts.await(() -> ("用户" + me).equals(name.getText().toString())));
        assertEquals(View.VISIBLE, page.findViewById(R.id.activity_userinfo_edit_btn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.activity_userinfo_more_btn).getVisibility());
        // The follow button's parent, the foot container, is what gets hidden.
        assertEquals(View.GONE, ((View) page.findViewById(R.id.space_helper_follow).getParent()).getVisibility());
    }

    @Test
    public void aPostNearbyLeadsToItsAuthorsPageWithTheNumberAndThePosts() {
        signedIn("13300000007");
        // Only one account exists in this test, so the nearby post comes from the backend's own
        // data.
        QycNearDynamicActivity nearby = openFromFindTab(R.id.fragment_find_near_dynamic, QycNearDynamicActivity.class);
        View root = nearby.getWindow().getDecorView();
        // the post the backend holds, by an earlier user
        assertTrue(FindTest.listShows(root, R.id.recycler_view, 1));
        View post = TabsTest.row(root, R.id.recycler_view, 0);
        assertEquals("白T恤配牛仔裤", ((TextView) post.findViewById(R.id.item_hall_dynamic_content)).getText().toString());
        post.performClick();

        // The post's click starts its author's page.
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(nearby).getNextStartedActivity()).setup().get();
        // The profile views are looked up on every poll, because they appear only after the page's
        // data loads; null means they are not there yet.
        assertTrue(Accounts.await(() -> page.findViewById(R.id.user_profile_number) != null
                && "ID:100000".equals(((TextView) page.findViewById(R.id.user_profile_number)).getText().toString())));
        assertTrue(Accounts.await(() -> page.findViewById(R.id.feed_list) != null
                && ((RecyclerView) page.findViewById(R.id.feed_list)).getAdapter().getItemCount() == 1));
        // the posts tab counts them
        ArrayList<View> titles = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case. So
        // exactly one view under the bottom title holds the posts tab label with a count of 1.
        page.findViewById(R.id.activity_userinfo_bottom_title).findViewsWithText(titles, "动态 1", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());
    }

    @Test
    public void usersWhoFollowEachOtherSeeTheirClosenessOverThePosts() {
        signedIn("13300000008");
        signedIn("13300000009");
        // The first account is the one listed; the second, signed in last, follows it.
        UserInfoActivity first = openFirstRecommended();
        TextView follow = first.findViewById(R.id.space_helper_follow);
        assertTrue(Accounts.await(() -> "关注".equals(follow.getText().toString())));
        follow.performClick();
        assertTrue(Accounts.await(() -> "已关注".equals(follow.getText().toString())));

        // the one followed follows back: now they are friends
        assertTrue(Accounts.login(Robolectric.buildActivity(QycLoginActivity.class).setup().get(), "13300000008", "abc123"));
        // Now signed in as the first account, whose only other account is the second, so this
        // opens the follower's page.
        UserInfoActivity back = openFirstRecommended();
        TextView followBack = back.findViewById(R.id.space_helper_follow);
        // The level view may not exist until the data loads, so the await checks that it is there
        // and that the label still reads as not followed.
        assertTrue(Accounts.await(() -> back.findViewById(R.id.user_dynamic_sweet_level) != null && "关注".equals(followBack.getText().toString())));
        assertEquals(View.GONE, back.findViewById(R.id.user_dynamic_sweet_level).getVisibility());
        followBack.performClick();
        // Following back makes the follow mutual, and only then does the level show.
        assertTrue(Accounts.await(() -> back.findViewById(R.id.user_dynamic_sweet_level).getVisibility() == View.VISIBLE));
    }

    @Test
    public void withoutTheServerThePageStillHasItsTabsAndSaysSo() {
        int other = signedIn("13300000010");
        signedIn("13300000011");
        // Switched after sign-in so that only the page's own requests fail; startBackend sets the
        // property again for the next test.
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("touid", String.valueOf(other));
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        ViewPager tabs = page.findViewById(R.id.activity_userinfo_bottom_viewpager);
        // The tab pager still gets its adapter even though the request fails.
        assertTrue(Accounts.await(() -> tabs.getAdapter() != null));
        // Both tabs remain with no data loaded.
        assertEquals(2, tabs.getAdapter().getCount());
        // The failure surfaces as a toast carrying the app's network-error string.
        assertEquals(page.getString(R.string.fail_to_net), ShadowToast.getTextOfLatestToast());
    }

    /** The signed-in user's change of the profile, as its edit screen sends it. */
    static void edit(String path, String name, String value) {
        boolean[] done = {false};
        // Starts from the app's base parameters and adds the one field being changed. Unlike
        // goLive, it builds the URL with ApiUrls.buildUrl.
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put(name, value);
        HttpClient.post(ApiUrls.buildUrl(path), params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                // As in goLive, only result 1 marks success, and a failure leaves the assert below
                // failing.
                done[0] = response.getResult() == 1;
            }
        });
        assertTrue(Accounts.await(() -> done[0]));
    }

    @Test
    public void othersSeeTheNameHeightAndPhotosTheUserSet() {
        int uid = signedIn("13300000012");
        // The edit screen receives the current name as its nickName extra, as it would when opened
        // from the profile.
        Intent rename = new Intent(RuntimeEnvironment.getApplication(), QycUpdateNickNameActivity.class).putExtra("nickName", "用户" + uid);
        QycUpdateNickNameActivity names = Robolectric.buildActivity(QycUpdateNickNameActivity.class, rename).setup().get();
        ((EditText) names.findViewById(R.id.activity_update_nickname_et_nickname)).setText("小雨");
        names.findViewById(R.id.titlebar_yes_btn).performClick();
        // Saving finishes the screen, so isFinishing shows the rename went through.
        assertTrue(Accounts.await(names::isFinishing));
        edit("/account/updateHeight", "height", "165");
        // Two keys in one comma-separated value, which later show as two photo pages.
        edit("/photo/server_photo", "keys", "a.png,b.png");

        // A second account becomes the viewer, which leaves the edited account as the only one to
        // recommend.
        signedIn("13300000013");
        UserInfoActivity page = openFirstRecommended();
        TextView name = page.findViewById(R.id.activity_userinfo_nickname);
        assertTrue(Accounts.await(() -> "小雨".equals(name.getText().toString())));
        assertEquals(2, ((ViewPager) page.findViewById(R.id.activity_userinfo_viewpager)).getAdapter().getCount());
        RecyclerView features = page.findViewById(R.id.user_profile_features);
        // The height alone fills the features list with one item.
        assertEquals(1, features.getAdapter().getItemCount());
        features.measure(0, 0);
        // A layout 400 high is enough for the single row.
        features.layout(0, 0, 1080, 400);
        assertEquals("165cm", ((TextView) features.getChildAt(0).findViewById(R.id.item_userinfo_features)).getText().toString());
    }

    @Test
    public void theLiveMarkOfAUserLiveOpensTheRoom() {
        int anchor = signedIn("13300000014");
        TabsTest.goLive();
        signedIn("13300000015");
        // the page's live mark turns forever: frames run only as the clock moves
        ShadowChoreographer.setPaused(true);
        UserInfoActivity page = openFirstRecommended();
        View living = page.findViewById(R.id.activity_userinfo_living);
        // The mark becomes visible only once the page learns that the user is live.
        assertTrue(Accounts.await(() -> living.getVisibility() == View.VISIBLE));
        living.performClick();
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals("com.beltetix.quyouchat.room.activity.QycRoomPlayerActivity", room.getComponent().getClassName());
        assertEquals(anchor, ((HallMasterData) room.getBundleExtra("hall_master_bundle")
                .getSerializable("hall_master_data")).getRoomid());
    }
}
