/*
 * Puts the signed-in user live as an anchor from the app, then has two viewers ask to link mic
 * through backend routes. The first request is turned down in its invite dialog. The second
 * request is dismissed there and accepted from the room's link-mic list instead. After each
 * request, the queue size read back from the getlist route must reach zero, and after the accept
 * the list's adapter must be empty as well.
 */
package com.beltetix.quyouchat.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.QuyouchatLiveRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.LianMaiListResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.room.activity.QycRoomStartLiveActivity;
import com.beltetix.quyouchat.room.view.lianmai.LianmaiInviteDialog;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/** Viewers ask the anchor, live in the app, to link mic: the anchor takes or turns them down. */
@RunWith(RobolectricTestRunner.class)
public class AnchorLinkMicTest {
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

    /**
     * Returns the newest dialog once it is a LianmaiInviteDialog that is showing. The reset before
     * the first request keeps older dialogs from counting.
     */
    private static Dialog awaitRequest() {
        assertTrue(Accounts.await(() -> ShadowDialog.getLatestDialog() instanceof LianmaiInviteDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    /** The room's link-mic queue, as the anchor's list reads it. */
    private static int queued(int anchor) {
        // A one-element array lets the anonymous callback write a value the lambda can read. The
        // -1 start tells the wait that onSuccess has not yet run, since any list size is zero or
        // more.
        int[] size = {-1};
        HashMap<String, String> params = new HashMap<>();
        // The room id is the anchor's uid.
        params.put("roomid", String.valueOf(anchor));
        HttpClient.post(ApiUrls.getUrl("/live/linkmic/getlist"), params, new HttpCallback(LianMaiListResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                size[0] = ((LianMaiListResponse) response).getData().getList().size();
            }
        });
        // If onSuccess never runs, the assert fails here rather than returning -1.
        assertTrue(Accounts.await(() -> size[0] >= 0));
        return size[0];
    }

    @Test
    public void anchorTakesAndTurnsDownLinkMicRequests() {
        // Both viewers sign in first. The anchor's uid is read from the session after going live
        // rather than assumed.
        int first = LiveRoomTest.signIn("13900007701");
        int second = LiveRoomTest.signIn("13900007702");
        QycRoomStartLiveActivity screen = GoLiveTest.openStartLive();
        GoLiveTest.tapGoLive(screen);
        // The info layout turning GONE is the sign that the room is live.
        assertTrue(Accounts.await(() -> screen.findViewById(R.id.tolive_info_layout).getVisibility() == View.GONE));
        int anchor = AppSession.getInstance().getUid();

        // a request answered in its dialog: turned down
        ShadowDialog.reset();
        QuyouchatLiveRoutes.askToLinkMic(anchor, first);
        // room_tip_cancel turns the first request down.
        awaitRequest().findViewById(R.id.room_tip_cancel).performClick();
        // Each poll calls queued again, and each call posts a fresh getlist request, until the
        // queue is empty.
        assertTrue(Accounts.await(() -> queued(anchor) == 0));

        // a request taken from the room's link-mic queue
        QuyouchatLiveRoutes.askToLinkMic(anchor, second);
        // Dismissed unanswered, so the second request stays queued for the list.
        awaitRequest().dismiss();
        screen.findViewById(R.id.room_main_lianmai).performClick();
        RecyclerView queue = screen.findViewById(R.id.room_lianmai_list_view);
        // The adapter count and the laid-out rows must both be one before the row's accept is
        // tapped.
        assertTrue(Accounts.await(() -> queue.getAdapter().getItemCount() == 1 && queue.getChildCount() == 1));
        queue.getChildAt(0).findViewById(R.id.item_room_lianmai_accept).performClick();
        assertTrue(Accounts.await(() -> queued(anchor) == 0));
        // The list's adapter drops the accepted row too, not only the backend queue.
        assertEquals(0, queue.getAdapter().getItemCount());
    }
}
