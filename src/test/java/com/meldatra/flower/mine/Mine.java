package com.meldatra.flower.mine;

import static com.meldatra.flower.Flower.follow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.meldatra.flower.Flower;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.mine.NewMineFragment;
import com.meldatra.flower.util.AccountManager;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import backend.FlowerTestUsers;

/** What the mine tests share: signing a user in, opening the mine tab, answering the pickers. */
final class Mine {
    private Mine() {
    }

    /** Answers the picker or camera the screen started last with the picture at path. */
    static void answerPicture(Activity screen, String extra) throws IOException {
        File picture = File.createTempFile("picture", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(screen).getNextStartedActivityForResult();
        } while (started.requestCode < 0);
        Intent answer = new Intent();
        if ("selectedlist".equals(extra)) {
            MediaInfo info = new MediaInfo();
            info.setPath(picture.getPath());
            answer.putParcelableArrayListExtra(extra, new ArrayList<>(Collections.singletonList(info)));
        } else {
            answer.putExtra(extra, picture.getPath());
        }
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, answer);
    }

    /** The first view of the type under root, null when none. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the option with this label in the options picker shown over the screen, and confirms. */
    static void pick(Activity screen, String label) {
        NumberPicker column = find(screen.findViewById(android.R.id.content), NumberPicker.class);
        column.setValue(Arrays.asList(column.getDisplayedValues()).indexOf(label));
        confirmPicker(screen);
    }

    /** Confirms the options or date picker shown over the screen. */
    static void confirmPicker(Activity screen) {
        View content = screen.findViewById(android.R.id.content);
        View widget = find(content, DatePicker.class) != null ? find(content, DatePicker.class) : find(content, NumberPicker.class);
        ((ViewGroup) ((ViewGroup) widget.getParent()).getChildAt(0)).getChildAt(1).performClick();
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
