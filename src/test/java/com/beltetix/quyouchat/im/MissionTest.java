/*
 * Pairs two voice-mission requests on a fresh backend and checks the result through IM messages, a
 * direct request and the logs screen. askVoiceMission acts as the signed-in account, so the first
 * user asks and opens the waiting screen before the second registers and asks. Each account's last
 * message from 911 must carry a CustomSystemTipAttachment naming the other account, and both must
 * share one rt id. That id is then sent to /social/im/deny_realtime, and the logs screen must list
 * two entries.
 */
package com.beltetix.quyouchat.im;

import static com.beltetix.quyouchat.im.GreetTest.lastMessage;
import static com.beltetix.quyouchat.im.GreetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.im.custom.attachment.CustomSystemTipAttachment;
import com.beltetix.quyouchat.mission.activity.QycMissionActivity;
import com.beltetix.quyouchat.mission.activity.QycMissionApplyActivity;
import com.beltetix.quyouchat.mission.activity.QycMissionLogsActivity;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** Missions: two users asking for a voice mission are paired into one call; it then shows in their logs. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        // the waiting screen plays its music
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Opens the mission page, picks the voice tab and starts; the waiting screen it opened. */
    private static Intent askVoiceMission() {
        QycMissionActivity page = Robolectric.buildActivity(QycMissionActivity.class).setup().get();
        TextView voice = page.findViewById(R.id.mission_tab2);
        // The second tab is clicked only once it is visible and carries the voice label.
        assertTrue(Accounts.await(() -> voice.getVisibility() == View.VISIBLE));
        assertEquals("语音聊", voice.getText().toString());
        voice.performClick();
        // Drains intents queued so far, so the intent returned below is the one the start button
        // started.
        while (shadowOf(page).getNextStartedActivity() != null) {
            // the screens opened before (after signing up)
        }
        page.findViewById(R.id.mission_start_btn).performClick();
        // peek waits without taking the intent off the queue; get then removes and returns it.
        assertTrue(Accounts.await(() -> shadowOf(page).peekNextStartedActivity() != null));
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void twoVoiceMissionsArePairedAndLogged() {
        int first = user("13900000301");
        Intent waiting = askVoiceMission();
        assertEquals(QycMissionApplyActivity.class.getName(), waiting.getComponent().getClassName());
        // Only the first user's waiting screen is built, from the intent started for it; the
        // second user's intent is not used.
        Robolectric.buildActivity(QycMissionApplyActivity.class, waiting).setup();

        int second = user("13900000302");
        askVoiceMission();
        // Read as the second user: the offer must have tips type 234, call type 2 and the first
        // user's uid.
        CustomSystemTipAttachment offer = (CustomSystemTipAttachment) lastMessage(second, 911).getAttachment();
        assertEquals(234, offer.getTipsType());
        assertEquals(String.valueOf(first), offer.getUid());
        assertEquals(2, offer.getCallType());
        // The first user's message must name the second user and carry the same rt id as the
        // offer.
        CustomSystemTipAttachment mine = (CustomSystemTipAttachment) lastMessage(first, 911).getAttachment();
        assertEquals(String.valueOf(second), mine.getUid());
        assertEquals(offer.getRtId(), mine.getRtId());

        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("rt_id", offer.getRtId());
        // ended turns true only when the result code is 1; any other code leaves it false and the
        // wait fails.
        AtomicBoolean ended = new AtomicBoolean();
        HttpClient.post(ApiUrls.getUrl("/social/im/deny_realtime"), params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                ended.set(response.getResult() == 1);
            }
        });
        assertTrue(Accounts.await(ended::get));

        QycMissionLogsActivity logs = Robolectric.buildActivity(QycMissionLogsActivity.class).setup().get();
        RecyclerView list = logs.findViewById(R.id.mission_logs_listview);
        // Read as the second user, the one signed in last: the logs must hold two entries, and the
        // first row's nickname must not be empty.
        assertTrue(Accounts.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2));
        TextView nickname = list.getChildAt(0).findViewById(R.id.mission_logs_item_nickname);
        assertTrue(nickname.getText().length() > 0);
    }
}
