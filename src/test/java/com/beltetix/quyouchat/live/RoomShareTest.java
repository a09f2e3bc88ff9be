package com.beltetix.quyouchat.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.QuyouchatRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.room.activity.QycRoomPlayerActivity;
import com.beltetix.quyouchat.room.activity.QycRoomStartLiveActivity;
import com.beltetix.quyouchat.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** Sharing a live room to WeChat from its screen: everyone in the room is told who shared it. */
@RunWith(RobolectricTestRunner.class)
public class RoomShareTest {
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

    /** WeChat answers the share at the app's entry screen. */
    public static void weChatAnswers() {
        Intent[] answer = {null};
        assertTrue(Accounts.await(() -> {
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && WXEntryActivity.class.getName().equals(next.getComponent().getClassName())) {
                answer[0] = next;
            }
            return answer[0] != null;
        }));
        Robolectric.buildActivity(WXEntryActivity.class, answer[0]).setup();
    }

    /**
     * One app stands for both phones, which take turns; it follows the chat of the room screen opened
     * last, so the anchor's room opens after the viewer's, as on a phone of her own.
     */
    @Test
    public void viewerSharesTheRoomAndTheAnchorsRoomShowsIt() {
        // the anchor goes live sharing to the moments: her room opens once she is back from WeChat
        QycRoomStartLiveActivity anchorRoom = GoLiveTest.openStartLive();
        anchorRoom.findViewById(R.id.tolive_share_pyq).performClick();
        GoLiveTest.tapGoLive(anchorRoom);
        // the viewer, another account on another phone, enters the room
        int viewer = LiveRoomTest.signIn("13900007801");
        QycRoomPlayerActivity room = LiveRoomTest.openRoom();
        // the anchor's phone: back from WeChat, her room opens
        LiveRoomTest.signIn(QuyouchatRoutes.ANCHOR_PHONE);
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(anchorRoom);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(anchorRoom);
        assertTrue(Accounts.await(anchorRoom::isChatRoomLogined));

        // the viewer's phone: the room's share, to a WeChat chat
        LiveRoomTest.signIn("13900007801");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        room.findViewById(R.id.room_main_share).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dialog_share_wechat).performClick();
        weChatAnswers();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // the app reports the share, and the anchor's room shows who shared it
        RecyclerView anchorMessages = anchorRoom.findViewById(R.id.room_main_msg_list);
        assertTrue(Accounts.await(() -> LiveRoomTest.lastMessage(anchorMessages).startsWith("用户" + viewer + "  分享了直播间")));
    }
}
