/*
 * Checks the online flag that the backend keeps for a signed-in user and the badge the app shows
 * for that user, against one backend started for the class. Each test signs a phone in, opens the
 * splash screen, feeds the queued CommonService intents to runService, and idles the main looper
 * until FlowerTestUsers.online reports the user. The first test then looks at the woman from a
 * second account's list. The second test signs out through the settings screen and signs another
 * phone in.
 */
package com.meldatra.flower.ui;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.Flower.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.common.core.socket.SocketManager;
import com.meldatra.flower.CommonService;
import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.ui.login.LoginActivity;
import com.meldatra.flower.ui.mine.SystemSettingsActivity;
import com.meldatra.flower.ui.destiny_new.NewDestinyFragment;
import com.meldatra.flower.ui.destiny_new.NewDestinyListAdapter;
import com.meldatra.flower.ui.destiny_new.NewDestinyListFragment;
import com.meldatra.flower.util.AccountManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.FlowerTestUsers;

@RunWith(RobolectricTestRunner.class)
public class OnlineStateTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Flower.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        // This runs once after all tests: the app-wide SocketManager singleton is disconnected
        // first, then the shared backend is stopped.
        SocketManager.getInstance().disconnect();
        backend.stop();
    }

    @After
    public void closeScreens() throws InterruptedException {
        Flower.closeScreens();
    }

    /** Runs the intents the app started for its CommonService, as the system would. */
    private static void runService() {
        // Robolectric only records startService calls, so this drains that queue into one created
        // CommonService. Each intent gets flags 0 and the same startId 1; with nothing queued, the
        // service is only created and destroyed.
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<CommonService> service = Robolectric.buildService(CommonService.class).create();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            service.get().onStartCommand(intent, 0, 1);
        }
        service.destroy();
    }

    @Test
    public void aWomanWhoseHeartbeatsStopShowsOfflineToTheMen() throws Exception {
        Flower.signIn("13955550001");
        String woman = FlowerTestUsers.userId("13955550001");
        // Stores gender 2 for her account on the backend before the app starts. The later list,
        // seen from another account, expects her in its first row.
        FlowerTestUsers.setGender(woman, 2);
        // Drops the activities the sign-in queued, so follow(MainActivity.class) deals only with
        // what the splash starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        runService();
        // Lets 1.5 s of posted main-thread work run before following the splash to MainActivity,
        // as StartTest also does.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        follow(MainActivity.class);
        // Six seconds of idling lets MainActivity queue more CommonService intents, which the
        // first runService could not see. The second call delivers them.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        runService();
        await(() -> FlowerTestUsers.online(woman));

        // Signs out through AccountManager directly, not the UI, so that the next account can see
        // the woman in its list.
        AccountManager.logout();
        Flower.signIn("13955550002");
        NewDestinyFragment destiny = (NewDestinyFragment) follow(MainActivity.class).destinyFragment;
        await(() -> destiny.pagerAdapter != null);
        // Item 1 of the destiny pager; the test reads its filteredUsers and rvList fields
        // directly.
        NewDestinyListFragment newest = (NewDestinyListFragment) destiny.pagerAdapter.getItem(1);
        // Waits for both the data and a bound first row, because firstRow returns null until
        // position 0 has a view holder.
        await(() -> !newest.filteredUsers.isEmpty() && newest.rvList.findViewHolderForAdapterPosition(0) != null);
        assertEquals(woman, newest.filteredUsers.get(0).getUserId());
        assertEquals(View.VISIBLE, firstRow(newest).tvOnline.getVisibility());

        // Once the backend counts her heartbeats as stopped, calling onRefresh directly must
        // reload the list and hide the online badge in her row.
        FlowerTestUsers.heartbeatsStopped(woman);
        newest.onRefresh(newest.srlRefresh);
        await(() -> firstRow(newest).tvOnline.getVisibility() == View.GONE);
    }

    @Test
    public void aSignInAfterASignOutBeatsForTheNewUserOnly() throws Exception {
        Flower.signIn("13955550003");
        String woman = FlowerTestUsers.userId("13955550003");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        runService();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        MainActivity main = follow(MainActivity.class);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        runService();
        await(() -> FlowerTestUsers.online(woman));

        // Index 3 is the NewMineFragment tab, as StartTest checks. The 100 ms idle lets the switch
        // show that tab's view before findViewById runs.
        main.bbBar.selectItem(3);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        main.mineFragment.getView().findViewById(R.id.miv_mine_contact_system_settings).performClick();
        // Signs out through the UI, as a user would, and expects the login screen next.
        follow(SystemSettingsActivity.class).btnLogout.performClick();
        follow(LoginActivity.class);
        // Her heartbeats are marked stopped before the man signs in. The final assertFalse then
        // expects her to stay offline while he is reported online.
        FlowerTestUsers.heartbeatsStopped(woman);
        Flower.signIn("13955550004");
        String man = FlowerTestUsers.userId("13955550004");
        follow(MainActivity.class);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        runService();
        await(() -> FlowerTestUsers.online(man));
        assertFalse(FlowerTestUsers.online(woman));
    }

    /**
     * Casts the view holder at adapter position 0, or returns null when that row is not bound; the
     * awaits in the first test rule out null before each call.
     */
    private static NewDestinyListAdapter.NewDestinyListHolder firstRow(NewDestinyListFragment list) {
        return (NewDestinyListAdapter.NewDestinyListHolder) list.rvList.findViewHolderForAdapterPosition(0);
    }
}
