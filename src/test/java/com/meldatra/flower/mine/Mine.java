package com.meldatra.flower.mine;

import static com.meldatra.flower.Flower.follow;

import com.meldatra.flower.Flower;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.mine.NewMineFragment;
import com.meldatra.flower.util.AccountManager;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.FlowerTestUsers;

/** What the mine tests share: signing a user in and opening the mine tab. */
final class Mine {
    private Mine() {
    }

    /** Signs the phone in (as a woman when gender is 2) and opens the mine tab. */
    static NewMineFragment mineTab(String phone, int gender) throws InterruptedException {
        Flower.signIn(phone);
        if (gender == 2) {
            FlowerTestUsers.setGender(FlowerTestUsers.userId(phone), 2);
            follow(MainActivity.class);
            AccountManager.reset();
            Flower.signIn(phone);
        }
        MainActivity main = follow(MainActivity.class);
        main.bbBar.selectItem(3);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return main.mineFragment;
    }
}
