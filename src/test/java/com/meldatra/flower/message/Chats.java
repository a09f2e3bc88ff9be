package com.meldatra.flower.message;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.message.MessageFragment;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.im.MessageType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import backend.FlowerRoutes;
import backend.FlowerTestUsers;
import lib.app.core.http.HttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What the message part's tests share: the message tab of a signed-in user, another user writing. */
final class Chats {
    private Chats() {
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Starts the screen the last started intent names, as Flower.follow, and keeps it to close. */
    static <T extends Activity> T follow(Class<T> expected) {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Closes the screens a test opened, so they hear no more events, drains its requests and ends its calls. */
    static void closeAll() throws InterruptedException {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
        Flower.closeScreens();
        FlowerTestUsers.endCalls();
    }

    /** Signs whoever is signed in out, then the phone in on the login screen. */
    static void signIn(String phone) throws InterruptedException {
        AccountManager.logout();
        Flower.signIn(phone);
    }

    /** Signs the phone in and opens the main screen's message tab. */
    static MessageFragment openMessageTab(String phone) throws InterruptedException {
        signIn(phone);
        MainActivity main = follow(MainActivity.class);
        main.bbBar.selectItem(2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ViewPager pages = main.messageCenterFragment.getView().findViewById(R.id.vp_holder);
        return (MessageFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
    }

    /** A new user of the backend (signed in by phone there), by id. */
    static String newUser(String phone) {
        HttpClient.getService().sendSmsCode(phone).blockingFirst();
        return HttpClient.getService().loginByPhone(phone, FlowerRoutes.lastSmsCode(phone)).blockingFirst().getData().userId;
    }

    /** Taps the item of the popup menu shown last. */
    static void pick(String item) {
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        withText(menu.getContentView(), item).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The other user sends a text to the account, through the IM as their own device would. */
    static void write(String from, String to, String text) {
        write(from, to, MessageType.TXT, text);
    }

    /** The other user sends a message of the kind, with its content. */
    static void write(String from, String to, MessageType type, String content) {
        String me = NIMClient.account();
        NIMClient.setAccount(from);
        String json = new Gson().toJson(new ImMessageModel(type.ordinal(), content));
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, json), false);
        NIMClient.setAccount(me);
    }

    /** The chat's messages as the other account holds them. */
    static List<IMMessage> historyOf(String account, String with) {
        return historyOf(account, with, SessionTypeEnum.P2P);
    }

    static List<IMMessage> historyOf(String account, String with, SessionTypeEnum type) {
        String me = NIMClient.account();
        NIMClient.setAccount(account);
        List<IMMessage> found = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(with, type, Long.MAX_VALUE),
                QueryDirectionEnum.QUERY_OLD, 100, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        found.addAll(result);
                    }
                });
        NIMClient.setAccount(me);
        ShadowLooper.idleMainLooper();
        return found;
    }

    static String text(IMMessage m) {
        return new Gson().fromJson(m.getContent(), ImMessageModel.class).getContent();
    }

    /** How many views under the root show the text. */
    static int count(View root, String text) {
        int n = root instanceof TextView && text.contentEquals(((TextView) root).getText()) ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                n += count(((ViewGroup) root).getChildAt(i), text);
            }
        }
        return n;
    }

    /** The view under the root whose text is the given one, null when none. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The views of the type under the root. */
    static <T extends View> List<T> rows(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(rows(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
