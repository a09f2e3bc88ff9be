/*
 * Checks the apply-to-go-live screen, against a new local backend for each test. openApply builds
 * the main screen as whichever account is signed in, goes to the my tab's menu, and waits for the
 * apply screen's intent. check asks the server's /live/anchor/check route for the application
 * state. Across the tests that state reads 0 before any submission, -1 once an application is
 * submitted, and 1 after QuyouchatLiveRoutes.review passes it.
 */
package com.beltetix.quyouchat.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.QuyouchatLiveRoutes;
import backend.QuyouchatRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.http.RoomApplyResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.my.activity.QycFillinWechatQqActivity;
import com.beltetix.quyouchat.room.activity.QycLiveApplyActivity;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Applying to go live from the my tab's apply screen: only with every requirement done, then reviewed by the operators. */
@RunWith(RobolectricTestRunner.class)
public class LiveApplyTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        // Overwrites the address left by a previous test with this test's server before the test
        // body runs.
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The application's state, as the server tells it. */
    private static RoomApplyResponse.RoomApplyData check() {
        // A one-slot array carries the reply out of the anonymous callback, because a captured
        // local must be effectively final.
        RoomApplyResponse.RoomApplyData[] data = {null};
        HttpClient.post(ApiUrls.getUrl("/live/anchor/check"), new HttpCallback(RoomApplyResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                data[0] = ((RoomApplyResponse) response).getData();
            }
        });
        // Polls until the reply arrives, and fails here if it never does.
        assertTrue(Accounts.await(() -> data[0] != null));
        return data[0];
    }

    /** Opens the apply screen from the my tab's menu, as the signed-in user. */
    private static QycLiveApplyActivity openApply() {
        // Built after the test's sign-in, so the main screen starts with that account's session.
        QycMainActivity main = Robolectric.buildActivity(QycMainActivity.class).setup().get();
        main.findViewById(R.id.home_bottom_my).performClick();
        RecyclerView list = main.findViewById(R.id.my_tab_list);
        // Polls until row index 2 exists, because that row is tapped next.
        assertTrue(Accounts.await(() -> list.getChildCount() > 2));
        // the menu's fourth row: 申请主播
        ((ViewGroup) list.getChildAt(2)).getChildAt(3).performClick();
        Intent[] opened = {null};
        // peekNextStartedActivity leaves the intent queued, so the wait can keep looking until a
        // started intent carries the data extra. The apply screen is then built from that same
        // intent.
        assertTrue(Accounts.await(() -> (opened[0] = Shadows.shadowOf(main).peekNextStartedActivity()) != null
                && opened[0].hasExtra("data")));
        return Robolectric.buildActivity(QycLiveApplyActivity.class, opened[0]).setup().get();
    }

    @Test
    public void withARequirementOpenTheApplicationCannotBeMade() {
        // A fresh number: signIn registers it, and neither requirement is done for it.
        LiveRoomTest.signIn("13900007301");
        QycLiveApplyActivity screen = openApply();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.live_apply_wechat_qq_layout).getVisibility());
        assertEquals("去认证", ((TextView) screen.findViewById(R.id.live_apply_appface_auth_btn)).getText().toString());
        TextView contact = screen.findViewById(R.id.live_apply_wechat_qq_btn);
        assertEquals("去填写", contact.getText().toString());
        contact.performClick();
        // The fill-in button starts QycFillinWechatQqActivity.
        assertEquals(QycFillinWechatQqActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // grey: a tap asks nothing and submits nothing
        TextView apply = screen.findViewById(R.id.live_apply_btn);
        assertEquals("立即申请开播", apply.getText().toString());
        // While a requirement is open, the apply button's text uses the black_light_333333 color.
        assertEquals(screen.getResources().getColor(R.color.black_light_333333), apply.getCurrentTextColor());
        // Cleared so the null check below sees only what this tap shows.
        ShadowDialog.reset();
        apply.performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The server still reports state 0, so nothing was submitted.
        assertEquals(0, check().getState());
    }

    @Test
    public void theBannerOpensItsLinkNotItsPicture() {
        LiveRoomTest.signIn("13900007302");
        QycLiveApplyActivity screen = openApply();
        // The banner appears only after it loads, so the test polls for it.
        assertTrue(Accounts.await(() -> screen.findViewById(R.id.live_apply_banner).getVisibility() == View.VISIBLE));
        screen.findViewById(R.id.live_apply_banner).performClick();
        Intent page = Shadows.shadowOf(screen).getNextStartedActivity();
        // The page opened carries the event path in hall_master_data.
        assertTrue(page.getStringExtra("hall_master_data").endsWith("/event/royal"));
    }

    @Test
    public void aSubmittedApplicationWaitsForTheOperatorsReview() {
        // the backend holds a user who passed the face check and gave a WeChat
        int uid = LiveRoomTest.signIn(QuyouchatRoutes.APPLICANT_PHONE);
        QycLiveApplyActivity screen = openApply();
        assertEquals("已完成", ((TextView) screen.findViewById(R.id.live_apply_appface_auth_btn)).getText().toString());
        assertEquals("已完成", ((TextView) screen.findViewById(R.id.live_apply_wechat_qq_btn)).getText().toString());
        TextView apply = screen.findViewById(R.id.live_apply_btn);

        // Cleared so the toast asserted below is the one from submitting.
        ShadowToast.reset();
        apply.performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_confirm_right).performClick();
        // The button's text changes once the submit reply comes back, so the test polls for it.
        assertTrue(Accounts.await(() -> "审核中".contentEquals(apply.getText())));
        assertEquals("提交开播申请成功", ShadowToast.getTextOfLatestToast());
        // Once submitted, the server reports state -1.
        assertEquals(-1, check().getState());

        // Passing the review on the backend moves the state to 1.
        QuyouchatLiveRoutes.review(uid, true);
        assertEquals(1, check().getState());
    }
}
