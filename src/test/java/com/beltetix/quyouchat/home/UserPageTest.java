package com.beltetix.quyouchat.home;

import static com.beltetix.quyouchat.home.FindTest.openFromFindTab;
import static com.beltetix.quyouchat.home.FindTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.newlike.activity.QycNewLikeMyActivity;
import com.beltetix.quyouchat.newlike.activity.QycNewLikeRecommendActivity;
import com.common.diff.activity.UserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    }

    /** Opens the first user of chat recommend, as the user taps the row. */
    static UserInfoActivity openFirstRecommended() {
        QycNewLikeRecommendActivity list = openFromFindTab(R.id.fragment_find_recommend, QycNewLikeRecommendActivity.class);
        assertTrue(FindTest.listShows(list.getWindow().getDecorView(), R.id.recycler_view, 1));
        TabsTest.row(list.getWindow().getDecorView(), R.id.recycler_view, 0).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(UserInfoActivity.class, page).setup().get();
    }

    @Test
    public void aUsersPageShowsTheUserWhomTheViewerFollowsAndChatsWith() {
        int other = signedIn("13300000001");
        signedIn("13300000002");
        UserInfoActivity page = openFirstRecommended();
        TextView name = page.findViewById(R.id.activity_userinfo_nickname);
        assertTrue(Accounts.await(() -> ("用户" + other).equals(name.getText().toString())));
        View foot = page.findViewById(R.id.userinfo_space_bottom_layout);
        assertEquals(View.VISIBLE, foot.findViewById(R.id.space_helper_chat).getVisibility());

        TextView follow = foot.findViewById(R.id.space_helper_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertTrue(Accounts.await(() -> "已关注".equals(follow.getText().toString())));
        // the page shows the follow again when it is opened anew
        UserInfoActivity again = openFirstRecommended();
        TextView followAgain = again.findViewById(R.id.userinfo_space_bottom_layout).findViewById(R.id.space_helper_follow);
        assertTrue(Accounts.await(() -> "已关注".equals(followAgain.getText().toString())));

        foot.findViewById(R.id.space_helper_chat).performClick();
        assertEquals("com.beltetix.quyouchat.msg.activity.QycEasyChatActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVisitedUserSeesTheVisitorAmongTheUsersRelatedToThem() {
        int visited = signedIn("13300000003");
        int visitor = signedIn("13300000004");
        UserInfoActivity page = openFirstRecommended();
        TextView name = page.findViewById(R.id.activity_userinfo_nickname);
        assertTrue(Accounts.await(() -> ("用户" + visited).equals(name.getText().toString())));

        assertTrue(Accounts.login(Robolectric.buildActivity(QycLoginActivity.class).setup().get(), "13300000003", "abc123"));
        QycNewLikeMyActivity related = openFromFindTab(R.id.fragment_find_related, QycNewLikeMyActivity.class);
        assertTrue(FindTest.listShows(related.getWindow().getDecorView(), R.id.recycler_view, 1));
        TextView row = TabsTest.row(related.getWindow().getDecorView(), R.id.recycler_view, 0).findViewById(R.id.find_recommend_user_nickname);
        assertEquals("用户" + visitor, row.getText().toString());
    }

    @Test
    public void theOwnPageOffersEditingInsteadOfTheFoot() {
        int me = signedIn("13300000005");
        Intent own = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("touid", String.valueOf(me));
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, own).setup().get();
        TextView name = page.findViewById(R.id.activity_userinfo_nickname);
        assertTrue(Accounts.await(() -> ("用户" + me).equals(name.getText().toString())));
        assertEquals(View.VISIBLE, page.findViewById(R.id.activity_userinfo_edit_btn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.activity_userinfo_more_btn).getVisibility());
        assertEquals(View.GONE, ((View) page.findViewById(R.id.space_helper_follow).getParent()).getVisibility());
    }
}
