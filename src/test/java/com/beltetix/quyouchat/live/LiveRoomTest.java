package com.beltetix.quyouchat.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.bean.http.IntegerResponse;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.live.activity.QycRecommendLiveActivity;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.room.activity.QycRoomPlayerActivity;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;

/** Watching a live room: entering it from its anchor, chatting, liking and following. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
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

    /** Signs the phone's account in (registering it first when new) and returns its uid. */
    static int signIn(String phone) {
        Activity host = Robolectric.buildActivity(QycLoginActivity.class).setup().get();
        if (!Accounts.login(host, phone, "abc123")) {
            assertTrue(Accounts.register(host, phone, "abc123"));
            assertTrue(Accounts.login(host, phone, "abc123"));
        }
        return AppSession.getInstance().getUid();
    }

    /** The signed-in account goes live (as the start-live screen asks the server). */
    static void goLive() {
        boolean[] done = {false};
        HashMap<String, String> params = new HashMap<>();
        params.put("roomname", "晚安电台");
        HttpClient.post(ApiUrls.getUrl("/live/anchor/start_live"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                done[0] = response.getResult() == 1;
            }
        });
        assertTrue(Accounts.await(() -> done[0]));
    }

    /** Opens the first room of the all-live list, as a user taps it. */
    static QycRoomPlayerActivity openRoom() {
        QycRecommendLiveActivity list = Robolectric.buildActivity(QycRecommendLiveActivity.class).setup().get();
        RecyclerView rooms = list.findViewById(R.id.live_hall_list);
        assertTrue(Accounts.await(() -> rooms.getAdapter().getItemCount() > 0));
        rooms.getLayoutManager().findViewByPosition(0).performClick();
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        assertNotNull(intent);
        QycRoomPlayerActivity room = Robolectric.buildActivity(QycRoomPlayerActivity.class, intent).setup().get();
        assertTrue(Accounts.await(room::isChatRoomLogined));
        return room;
    }

    @Test
    public void viewerEntersChatsLikesAndFollows() {
        int anchor = signIn("13900007001");
        goLive();
        signIn("13900007002");
        QycRoomPlayerActivity room = openRoom();

        assertEquals("cr" + anchor, RoomManager.getInstance().getChatRoomId());
        TextView anchorName = room.findViewById(R.id.room_main_anchor_name);
        assertEquals("用户" + anchor, anchorName.getText().toString());

        EditText input = room.findViewById(R.id.room_main_input);
        input.setText("主播好");
        room.findViewById(R.id.room_main_send).performClick();
        RecyclerView messages = room.findViewById(R.id.room_main_msg_list);
        assertTrue(Accounts.await(() -> lastMessage(messages).contains("主播好")));

        room.findViewById(R.id.room_main_like).performClick();
        assertTrue(Accounts.await(() -> lastMessage(messages).contains("我点亮了")));

        View follow = room.findViewById(R.id.room_main_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        assertTrue(Accounts.await(() -> follow.getVisibility() == View.GONE));
        assertEquals(1, followStatus(anchor));
    }

    /** Posts to a live route as the signed-in user; true when the server took it. */
    static boolean post(String path, String key, String value) {
        int[] result = {-1};
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        HttpClient.post(ApiUrls.getUrl(path), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                result[0] = response.getResult();
            }
        });
        Accounts.await(() -> result[0] >= 0);
        return result[0] == 1;
    }

    @Test
    public void viewerSeesThePkOfTheRoom() {
        int anchor = signIn("13900007011");
        goLive();
        int other = signIn("13900007012");
        goLive();
        signIn("13900007011");
        assertTrue(post("/live/pk/invite", "tuid", String.valueOf(other)));
        signIn("13900007012");
        assertTrue(post("/live/pk/accept", "roomid", String.valueOf(other)));

        signIn("13900007013");
        QycRoomPlayerActivity room = openRoom();
        assertEquals("cr" + anchor, RoomManager.getInstance().getChatRoomId());
        RecyclerView messages = room.findViewById(R.id.room_main_msg_list);
        assertTrue(Accounts.await(() -> lastMessage(messages).contains("PK 开始：对手 用户" + other)));
    }

    /** Whether the signed-in user follows the anchor, as the PK overlay asks the server. */
    static int followStatus(int anchor) {
        int[] status = {-1};
        HashMap<String, String> params = new HashMap<>();
        params.put("roomid", String.valueOf(anchor));
        HttpClient.post(ApiUrls.getUrl("/live/room/checkIsFollow"), params, new HttpCallback(IntegerResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                status[0] = ((IntegerResponse) response).getData().getStatus();
            }
        });
        Accounts.await(() -> status[0] >= 0);
        return status[0];
    }

    static String lastMessage(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter.getItemCount() == 0) {
            return "";
        }
        View row = list.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1);
        return row == null ? "" : ((TextView) row.findViewById(R.id.room_msg_item_text)).getText().toString();
    }
}
