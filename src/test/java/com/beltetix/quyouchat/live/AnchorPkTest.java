package com.beltetix.quyouchat.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.QuyouchatLiveRoutes;
import backend.QuyouchatRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.im.dialog.PkRewardDialog;
import com.beltetix.quyouchat.room.activity.QycRoomStartLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** An anchor live in the app is invited to a PK by another anchor, takes it and ends it, or turns it down. */
@RunWith(RobolectricTestRunner.class)
public class AnchorPkTest {
    private BackendServer backend;
    /** The anchor's own room, live in the app. */
    private QycRoomStartLiveActivity screen;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The other anchor (on another phone, by its session) posts to a PK route; true when taken. */
    private boolean postAs(String session, String path, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(backend.url() + path.substring(1)).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write((form + "&_session=" + session).getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return answer.contains("\"result\":1");
    }

    /** The other anchor goes live, then this one from the app; the other's session is returned. */
    private String twoAnchorsLive(String other) {
        LiveRoomTest.signIn(other);
        LiveRoomTest.goLive();
        String session = AppSession.getInstance().getToken();
        screen = GoLiveTest.openStartLive();
        GoLiveTest.tapGoLive(screen);
        assertTrue(Accounts.await(() -> screen.findViewById(R.id.tolive_info_layout).getVisibility() == View.GONE));
        return session;
    }

    private static ConfirmDialog awaitInvite() {
        assertTrue(Accounts.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void invitedAnchorTakesThePkAndEndsIt() throws Exception {
        int other = LiveRoomTest.signIn("13900007501");
        String session = twoAnchorsLive("13900007501");
        int me = AppSession.getInstance().getUid();
        assertTrue(postAs(session, "/live/pk/invite", "tuid=" + me));

        Dialog invite = awaitInvite();
        TextView text = invite.findViewById(R.id.dialog_confirm_message);
        assertEquals("用户" + other + " 邀请你进行PK", text.getText().toString());
        invite.findViewById(R.id.dialog_confirm_right).performClick();
        View pk = screen.findViewById(R.id.room_main_pk);
        assertTrue(Accounts.await(() -> pk.getVisibility() == View.VISIBLE));
        // the room's start line names the inviter, the other side
        RecyclerView messages = screen.findViewById(R.id.room_main_msg_list);
        assertTrue(Accounts.await(() -> LiveRoomTest.lastMessage(messages).contains("PK 开始：对手 用户" + other)));
        assertTrue(LiveRoomTest.post("/live/pk/asyn", "roomid", String.valueOf(me)));
        // both rooms are in it: the inviter cannot start another
        assertFalse(postAs(session, "/live/pk/invite", "tuid=" + me));

        // the anchor ends it from the overlay
        screen.findViewById(R.id.room_pk_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_right).performClick();
        assertTrue(Accounts.await(() -> pk.getVisibility() != View.VISIBLE));
        assertFalse(LiveRoomTest.post("/live/pk/asyn", "roomid", String.valueOf(me)));
    }

    /** A held anchor goes live from the app: the room screen and the anchor's session. */
    private String anchorLive(String phone, QycRoomStartLiveActivity[] screens, int at) {
        screens[at] = GoLiveTest.openStartLive(phone);
        GoLiveTest.tapGoLive(screens[at]);
        assertTrue(Accounts.await(screens[at]::isChatRoomLogined));
        return AppSession.getInstance().getToken();
    }

    /** The reward dialog shown over the room screen. */
    private static PkRewardDialog rewardOver(QycRoomStartLiveActivity room) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PkRewardDialog && dialog.isShowing()
                    && ((ContextWrapper) dialog.getContext()).getBaseContext() == room) {
                return (PkRewardDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void pkEndedByTheAnchorShowsEachSideItsReward() throws Exception {
        QycRoomStartLiveActivity[] rooms = new QycRoomStartLiveActivity[2];
        String session = anchorLive(QuyouchatRoutes.ANCHOR_PHONE, rooms, 0);
        // the held applicant, approved by the operators, is the second anchor
        int applicant = LiveRoomTest.signIn(QuyouchatRoutes.APPLICANT_PHONE);
        assertTrue(LiveRoomTest.post("/live/anchor/startLiveAddCheck", "from", "apply"));
        QuyouchatLiveRoutes.review(applicant, true);
        anchorLive(QuyouchatRoutes.APPLICANT_PHONE, rooms, 1);
        screen = rooms[1];
        assertTrue(postAs(session, "/live/pk/invite", "tuid=" + AppSession.getInstance().getUid()));
        awaitInvite().findViewById(R.id.dialog_confirm_right).performClick();
        View pk = screen.findViewById(R.id.room_main_pk);
        assertTrue(Accounts.await(() -> pk.getVisibility() == View.VISIBLE));

        screen.findViewById(R.id.room_pk_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_right).performClick();
        // a draw: each anchor, in her own room, is shown what she got
        assertTrue(Accounts.await(() -> rewardOver(rooms[0]) != null && rewardOver(rooms[1]) != null));
        for (QycRoomStartLiveActivity room : rooms) {
            TextView title = rewardOver(room).findViewById(R.id.room_tip_title);
            TextView content = rewardOver(room).findViewById(R.id.room_tip_content);
            assertEquals("PK参与奖励", title.getText().toString());
            assertEquals("玫瑰 x5", content.getText().toString());
        }
    }

    @Test
    public void invitedAnchorTurnsThePkDown() throws Exception {
        String session = twoAnchorsLive("13900007503");
        int me = AppSession.getInstance().getUid();
        assertTrue(postAs(session, "/live/pk/invite", "tuid=" + me));

        awaitInvite().findViewById(R.id.dialog_confirm_left).performClick();
        Thread.sleep(500);
        // the invite is gone: taking it now fails, and no PK runs
        assertFalse(LiveRoomTest.post("/live/pk/accept", "from", "pk"));
        assertFalse(LiveRoomTest.post("/live/pk/asyn", "roomid", String.valueOf(me)));
    }
}
