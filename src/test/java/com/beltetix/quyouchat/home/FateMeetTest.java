/*
 * Robolectric tests drive FateMeetActivity, opened from the find tab, against a fresh local
 * backend per test. signedIn registers and signs in a user and returns the uid. The last user
 * signed in sees every earlier user of that backend as a card. The tests lay the card list out by
 * hand, then call or swipe the top card and check what the server does with it: a swiped card
 * stays gone and a refused call keeps the cards. The call manager is released after each test.
 */
package com.beltetix.quyouchat.home;

import static com.beltetix.quyouchat.home.FindTest.openFromFindTab;
import static com.beltetix.quyouchat.home.FindTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.meet.activity.FateMeetActivity;
import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 觅缘: the cards of the other users, swiped away for good, or called. */
@RunWith(RobolectricTestRunner.class)
public class FateMeetTest {
    /**
     * A new server per test, so the cards shown are only the users this test signed in.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        // the call outlives the test in the app's call manager: no other test may find it
        AVChatManager.getInstance().release();
        // Stopped after the release, so the release happens while this test's server is still
        // running.
        backend.stop();
    }

    @Test
    public void cardsShowTheOtherUsersAndTheCallButtonCallsTheTopOne() {
        // The first user becomes the card; the second, signed in last, is the one looking.
        int other = signedIn("13400000001");
        signedIn("13400000002");
        FateMeetActivity meet = openFromFindTab(R.id.fragment_find_meet, FateMeetActivity.class);
        RecyclerView cards = meet.findViewById(R.id.fate_meet_cards);
        assertTrue(Accounts.await(() -> cards.getAdapter().getItemCount() == 1));
        // Laid out by hand at 1080×1920, so the layout manager has a view for position 0 for
        // findViewByPosition to return.
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        TextView name = cards.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_fate_meet_nickname);
        assertEquals("用户" + other, name.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The call button acts on the top card, the only one here.
        meet.findViewById(R.id.fate_meet_call).performClick();
        // the notice before a video call; the call goes on once it is closed
        assertTrue(Accounts.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(Accounts.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class name is the failure message, so a wrong screen is named when the check fails.
        assertTrue(call.getComponent().getClassName(), call.getComponent().getClassName().contains("AVChat"));
    }

    @Test
    public void aCardSwipedAwayDoesNotComeBack() throws Exception {
        signedIn("13400000003");
        signedIn("13400000004");
        FateMeetActivity meet = openFromFindTab(R.id.fragment_find_meet, FateMeetActivity.class);
        RecyclerView cards = meet.findViewById(R.id.fate_meet_cards);
        assertTrue(Accounts.await(() -> cards.getAdapter().getItemCount() == 1));
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        // the finger drags the top card far to the left
        long t = SystemClock.uptimeMillis();
        float[] xs = {540, 400, 100};
        for (int i = 0; i <= xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, xs[Math.min(i, xs.length - 1)], 900, 0));
        }
        // The swipe empties the only card from the adapter.
        assertTrue(Accounts.await(() -> cards.getAdapter().getItemCount() == 0));
        // the server hears of it before the screen opens again
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The idle runs work posted to the main looper, and the sleep gives work off it time too.
        Thread.sleep(300);

        FateMeetActivity again = openFromFindTab(R.id.fragment_find_meet, FateMeetActivity.class);
        // With no cards left, the reopened screen hides the call button.
        assertTrue(Accounts.await(() -> again.findViewById(R.id.fate_meet_call).getVisibility() == View.GONE));
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.fate_meet_cards)).getAdapter().getItemCount());
    }

    @Test
    public void aCallTheServerRefusesPutsTheCardBack() {
        int busy = signedIn("13400000005");
        signedIn("13400000006");
        // the newest user is already calling the other
        boolean[] calling = {false};
        // The session is now the sixth user's, so this asks the server for a call from that user
        // to the fifth.
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("touid", String.valueOf(busy));
        params.put("type", "4");
        HttpClient.request(ApiUrls.getUrl("/social/im/askforrealtime"), params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                // A result of 1 is taken as the server accepting the request.
                calling[0] = response.getResult() == 1;
            }
        });
        assertTrue(Accounts.await(() -> calling[0]));
        // The seventh user is the one looking; the fifth and sixth are the two cards.
        signedIn("13400000007");
        FateMeetActivity meet = openFromFindTab(R.id.fragment_find_meet, FateMeetActivity.class);
        RecyclerView cards = meet.findViewById(R.id.fate_meet_cards);
        assertTrue(Accounts.await(() -> cards.getAdapter().getItemCount() == 2));
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        meet.findViewById(R.id.fate_meet_call).performClick();
        assertTrue(Accounts.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().dismiss();
        // The server refuses the call with the busy toast.
        assertTrue(Accounts.await(() -> "对方正在通话中，请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal the card is still there: both cards remain and the call button stays
        // visible.
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, meet.findViewById(R.id.fate_meet_call).getVisibility());
    }
}
