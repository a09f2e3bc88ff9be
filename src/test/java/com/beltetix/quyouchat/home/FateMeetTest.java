package com.beltetix.quyouchat.home;

import static com.beltetix.quyouchat.home.FindTest.openFromFindTab;
import static com.beltetix.quyouchat.home.FindTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 觅缘: the cards of the other users, swiped away for good, or called. */
@RunWith(RobolectricTestRunner.class)
public class FateMeetTest {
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
        backend.stop();
    }

    @Test
    public void cardsShowTheOtherUsersAndTheCallButtonCallsTheTopOne() {
        int other = signedIn("13400000001");
        signedIn("13400000002");
        FateMeetActivity meet = openFromFindTab(R.id.fragment_find_meet, FateMeetActivity.class);
        RecyclerView cards = meet.findViewById(R.id.fate_meet_cards);
        assertTrue(Accounts.await(() -> cards.getAdapter().getItemCount() == 1));
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        TextView name = cards.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_fate_meet_nickname);
        assertEquals("用户" + other, name.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        meet.findViewById(R.id.fate_meet_call).performClick();
        // the notice before a video call; the call goes on once it is closed
        assertTrue(Accounts.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(Accounts.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(call.getComponent().getClassName(), call.getComponent().getClassName().contains("AVChat"));
    }

    @Test
    public void aCardSwipedAwayDoesNotComeBack() {
        int other = signedIn("13400000003");
        signedIn("13400000004");
        // what a left swipe tells the server
        boolean[] done = {false};
        HashMap<String, String> params = CommonUtils.getPublicParams();
        params.put("touid", String.valueOf(other));
        HttpClient.request(ApiUrls.buildUrl("/v1-1/match/recordFadeMeetRead"), params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                done[0] = response.getResult() == 1;
            }
        });
        assertTrue(Accounts.await(() -> done[0]));
        FateMeetActivity meet = openFromFindTab(R.id.fragment_find_meet, FateMeetActivity.class);
        assertTrue(Accounts.await(() -> meet.findViewById(R.id.fate_meet_call).getVisibility() == android.view.View.GONE));
        assertEquals(0, ((RecyclerView) meet.findViewById(R.id.fate_meet_cards)).getAdapter().getItemCount());
    }
}
