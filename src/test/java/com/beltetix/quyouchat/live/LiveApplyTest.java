package com.beltetix.quyouchat.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.http.RoomApplyResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.room.activity.QycLiveApplyActivity;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Applying to go live: the application is made from the apply screen and then approved. */
@RunWith(RobolectricTestRunner.class)
public class LiveApplyTest {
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

    /** The application's state, as the entry to going live asks it before opening the screen. */
    private static RoomApplyResponse.RoomApplyData check() {
        RoomApplyResponse.RoomApplyData[] data = {null};
        HttpClient.post(ApiUrls.getUrl("/live/anchor/check"), new HttpCallback(RoomApplyResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                data[0] = ((RoomApplyResponse) response).getData();
            }
        });
        assertTrue(Accounts.await(() -> data[0] != null));
        return data[0];
    }

    @Test
    public void userAppliesAndIsApproved() {
        LiveRoomTest.signIn("13900007301");
        RoomApplyResponse.RoomApplyData state = check();
        assertEquals(-2, state.getState());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QycLiveApplyActivity.class).putExtra("data", state);
        QycLiveApplyActivity screen = Robolectric.buildActivity(QycLiveApplyActivity.class, intent).setup().get();
        TextView apply = screen.findViewById(R.id.live_apply_btn);
        assertEquals("立即申请开播", apply.getText().toString());

        apply.performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_confirm_right).performClick();
        assertTrue(Accounts.await(() -> "立即开播".contentEquals(apply.getText())));
        assertEquals(1, check().getState());
    }
}
