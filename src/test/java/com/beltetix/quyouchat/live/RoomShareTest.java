package com.beltetix.quyouchat.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.session.AppSession;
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

    @Test
    public void viewerSharesTheRoomAndTheAnchorsRoomShowsIt() {
        LiveRoomTest.signIn("13900007801");
        QycRoomStartLiveActivity anchorRoom = GoLiveTest.openStartLive();
        String anchor = String.valueOf(AppSession.getInstance().getUid());
        GoLiveTest.tapGoLive(anchorRoom);
        assertTrue(Accounts.await(anchorRoom::isChatRoomLogined));

        // the viewer, on another phone, enters the room and its share is taken by WeChat
        LiveRoomTest.signIn("13900007801");
        assertTrue(LiveRoomTest.post("/live/room/user_chatroom_info", "roomid", anchor));
        assertTrue(LiveRoomTest.post("/live/share/success", "roomid", anchor));
        RecyclerView anchorMessages = anchorRoom.findViewById(R.id.room_main_msg_list);
        assertTrue(Accounts.await(() -> LiveRoomTest.lastMessage(anchorMessages).contains("分享了直播间")));

        // the viewer's phone: the room's share, to a WeChat chat
        QycRoomPlayerActivity room = LiveRoomTest.openRoom();
        room.findViewById(R.id.room_main_share).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dialog_share_wechat).performClick();
        weChatAnswers();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        RecyclerView messages = room.findViewById(R.id.room_main_msg_list);
        assertTrue(Accounts.await(() -> LiveRoomTest.lastMessage(messages).contains("分享了直播间")));
    }
}
