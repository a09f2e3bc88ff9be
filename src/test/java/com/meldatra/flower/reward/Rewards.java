package com.meldatra.flower.reward;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.Flower.follow;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.SplashActivity;
import com.meldatra.flower.ui.destiny_new.NewDestinyFragment;
import com.meldatra.flower.ui.turntable.TurnTableActivity;
import com.meldatra.flower.widget.TurnTableHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.FlowerTestUsers;

/** What the reward tests share: signing a man in and going to the wheel room from the destiny tab's banner. */
final class Rewards {
    private static int nextPhone = 0;

    private Rewards() {
    }

    /** A phone no other test class signs in with. */
    static String newPhone() {
        return String.format("137%08d", (System.nanoTime() / 1000 + nextPhone++) % 100_000_000);
    }

    /** The app's start: the launcher sets the app up (its links among it) before the login. */
    static void start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Starts the app, signs a man in and opens the main screen. */
    static MainActivity signIn(String phone) throws InterruptedException {
        start();
        Flower.signIn(phone);
        return follow(MainActivity.class);
    }

    /** The man taps the wheel game's banner on the destiny tab; the room's table is loaded. */
    static TurnTableActivity openRoom(String phone, long power) throws InterruptedException {
        MainActivity main = signIn(phone);
        FlowerTestUsers.setPower(FlowerTestUsers.userId(phone), power);
        NewDestinyFragment destiny = (NewDestinyFragment) main.destinyFragment;
        await(() -> destiny.avpwdBanners.getVisibility() == View.VISIBLE && destiny.avpwdBanners.findViewById(R.id.riv_banner) != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ViewGroup pages = destiny.avpwdBanners.viewPager;
        for (int i = 0; i < pages.getChildCount(); i++) {   // the page of the wheel game's banner
            pages.getChildAt(i).findViewById(R.id.riv_banner).performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (opened.getComponent() != null && TurnTableActivity.class.getName().equals(opened.getComponent().getClassName())) {
                break;
            }
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        TurnTableActivity room = follow(TurnTableActivity.class);
        await(() -> table(room).turnId > 0);
        return room;
    }

    static TurnTableHolder table(TurnTableActivity room) {
        return room.findViewById(R.id.tth_table);
    }
}
