/*
 * Robolectric tests for the destiny tab. Each test drives the real screens against a backend that
 * is started once for the class and stopped after it. The static helpers sign a phone in, wait for
 * the tab's pager and a bound first row, and hand back lists and rows. The tests click those rows,
 * the filter dialog, banners and buttons, then check the lists' fields, the dialogs shown, the
 * intents started, or the backend's own answers. After each test, screens are closed and calls
 * ended, so the seeded users are free for the next test and for FeedTest, which shares MAN and
 * next.
 */
package com.meldatra.flower.destiny;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.Flower.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.Flower;
import com.meldatra.flower.http.model.DestinyUserModel;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.destiny.ListAdapter;
import com.meldatra.flower.ui.destiny.UserDetailListActivity;
import com.meldatra.flower.ui.destiny_new.NewDestinyFragment;
import com.meldatra.flower.ui.destiny_new.NewDestinyListAdapter;
import com.meldatra.flower.ui.destiny_new.NewDestinyListFragment;
import com.meldatra.flower.ui.message.ImChatActivity;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.UrlOpener;
import com.meldatra.flower.widget.dialog.VipRechargeDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import backend.FlowerTestUsers;
import lib.app.core.http.FlowerMessageApi;
import lib.app.core.http.HttpClient;

@RunWith(RobolectricTestRunner.class)
public class DestinyTest {
    /**
     * Shared by every test in the class; set in startBackend and stopped in stopBackend, and its
     * url() builds the address the banner test expects.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Flower.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Calls and offers left ringing keep the backend's seeded users busy. */
    @After
    public void endCalls() throws InterruptedException {
        // Runs after every test, so each test starts with no screen of the previous one still
        // open.
        Flower.closeScreens();
        FlowerTestUsers.endCalls();
    }

    /**
     * The man most tests sign in as: the backend offers a man a meet call from a seeded woman once
     * a day, and that woman stays busy while it rings, so the tests share one man.
     */
    static final String MAN = "13911110001";

    /** Signs a man in and waits for the destiny tab's lists. */
    static NewDestinyFragment destiny(String phone) throws InterruptedException {
        // Sign-in starts MainActivity asynchronously; follow then picks up that started screen.
        Flower.signIn(phone);
        MainActivity main = follow(MainActivity.class);
        NewDestinyFragment destiny = (NewDestinyFragment) main.destinyFragment;
        // The pager adapter is set only once the tab has loaded its tabs, so its being non-null is
        // the signal that the lists exist.
        await(() -> destiny.pagerAdapter != null);
        return destiny;
    }

    /** Signs a man in and waits for the first list of the destiny tab. */
    static NewDestinyListFragment destinyList(String phone) throws InterruptedException {
        return shownList(destiny(phone));
    }

    static NewDestinyListFragment shownList(NewDestinyFragment destiny) throws InterruptedException {
        // Takes the list fragment of the page the pager shows now, which right after sign-in is
        // the first one.
        NewDestinyListFragment list = (NewDestinyListFragment) destiny.pagerAdapter.getItem(destiny.vpHolder.getCurrentItem());
        // Waits for data and for row 0 to be laid out, so that row(list, 0) returns a holder
        // rather than null right after this returns.
        await(() -> !list.filteredUsers.isEmpty() && list.rvList.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /** The screen the app starts next, once its request is answered. */
    static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        // The start can follow an asynchronous response, so this polls first; peek leaves the
        // intent in the queue for follow to take.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(screen);
    }

    public static NewDestinyListAdapter.NewDestinyListHolder row(NewDestinyListFragment list, int position) {
        // Returns null when the position has no laid-out holder, so callers wait for the list
        // first.
        return (NewDestinyListAdapter.NewDestinyListHolder) list.rvList.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aDestinyTabTheSystemMadeAgainLoadsItsTabs() throws Exception {
        Flower.signIn(MAN);
        MainActivity main = follow(MainActivity.class);
        NewDestinyFragment destiny = new NewDestinyFragment();   // as the system makes it after the process died
        // Adds the fragment synchronously, so the await below sees the fragment's own loading
        // rather than a pending transaction.
        main.getSupportFragmentManager().beginTransaction().add(com.meldatra.flower.R.id.fl_holder, destiny).commitNowAllowingStateLoss();
        await(() -> destiny.pagerAdapter != null);
    }

    @Test
    public void aManSeesTheWomenAndOpensTheirAnchorCards() throws Exception {
        NewDestinyListFragment list = destinyList(MAN);
        // Every user in the filtered list must carry gender code 2.
        for (DestinyUserModel user : list.filteredUsers) {
            assertEquals(2, user.getGender());
        }
        DestinyUserModel first = list.filteredUsers.get(0);
        // The click waits until the row's image has turned into a bitmap.
        await(() -> row(list, 0).rivBg.getDrawable() instanceof BitmapDrawable);   // her avatar, held by the backend
        row(list, 0).itemView.performClick();

        UserDetailListActivity cards = next(UserDetailListActivity.class);
        // The card screen gets one id per filtered user, so its count must match the list it was
        // opened from.
        assertEquals(list.filteredUsers.size(), cards.userIds.size());
        await(() -> cards.rvList.findViewHolderForAdapterPosition(0) != null);
        ListAdapter.ListHolder card = (ListAdapter.ListHolder) cards.rvList.findViewHolderForAdapterPosition(0);
        assertEquals(first.getNickname(), card.tvUserName.getText().toString());
        // The first child of the card's tag layout holds the first tag.
        assertEquals("旅行", ((android.widget.TextView) card.tflTags.getChildAt(0)).getText().toString());
    }

    @Test
    public void sayingHiSpendsOneOfTheDaysFreeGreetings() throws Exception {
        NewDestinyListFragment list = destinyList(MAN);
        int position = 0;
        // Asks the backend about each user in turn and stops at the first one not yet greeted
        // today; the test needs at least one such user in the list.
        while (HttpClient.getService().checkAccostNum(list.filteredUsers.get(position).getUserId()).blockingFirst().getData().isTalkedUpToday()) {
            position++;
        }
        String userId = list.filteredUsers.get(position).getUserId();

        // Say-hi first shows a confirmation AlertDialog; the greeting is only sent after its
        // positive button is pressed.
        row(list, position).llSayhi.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Success is judged by the backend, which polls until it reports this user greeted today.
        await(() -> HttpClient.getService().checkAccostNum(userId).blockingFirst().getData().isTalkedUpToday());
    }

    /** Picks a value in the filter dialog's row (0 gender, 1 age, 2 call type, 3 price). */
    static void choose(AlertDialog filter, int row, int value) {
        // The radio button for value v has id 100 + v, so choosing value 4 looks up id 104. Any
        // button with that id will do, because only its root view is used, to search the whole
        // dialog.
        ViewGroup panel = (ViewGroup) filter.findViewById(100 + value).getRootView();
        java.util.List<RadioGroup> rows = new java.util.ArrayList<>();
        collect(panel, rows);
        // Rows are counted in the depth-first order collect finds them, so choose(filter, 3, 4)
        // checks id 104 in the fourth RadioGroup.
        rows.get(row).check(100 + value);
    }

    /**
     * Walks the tree depth-first and does not descend into a RadioGroup, so nested groups are
     * never counted as extra rows.
     */
    private static void collect(View view, java.util.List<RadioGroup> rows) {
        if (view instanceof RadioGroup) {
            rows.add((RadioGroup) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    @Test
    public void theFilterKeepsTheLoadedUsersWhoseCallsFitThePrice() throws Exception {
        NewDestinyFragment destiny = destiny(MAN);
        NewDestinyListFragment list = shownList(destiny);
        // Kept to show that filtering narrows only filteredUsers and leaves the loaded users
        // untouched.
        int loaded = list.allUsers.size();
        destiny.tvFilter.performClick();
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        choose(filter, 2, 2);   // video
        choose(filter, 3, 4);   // over 50 a minute
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's button posts to the main thread before the list is read.
        ShadowLooper.idleMainLooper();
        // Video with price choice 4 sets priceFilter to 4 and keeps every loaded user.
        assertEquals(4, list.priceFilter);
        assertEquals(loaded, list.filteredUsers.size());

        destiny.tvFilter.performClick();
        filter = (AlertDialog) ShadowDialog.getLatestDialog();
        choose(filter, 3, 1);   // 10 to 20 a minute
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // With price choice 1 no loaded user fits, so the shown list is empty and its state view
        // reads 2, while allUsers keeps the same size.
        assertTrue(list.filteredUsers.isEmpty());
        assertEquals(2, list.pslState.getCurrentState());
        assertEquals(loaded, list.allUsers.size());
    }

    @Test
    public void withTheDaysGreetingsUsedUpSayingHiOffersVip() throws Exception {
        // A second phone, so that using up its greetings leaves MAN's free ones for
        // sayingHiSpendsOneOfTheDaysFreeGreetings.
        NewDestinyListFragment list = destinyList("13911110002");
        for (int i = 0; i < 5; i++) {
            // Five accost calls under made-up ids; after them the test expects say-hi to offer VIP
            // rather than a greeting.
            HttpClient.getService().accost("quota-" + i).blockingFirst();
        }
        row(list, 0).llSayhi.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof VipRechargeDialog);
    }

    @Test
    public void aRefreshOffersAPrivateLetterToAWomanWhoWroteBack() throws Exception {
        NewDestinyListFragment list = destinyList("13911110004");
        DestinyUserModel her = list.filteredUsers.get(0);
        // Before any exchange the row offers say-hi, and its private-letter button is hidden.
        assertEquals(View.GONE, row(list, 0).llPrivateLetter.getVisibility());
        // Sends her a message and then records, through FlowerTestUsers, one from her to the
        // signed-in user; only a refresh brings the changed row in.
        FlowerMessageApi.sendMessage(her.getUserId(), 0, false).blockingFirst();
        FlowerTestUsers.wrote(her.getUserId(), AccountManager.getUserId());

        list.srlRefresh.autoRefresh();
        await(() -> row(list, 0).llPrivateLetter.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(list, 0).llSayhi.getVisibility());
        // Clears queued starts, so that the next started activity read below is the one the
        // private-letter click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row(list, 0).llPrivateLetter.performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(her.getUserId(), chat.getStringExtra("user_id"));
    }

    @Test
    public void theNearbyTabLoadsOnceLocationIsAllowed() throws Exception {
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Location is denied before sign-in, so the nearby list first comes up without it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        NewDestinyFragment destiny = destiny(MAN);
        // Page index 2 is checked to be the nearby list by its listType.
        NewDestinyListFragment nearby = (NewDestinyListFragment) destiny.pagerAdapter.getItem(2);
        assertEquals("NEARBY", nearby.listType);
        // Waits for the state view to show its grant button; no users are loaded while permission
        // is missing.
        await(() -> nearby.pslState != null && nearby.pslState.findViewById(com.meldatra.flower.R.id.tv_to_granted) != null);
        assertTrue(nearby.allUsers.isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // After granting, tapping the state view's button makes the list load.
        nearby.pslState.findViewById(com.meldatra.flower.R.id.tv_to_granted).performClick();
        await(() -> !nearby.filteredUsers.isEmpty());
    }

    @Test
    public void aBannerOpensTheScreenItLinksTo() throws Exception {
        UrlOpener.init();   // as the splash screen does on the app's first start
        NewDestinyFragment destiny = destiny(MAN);
        assertEquals(View.VISIBLE, destiny.avpwdBanners.getVisibility());
        // The backend serves three banners.
        assertEquals(3, destiny.avpwdBanners.banners.size());
        // Clears starts queued during sign-in, so that each getNextStartedActivity below returns
        // what a banner click opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Lets the banner pager lay out its pages before their children are read.
        ShadowLooper.idleMainLooper();
        ViewGroup pages = destiny.avpwdBanners.viewPager;
        java.util.List<Intent> opened = new java.util.ArrayList<>();
        // Clicks every page the pager holds as a child. The order can differ from the banner
        // order, so the checks below use anyMatch.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).findViewById(com.meldatra.flower.R.id.riv_banner).performClick();
            opened.add(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // One banner must open MainActivity with position extra 1.
        assertTrue(opened.stream().anyMatch(o -> o.getComponent() != null
                && MainActivity.class.getName().equals(o.getComponent().getClassName()) && o.getIntExtra("position", -1) == 1));
        // Another banner must open a VIEW intent for the backend's spring activity page.
        assertTrue(opened.stream().anyMatch(o -> Intent.ACTION_VIEW.equals(o.getAction())
                && (backend.url() + "h5/activity/spring").equals(o.getDataString())));
    }
}
