/*
 * Robolectric tests of the sign-in and sign-up screens reached from the login entry, each against
 * its own backend and a freshly built entry activity. Accounts are prepared through registered(),
 * which signs up then signs out and clears the started-activity queue, so each flow begins signed
 * out. Screens are walked with next() and type() from AccountScreensTest, SMS codes are read back
 * from the backend through QuyouchatRoutes.smsCode, and results of screens started for a result
 * are handed back by hand with receiveResult. A WeChat identity is chosen through the wechat.user
 * system property, which stop() clears.
 */
package com.beltetix.quyouchat.login;

import static com.beltetix.quyouchat.login.AccountScreensTest.next;
import static com.beltetix.quyouchat.login.AccountScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.DatePicker;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.QuyouchatRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.login.activity.PerfectDataActivity;
import com.beltetix.quyouchat.login.activity.QycAreaCodeActivity;
import com.beltetix.quyouchat.login.activity.QycAttentionActivity;
import com.beltetix.quyouchat.login.activity.QycBindPhoneActivity;
import com.beltetix.quyouchat.login.activity.QycForgetPasswordActivity;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.login.activity.QycRegActivity;
import com.beltetix.quyouchat.login.activity.QycUserLoginActivity;
import com.beltetix.quyouchat.settings.activity.QycAccountSafetyActivity;
import com.beltetix.quyouchat.settings.activity.QycCommonSettingsActivity;
import com.beltetix.quyouchat.start.activity.QycStartActivity;
import com.beltetix.quyouchat.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** From the login entry: sign in, register and complete the profile, reset a password, WeChat and binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private BackendServer backend;
    /**
     * The login entry, built before each test; tests open the other screens from it.
     */
    private QycLoginActivity entry;

    @Before
    public void start() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        entry = Robolectric.buildActivity(QycLoginActivity.class).setup().get();
    }

    @After
    public void stop() {
        // System properties are shared by the whole JVM, so the WeChat user set by one test is
        // cleared before the next test runs.
        System.clearProperty("wechat.user");
        backend.stop();
    }

    /**
     * Registers the account, then clears the session and the started-activity queue so the test
     * begins signed out with no leftover intents.
     */
    private void registered(String phone, String password) {
        assertTrue(Accounts.register(entry, phone, password));
        AppSession.getInstance().clear();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Polls until the latest toast has exactly this text, since toasts from server answers appear
     * asynchronously.
     */
    private static boolean toastIs(String text) {
        return Accounts.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Taps the screen's send-code control and waits until the backend has recorded a code for the
     * phone.
     */
    private static void sendCode(Activity screen, int tips, String phone) {
        screen.findViewById(tips).performClick();
        assertTrue(Accounts.await(() -> QuyouchatRoutes.smsCode(phone) != null));
    }

    @Test
    public void signInWithPhoneAndPasswordFromTheEntry() {
        registered("13500000001", "abc123");
        entry.findViewById(R.id.login_phone).performClick();
        QycUserLoginActivity login = next(entry, QycUserLoginActivity.class);

        login.findViewById(R.id.activity_login_by_user_btn_area_code).performClick();
        // The area picker is started for a result, so the intent is taken from the for-result
        // queue and also used to match the result given back below.
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        QycAreaCodeActivity areas = Robolectric.buildActivity(QycAreaCodeActivity.class, pick).setup().get();
        RecyclerView list = areas.findViewById(R.id.activity_areacode_recycler_view);
        // Position 1 in the pinned order checked by areasArePinnedSortedAndSearchable is 中国香港,
        // which gives +852 below.
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertTrue(areas.isFinishing());
        // Robolectric does not carry the picker's result back to the login screen by itself, so
        // the test hands it over.
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        assertEquals("+852", ((TextView) login.findViewById(R.id.activity_login_by_user_tv_area_code)).getText().toString());

        type(login, R.id.activity_login_by_user_et_input_phone, "13500000001");
        // On this screen the code field holds the password.
        type(login, R.id.activity_login_by_user_et_input_code, "abc123");
        login.findViewById(R.id.activity_login_by_user_commit).performClick();
        assertTrue(Accounts.await(login::isFinishing));
        assertTrue(AppSession.getInstance().isLoggedIn());
        // A successful sign-in finishes the login screen and opens the start screen.
        assertEquals(QycStartActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePasswordIsCheckedBeforeSigningIn() {
        QycUserLoginActivity login = Robolectric.buildActivity(QycUserLoginActivity.class).setup().get();
        // With the phone empty, the phone check fails before the password is looked at.
        login.findViewById(R.id.activity_login_by_user_commit).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.activity_login_by_user_et_input_phone, "13500000002");
        // Each pair is a password and the toast expected for it: empty and 3 characters are too
        // short, 17 letters are too long, and "abcd_1" has a valid length but an underscore, which
        // is not a digit or letter.
        for (String[] rule : new String[][]{{"", "密码长度有误"}, {"abc", "密码长度有误"},
                {"abcdefghijklmnopq", "密码长度有误"}, {"abcd_1", "密码格式有误，只能为数字、字母"}}) {
            type(login, R.id.activity_login_by_user_et_input_code, rule[0]);
            login.findViewById(R.id.activity_login_by_user_commit).performClick();
            assertEquals(rule[1], ShadowToast.getTextOfLatestToast());
        }
        // "abcd12" passes the local checks, so the request reaches the server, which does not know
        // the number.
        type(login, R.id.activity_login_by_user_et_input_code, "abcd12");
        login.findViewById(R.id.activity_login_by_user_commit).performClick();
        assertTrue(toastIs("该手机号未注册"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerCompleteTheProfileAndFollowSuggestedUsers() {
        // These two accounts are the users later suggested on the follow screen.
        registered("13500000011", "abc123");
        registered("13500000012", "abc123");
        QycRegActivity reg = fillRegistration("13500000010");
        reg.findViewById(R.id.reg_btn).performClick();
        assertTrue(Accounts.await(reg::isFinishing));

        PerfectDataActivity perfect = next(reg, PerfectDataActivity.class);
        TextView commit = perfect.findViewById(R.id.perfect_data_commit);
        perfect.findViewById(R.id.perfect_data_girl_layout).performClick();
        // Until a birthday is chosen, the commit button asks for it instead of reading 提交.
        assertEquals("请完善生日信息", commit.getText().toString());
        // DatePicker months start at 0, so month 4 is May and the field shows 2000-05-20.
        pickDate(perfect, 2000, 4, 20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2000-05-20", ((TextView) perfect.findViewById(R.id.perfect_data_birthday)).getText().toString());
        assertEquals("提交", commit.getText().toString());
        commit.performClick();
        assertTrue(Accounts.await(perfect::isFinishing));
        // Choosing the girl option stores sex 2 in the session.
        assertEquals(2, AppSession.getInstance().getSex());

        QycMainActivity main = next(perfect, QycMainActivity.class);
        // The main screen itself starts the follow-suggestions screen after a fresh sign-up.
        QycAttentionActivity attention = next(main, QycAttentionActivity.class);
        RecyclerView users = attention.findViewById(R.id.activity_attention_recycler);
        assertTrue(Accounts.await(() -> users.getAdapter().getItemCount() == 2));
        // The confirm button stays unclickable until at least one suggested user is selected.
        assertFalse(attention.findViewById(R.id.activity_attention_btn_ok).isClickable());
        users.getLayoutManager().findViewByPosition(0).performClick();
        attention.findViewById(R.id.activity_attention_btn_ok).performClick();
        assertTrue(Accounts.await(attention::isFinishing));
        assertEquals(QycMainActivity.class.getName(), shadowOf(attention).getNextStartedActivity().getComponent().getClassName());

        // the one followed is no longer suggested
        QycAttentionActivity again = Robolectric.buildActivity(QycAttentionActivity.class).setup().get();
        RecyclerView rest = again.findViewById(R.id.activity_attention_recycler);
        assertTrue(Accounts.await(() -> rest.getAdapter().getItemCount() == 1));
    }

    @Test
    public void theKeyboardsSendKeyRegisters() {
        QycRegActivity reg = fillRegistration("13500000013");
        ((EditText) reg.findViewById(R.id.reg_pwd)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(Accounts.await(reg::isFinishing));
        next(reg, PerfectDataActivity.class);
    }

    @Test
    public void theChosenGenderShowsItsCheckedIcon() {
        PerfectDataActivity perfect = Robolectric.buildActivity(PerfectDataActivity.class).setup().get();
        perfect.findViewById(R.id.perfect_data_girl_layout).performClick();
        // Drawables from one resource share a constant state, so assertSame checks which icon each
        // header shows: girl checked and boy unchecked.
        assertSame(perfect.getDrawable(R.drawable.icon_perfect_data_girl_checked).getConstantState(),
                ((ImageView) perfect.findViewById(R.id.perfect_data_girl_header)).getDrawable().getConstantState());
        assertSame(perfect.getDrawable(R.drawable.icon_perfect_data_boy_uncheck).getConstantState(),
                ((ImageView) perfect.findViewById(R.id.perfect_data_boy_header)).getDrawable().getConstantState());
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() {
        registered("13500000021", "old123");
        QycUserLoginActivity login = Robolectric.buildActivity(QycUserLoginActivity.class).setup().get();
        login.findViewById(R.id.activity_login_by_user_forget_pwd).performClick();
        QycForgetPasswordActivity forget = next(login, QycForgetPasswordActivity.class);
        type(forget, R.id.forget_phone, "13500000021");
        sendCode(forget, R.id.forget_verification_code_tips, "13500000021");
        // A code is requested first so that the rejected "000000" is tested while a real code
        // exists.
        type(forget, R.id.forget_verification_code, "000000");
        type(forget, R.id.forget_pwd, "new123");
        forget.findViewById(R.id.forget_btn).performClick();
        assertTrue(toastIs("验证码错误"));

        // The same screen is reused with the real code; the new password then replaces the old
        // one.
        type(forget, R.id.forget_verification_code, QuyouchatRoutes.smsCode("13500000021"));
        forget.findViewById(R.id.forget_btn).performClick();
        assertTrue(Accounts.await(forget::isFinishing));
        assertFalse(Accounts.login(entry, "13500000021", "old123"));
        assertTrue(Accounts.login(entry, "13500000021", "new123"));
    }

    /** Taps 微信登录 on the login entry; WeChat's answer comes back through the entry activity. */
    private static void signInWithWeChat(QycLoginActivity login) {
        // Tapping 微信登录 starts WXEntryActivity through the application's queue; building it
        // delivers WeChat's answer, after which it finishes itself and the entry screen finishes
        // too.
        login.findViewById(R.id.login_wechat).performClick();
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        assertTrue(Accounts.await(login::isFinishing));
    }

    @Test
    public void aNewWeChatUserCompletesTheProfileThenBindsAPhoneFromAccountSafety() {
        // Names the WeChat user for this test; stop() clears it.
        System.setProperty("wechat.user", "wx-user-1");
        signInWithWeChat(entry);
        // A WeChat user signing in for the first time is sent to complete the profile.
        PerfectDataActivity perfect = next(entry, PerfectDataActivity.class);
        perfect.findViewById(R.id.perfect_data_boy_layout).performClick();
        // Month 0 is January, so the birthday is 1999-01-01.
        pickDate(perfect, 1999, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        perfect.findViewById(R.id.perfect_data_commit).performClick();
        assertTrue(Accounts.await(perfect::isFinishing));
        next(perfect, QycMainActivity.class);
        int uid = AppSession.getInstance().getUid();
        assertEquals(0, AppSession.getUserInfo().getBind_phone());
        QycCommonSettingsActivity common = Robolectric.buildActivity(QycCommonSettingsActivity.class).setup().get();
        // With no phone bound there is no password to change, so the row is hidden.
        assertEquals(View.GONE, common.findViewById(R.id.settings_modify_password_layout).getVisibility());

        QycAccountSafetyActivity safety = Robolectric.buildActivity(QycAccountSafetyActivity.class).setup().get();
        // The account row's tips text shows the bound phone, or 未绑定 when none is bound.
        TextView phone = safety.findViewById(R.id.activity_account).findViewById(R.id.my_item_tips);
        assertTrue(Accounts.await(() -> "未绑定".equals(phone.getText().toString())));
        // Cleared so that the for-result intent read next is the one the account row starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        safety.findViewById(R.id.activity_account).performClick();
        Intent open = shadowOf(safety).getNextStartedActivityForResult().intent;
        QycBindPhoneActivity bind = Robolectric.buildActivity(QycBindPhoneActivity.class, open).setup().get();
        type(bind, R.id.bind_phone, "13500000041");
        sendCode(bind, R.id.bind_verification_code_tips, "13500000041");
        type(bind, R.id.bind_verification_code, QuyouchatRoutes.smsCode("13500000041"));
        type(bind, R.id.bind_pwd, "abc123");
        bind.findViewById(R.id.bind_btn).performClick();
        assertTrue(Accounts.await(bind::isFinishing));
        // The bind screen's result is handed back by hand, and the safety screen is expected to
        // reload the account when it gets it.
        shadowOf(safety).receiveResult(open, Activity.RESULT_OK, null);
        assertTrue(Accounts.await(() -> "13500000041".equals(phone.getText().toString())));
        // Once a phone is bound, the password-change row appears.
        assertEquals(View.VISIBLE, safety.findViewById(R.id.activity_password_change).getVisibility());

        // the same WeChat user comes back to the same account, now with its phone bound
        AppSession.getInstance().clear();
        QycLoginActivity again = Robolectric.buildActivity(QycLoginActivity.class).setup().get();
        signInWithWeChat(again);
        // A returning user with a completed profile goes to the start screen instead of the
        // profile screen.
        assertEquals(QycStartActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(uid, AppSession.getInstance().getUid());
        assertEquals(1, AppSession.getUserInfo().getBind_phone());
    }

    @Test
    public void areasArePinnedSortedAndSearchable() {
        QycAreaCodeActivity areas = Robolectric.buildActivity(QycAreaCodeActivity.class).setup().get();
        RecyclerView list = areas.findViewById(R.id.activity_areacode_recycler_view);
        RecyclerView found = areas.findViewById(R.id.activity_areacode_search_recycler_view);
        // The four Chinese regions are pinned first in this order, and the remaining areas follow
        // sorted, starting with 阿根廷.
        String[] firsts = {"中国", "中国香港", "中国澳门", "中国台湾", "阿根廷"};
        for (int i = 0; i < firsts.length; i++) {
            TextView name = list.getLayoutManager().findViewByPosition(i).findViewById(R.id.item_area_code_name);
            assertEquals(firsts[i], name.getText().toString());
        }

        // Typing shows the separate search list, which for 泰 holds a single match whose code is
        // +66.
        type(areas, R.id.activity_areacode_input, "泰");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getAdapter().getItemCount());
        found.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals("+66", shadowOf(areas).getResultIntent().getStringExtra("area_code"));
        // Clearing the input hides the search list again.
        type(areas, R.id.activity_areacode_input, "");
        assertEquals(android.view.View.GONE, found.getVisibility());
    }

    @Test
    public void aWrongInviteCodeKeepsTheProfileScreen() {
        registered("13500000031", "abc123");
        assertTrue(Accounts.login(entry, "13500000031", "abc123"));
        // The profile screen is opened directly for a signed-in account rather than reached from
        // sign-up.
        PerfectDataActivity perfect = Robolectric.buildActivity(PerfectDataActivity.class).setup().get();
        TextView commit = perfect.findViewById(R.id.perfect_data_commit);
        // Committing with no gender or birthday chosen keeps the screen open.
        commit.performClick();
        assertFalse(perfect.isFinishing());
        perfect.findViewById(R.id.perfect_data_boy_layout).performClick();
        // Year 0 leaves the picker's date as shown and only confirms it, which still sets a
        // birthday.
        pickDate(perfect, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The other fields are valid, so the unknown invite code "999" is what the server rejects.
        type(perfect, R.id.perfect_data_invite_code, "999");
        commit.performClick();
        assertTrue(toastIs("邀请码不存在"));
        assertFalse(perfect.isFinishing());
    }

    /** Sets the shown birthday picker to the date (year 0: leaves it) and confirms it. */
    private static void pickDate(Activity activity, int year, int month, int day) {
        View content = activity.findViewById(android.R.id.content);
        // The birthday picker is searched for in the activity's content view.
        DatePicker picker = (DatePicker) first(content, v -> v instanceof DatePicker);
        if (year > 0) {
            picker.updateDate(year, month, day);
        }
        // The confirm control is the first TextView whose text is 確定-free 确定; a Button is a
        // TextView, so a button with that label also matches.
        first(content, v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).performClick();
    }

    /**
     * Depth-first search in pre-order: returns the view itself if it matches, otherwise the first
     * match among its children in child order, or null when nothing in the tree matches.
     */
    private static View first(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The sign-up screen opened from the entry and filled in for the phone, with its SMS code and password abc123. */
    private QycRegActivity fillRegistration(String phone) {
        // Opens sign-up from the entry, enters the phone, requests a code, types the code the
        // backend recorded and sets password abc123, leaving the form unsubmitted.
        entry.findViewById(R.id.login_register).performClick();
        QycRegActivity reg = next(entry, QycRegActivity.class);
        type(reg, R.id.reg_phone, phone);
        sendCode(reg, R.id.reg_verification_code_tips, phone);
        type(reg, R.id.reg_verification_code, QuyouchatRoutes.smsCode(phone));
        type(reg, R.id.reg_pwd, "abc123");
        return reg;
    }
}
