/*
 * Drives the main screen's find tab end to end under Robolectric, against a BackendServer that
 * each test starts before it runs and stops after. Tests register accounts with signedIn, and the
 * account signed in last becomes the viewer through the AppSession singleton. They then open a
 * screen with openFromFindTab and wait on its list with listShows. Robolectric records started
 * activities instead of launching them, so each hop reads the recorded Intent and builds the next
 * activity from it, which keeps its extras. TabsTest and UserPageTest reuse these static helpers.
 */
package com.beltetix.quyouchat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.newlike.activity.QycNearDynamicActivity;
import com.beltetix.quyouchat.newlike.activity.QycNewLikeRecommendActivity;
import com.beltetix.quyouchat.newlike.activity.QycSearchUserActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The find tab's ways to meet people, as a signed-in user takes them from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {
    /**
     * Replaced before each test by startBackend, so the lists a test counts depend only on the
     * accounts that test registers.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        // The address is published as backend.url before any activity is built, because the app's
        // requests go wherever that property points; UserPageTest swaps it for an unreachable
        // address to force failures.
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        // Runs after every test, pass or fail, and releases the server this test started.
        backend.stop();
    }

    /** Registers the phone and stays signed in with it; returns its uid. */
    static int signedIn(String phone) {
        // The login screen is built only as the Context that Accounts.register and Accounts.login
        // need. The same password serves every account, which later re-logins in UserPageTest
        // depend on.
        Activity host = Robolectric.buildActivity(QycLoginActivity.class).setup().get();
        assertTrue(Accounts.register(host, phone, "abc123"));
        assertTrue(Accounts.login(host, phone, "abc123"));
        // Read after login, from the session the login filled. Callers build the expected default
        // nickname as the fixed prefix plus this number.
        return AppSession.getInstance().getUid();
    }

    /** Taps the view on the main screen's find tab and returns the screen it opens, created. */
    static <T extends Activity> T openFromFindTab(int viewId, Class<T> screen) {
        // Builds a fresh main screen on each call. Clicking home_bottom_find first switches to the
        // find tab, so the target view is showing before it is clicked.
        QycMainActivity main = Robolectric.buildActivity(QycMainActivity.class).setup().get();
        main.findViewById(R.id.home_bottom_find).performClick();
        main.findViewById(viewId).performClick();
        // Takes the intent this click produced from Robolectric's queue; the assert fails early if
        // the click opened some other screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building from the recorded intent carries its extras into the new screen, and setup runs
        // it through create, start and resume.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * True once the list has an adapter holding exactly count items, as Accounts.await reports it.
     * The null check covers adapters attached only after the data arrives. For example, a count of
     * 1 with two accounts registered means the viewer is left out of the list.
     */
    static boolean listShows(View root, int listId, int count) {
        RecyclerView list = root.findViewById(listId);
        return Accounts.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    @Test
    public void chatRecommendListsTheOtherUsersAndOpensTheirPage() {
        // Order matters: the first account is the one to be listed, and the one signed in last
        // becomes the viewer.
        int other = signedIn("13700000001");
        signedIn("13700000002");
        QycNewLikeRecommendActivity screen = openFromFindTab(R.id.fragment_find_recommend, QycNewLikeRecommendActivity.class);
        assertEquals("聊天推荐", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue(listShows(screen.getWindow().getDecorView(), R.id.recycler_view, 1));
        // measure and layout make the RecyclerView create its row views; until then getChildAt(0)
        // has no row to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(0).findViewById(R.id.find_recommend_user_nickname);
        assertEquals("用户" + other, name.getText().toString());

        list.getChildAt(0).performClick();
        // The row's click starts the user page with the uid as a string extra, not an int.
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.common.diff.activity.UserInfoActivity", page.getComponent().getClassName());
        assertEquals(String.valueOf(other), page.getStringExtra("touid"));
    }

    @Test
    public void findTabListsTheUsersToMeetAndNearbyUsersOpenTheirPage() {
        int first = signedIn("13700000006");
        int second = signedIn("13700000007");
        signedIn("13700000008");
        // Built directly rather than through openFromFindTab, because the first checks are on the
        // find tab itself and not on a screen it opens.
        QycMainActivity main = Robolectric.buildActivity(QycMainActivity.class).setup().get();
        main.findViewById(R.id.home_bottom_find).performClick();
        View users = main.findViewById(R.id.fragment_find_users);
        assertTrue(listShows(users, R.id.recycler_view, 2));
        // the newest user first
        assertEquals("用户" + second, ((TextView) TabsTest.row(users, R.id.recycler_view, 0)
                .findViewById(R.id.find_recommend_user_nickname)).getText().toString());

        // The nearby entry opens the same activity class as chat recommend; the title tells the
        // two apart.
        main.findViewById(R.id.fragment_find_nearby).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        QycNewLikeRecommendActivity nearby = Robolectric.buildActivity(QycNewLikeRecommendActivity.class, next).setup().get();
        assertEquals("附近的人", ((TextView) nearby.findViewById(R.id.top_title)).getText().toString());
        View root = nearby.getWindow().getDecorView();
        assertTrue(listShows(root, R.id.recycler_view, 2));
        // With the newest user first, as on the tab, position 1 holds the first account
        // registered.
        TabsTest.row(root, R.id.recycler_view, 1).performClick();
        Intent page = shadowOf(nearby).getNextStartedActivity();
        assertEquals(String.valueOf(first), page.getStringExtra("touid"));
        assertEquals("附近的人页", page.getStringExtra("from"));
    }

    @Test
    public void searchByNumberFindsTheUserOrShowsNothing() {
        int other = signedIn("13700000003");
        signedIn("13700000004");
        QycSearchUserActivity screen = openFromFindTab(R.id.fragment_find_search, QycSearchUserActivity.class);
        EditText input = screen.findViewById(R.id.input);
        ListView results = screen.findViewById(R.id.search_list);

        // Typing alone does not search; the IME search action on the field is what sends the
        // request.
        input.setText(String.valueOf(other));
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Accounts.await(() -> results.getVisibility() == View.VISIBLE));
        assertEquals(1, results.getAdapter().getCount());
        // getView inflates the row straight from the ListView's adapter, so no layout pass is
        // needed, unlike the RecyclerViews.
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("用户" + other, ((TextView) row.findViewById(R.id.item_search_user_nickname)).getText().toString());
        row.performClick();
        assertEquals(String.valueOf(other), shadowOf(screen).getNextStartedActivity().getStringExtra("touid"));

        // A number the test expects to match no account in this backend: the list hides and the
        // empty view shows in its place.
        input.setText("99");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Accounts.await(() -> results.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_null).getVisibility());
    }

    @Test
    public void nearbyPostsShowTheFeedsPosts() {
        signedIn("13700000005");
        QycNearDynamicActivity screen = openFromFindTab(R.id.fragment_find_near_dynamic, QycNearDynamicActivity.class);
        assertEquals("附近动态", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
        SmartRefreshLayout refresh = screen.findViewById(R.id.smart_refresh_layout);
        // the feed holds the backend's one post: the list loads it and stops
        assertTrue(Accounts.await(() -> refresh.getState() == RefreshState.None));
        // Read without waiting; it is safe only because the refresh state has already returned to
        // None.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
