/*
 * Robolectric tests that walk a man from his destiny list to a woman's anchor card and then to her
 * profile, and check what the profile shows and what it starts, against a backend started once per
 * class. profileOfFirstWoman is the shared path: it taps the list's first row, waits for the card
 * list to lay out, taps the first card's user info and waits until the profile has loaded its
 * detail. Each test then acts on that profile and checks its fields, the backend's stored state
 * read back through the API, or the activity it starts. After every test, screens are closed and
 * calls ended so the seeded users are free again.
 */
package com.meldatra.flower.destiny;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.Flower.follow;
import static com.meldatra.flower.destiny.DestinyTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.meldatra.flower.Flower;
import com.meldatra.flower.http.model.TargetUserDetailInfo;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.destiny.ListAdapter;
import com.meldatra.flower.ui.destiny.UserDetailListActivity;
import com.meldatra.flower.ui.destiny_new.NewDestinyListFragment;
import com.meldatra.flower.ui.mine.UserMainPageActivity;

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
import lib.app.core.http.FlowerCallApi;
import lib.app.core.http.HttpClient;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Shared by every test of the class: started before the first and stopped after the last, so
     * state one test leaves on it is still there for the next.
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
        Flower.closeScreens();
        FlowerTestUsers.endCalls();
    }

    /** The man opens the first woman's anchor card, then her profile from it. */
    static UserMainPageActivity profileOfFirstWoman() throws InterruptedException {
        return profileOfFirstWoman(DestinyTest.destinyList(DestinyTest.MAN));
    }

    /**
     * Takes the list so a caller can read from it, such as the first woman's id, before opening
     * the profile of that same row.
     */
    static UserMainPageActivity profileOfFirstWoman(NewDestinyListFragment list) throws InterruptedException {
        DestinyTest.row(list, 0).itemView.performClick();
        UserDetailListActivity cards = next(UserDetailListActivity.class);
        // RecyclerView lays out its holders later, so the holder can still be null here, and the
        // cast and click on the next line would fail on it.
        await(() -> cards.rvList.findViewHolderForAdapterPosition(0) != null);
        ((ListAdapter.ListHolder) cards.rvList.findViewHolderForAdapterPosition(0)).rlUserInfoHolder.performClick();
        UserMainPageActivity profile = follow(UserMainPageActivity.class);
        // The detail comes from a request; waiting here means callers can read userDetail at once
        // without meeting null.
        await(() -> profile.userDetail != null);
        return profile;
    }

    @Test
    public void aProfileShowsPhotosTheGiftsReceivedAndTopics() throws Exception {
        NewDestinyListFragment list = DestinyTest.destinyList(DestinyTest.MAN);
        String woman = list.filteredUsers.get(0).getUserId();
        // Gives the man 1000 diamonds first, so that sending 3 of gift 1002 to the woman goes
        // through and the gift is already on her profile when it opens.
        FlowerTestUsers.setDiamonds(FlowerTestUsers.userId(DestinyTest.MAN), 1000);
        FlowerCallApi.sendGift(woman, 1002, 3, 0).blockingFirst();

        UserMainPageActivity profile = profileOfFirstWoman(list);
        assertEquals(woman, profile.userId);
        assertEquals(2, profile.autoPhotos.images.size());
        TargetUserDetailInfo.GiftListBean gift = profile.giftList.get(0);
        assertEquals("棒棒糖", gift.getName());
        // Checked as a lower bound rather than an exact count, so it still holds whatever she had
        // received before this send.
        assertTrue(gift.getNum() >= 3);
        assertEquals(3, profile.flowGoodatTopicsHolder.getChildCount());
    }

    @Test
    public void followingFromTheProfileIsKept() throws Exception {
        UserMainPageActivity profile = profileOfFirstWoman();
        // Records the state before the tap so the test works whether or not she was already
        // followed; waiting for the backend's value to flip shows the tap reached the server.
        boolean followed = profile.userDetail.getUserBaseInfoVo().isConcerned();
        profile.tvFollow.performClick();
        await(() -> HttpClient.getService().getAnchorCardInfo(profile.userId).blockingFirst().getData().isConcerned() != followed);
    }

    @Test
    public void anInvitationToACallPlacesTheChosenCall() throws Exception {
        UserMainPageActivity profile = profileOfFirstWoman();
        // Drops intents queued while opening the profile, so the one read below can only be the
        // call the dialog started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        profile.llChatBtnsHolder.ibInviteChatTxt.performClick();
        AlertDialog invite = (AlertDialog) ShadowDialog.getLatestDialog();
        // Chooses the dialog's first item, which must start the video chat screen.
        shadowOf(invite).clickOnItem(0);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.meldatra.flower.ui.video_chat.VideoChatActivity", call.getComponent().getClassName());
    }
}
