/*
 * Static helpers shared across the app, many reached through alias names that only forward to one
 * implementation. getBaseParams builds request maps from the session and app config. Toasts and
 * delayed loading dismissal hop to the main thread through one Handler. The rest format numbers,
 * times and distances, hash text with MD5, drive the soft keyboard, and style images, shapes and
 * badges.
 */
package com.beltetix.quyouchat.image;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltetix.quyouchat.ActivityHelper;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.core.session.AppSession;
import com.bumptech.glide.Glide;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Shared helpers: request params, toasts, the soft keyboard, formatting, hashes and small view setters. */
public final class CommonUtils {
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, whatever thread
     * posted it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CommonUtils() {
    }

    // ---- request params: every request starts from these

    public static HashMap<String, String> getBaseParams() {
        // A new map is built per call, so callers can add their own keys without affecting others.
        HashMap<String, String> params = new HashMap<>();
        AppSession session = AppSession.getInstance();
        // A logged-out user's params carry no uid key at all, rather than an empty one.
        if (session.isLoggedIn()) {
            params.put("uid", String.valueOf(session.getUid()));
        }
        params.put("version_code", String.valueOf(AppConfig.getInstance().getVersionCode()));
        params.put("channel", AppConfig.getInstance().getChannel());
        params.put("platform", "android");
        return params;
    }

    /**
     * This method and each alias below through newParams return getBaseParams unchanged.
     */
    public static HashMap<String, String> buildCommonParams() {
        return getBaseParams();
    }

    public static HashMap<String, String> buildParams() {
        return getBaseParams();
    }

    public static HashMap<String, String> commonParams() {
        return getBaseParams();
    }

    public static HashMap<String, String> createBaseParams() {
        return getBaseParams();
    }

    public static HashMap<String, String> createParams() {
        return getBaseParams();
    }

    public static HashMap<String, String> getCommonParams() {
        return getBaseParams();
    }

    public static HashMap<String, String> getParams() {
        return getBaseParams();
    }

    public static HashMap<String, String> getPublicParams() {
        return getBaseParams();
    }

    public static HashMap<String, String> getRequestParams() {
        return getBaseParams();
    }

    public static HashMap<String, String> newParams() {
        return getBaseParams();
    }

    // ---- hashes sent instead of plain values

    /** Lower-case hex MD5 of the text. */
    public static String sign(String text) {
        try {
            // UTF-8 is fixed here, so the digest does not depend on the platform charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, …) reads the digest as unsigned, and %032x pads leading zeros, so the
            // result is always 32 hex digits. A digest starting with byte 0x0a would otherwise
            // lose its first zero.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encodeDeviceId(String text) {
        return sign(text);
    }

    /** Passwords travel and are stored only as this hash. */
    public static String encodePassword(String password) {
        return sign(password);
    }

    public static String encryptPassword(String password) {
        return sign(password);
    }

    /** Keeps only letters and digits. */
    public static String filterInput(String text) {
        // Null becomes the empty string. Non-ASCII letters, spaces and symbols are all dropped, so
        // "ab_c 1!" gives "abc1".
        return text == null ? "" : text.replaceAll("[^A-Za-z0-9]", "");
    }

    // ---- toasts and strings

    public static void showToast(CharSequence msg) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // A Toast needs a looper thread, so off the main thread the call is posted to MAIN and
        // re-enters here, where the check then passes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContextHolder.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> showToast(msg));
        }
    }

    public static void toast(CharSequence msg) {
        showToast(msg);
    }

    public static void showToastRes(int resId) {
        showToast(getResString(resId));
    }

    public static void toastRes(int resId) {
        showToast(getResString(resId));
    }

    /**
     * Resolves through the application context, so it works from code that has no activity.
     */
    public static String getResString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }

    public static String getStr(int resId) {
        return getResString(resId);
    }

    public static void showNetworkError() {
        showToastRes(StringRes.fail_to_net);
    }

    public static void showNetError() {
        showNetworkError();
    }

    public static void handleRequestFailure() {
        showNetworkError();
    }

    /** Closes the progress dialog of the screen in front. */
    public static void hideLoading() {
        // Only a BaseActivity in front is asked to close its dialog; any other screen, or none, is
        // left alone.
        Activity top = ActivityHelper.getCurrentActivity();
        if (top instanceof BaseActivity) {
            ((BaseActivity) top).dismissProgressDialog();
        }
    }

    public static void hideLoadingDelayed(Context context, long delayMs) {
        // Posted to MAIN, so hideLoading runs on the UI thread after delayMs and acts on whichever
        // screen is in front at that moment.
        MAIN.postDelayed(CommonUtils::hideLoading, delayMs);
    }

    // ---- soft keyboard

    public static void setSoftInputVisible(boolean show, Context context, View input) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input method service or a null view makes the call do nothing.
        if (imm == null || input == null) {
            return;
        }
        if (show) {
            // The view gets focus first because the input method shows only for the focused view.
            input.requestFocus();
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    /**
     * Each alias through hideKeyboard passes show through unchanged, so the flag, not the method
     * name, decides whether the keyboard opens or closes.
     */
    public static void setKeyboardVisible(boolean show, Context context, View input) {
        setSoftInputVisible(show, context, input);
    }

    public static void showSoftInput(boolean show, Context context, View input) {
        setSoftInputVisible(show, context, input);
    }

    public static void toggleSoftInput(boolean show, Context context, View input) {
        setSoftInputVisible(show, context, input);
    }

    public static void toggleKeyboard(boolean show, Context context, View input) {
        setSoftInputVisible(show, context, input);
    }

    public static void showKeyboard(boolean show, Context context, View input) {
        setSoftInputVisible(show, context, input);
    }

    public static void hideKeyboard(boolean show, Context context, View input) {
        setSoftInputVisible(show, context, input);
    }

    public static void setMaxLength(EditText edit, int max) {
        // setFilters replaces the whole filter array, so any filter already on the field is
        // dropped.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    // ---- formatting

    /** 12345 → "1.2万"; below ten thousand the plain number. */
    public static String formatNumber(long n) {
        if (n < 10000) {
            return String.valueOf(n);
        }
        // Divides by ten thousand and rounds to one decimal with a dot (Locale.US): 19999 gives
        // "2.0万" and 1234567 gives "123.5万".
        return String.format(java.util.Locale.US, "%.1f万", n / 10000.0);
    }

    public static String formatAmount(long n) {
        return formatNumber(n);
    }

    public static void setNumberText(TextView view, long n) {
        view.setText(formatNumber(n));
    }

    /** A distance in km with the place, e.g. "1.5km·杭州"; an unknown distance shows the place alone. */
    public static String formatDistance(float km, String location) {
        String place = location == null ? "" : location;
        // Zero or a negative value means unknown, so only the place, possibly empty, is returned.
        if (km <= 0) {
            return place;
        }
        // Distances under one kilometre collapse to "<1km": 0.4 with place "杭州" gives "<1km·杭州",
        // and with no place just "<1km".
        String d = km < 1 ? "<1km" : String.format(java.util.Locale.US, "%.1fkm", km);
        return place.isEmpty() ? d : d + "·" + place;
    }

    public static String formatDistance(int km, String location) {
        return formatDistance((float) km, location);
    }

    /** How long ago something happened, from its age in seconds. */
    public static String formatBeforeSecond(int seconds) {
        // Whole units come from integer division: 119 s gives "1分钟前", 7200 s gives "2小时前", and
        // anything from 30 days on stays at "30天前". Negative ages count as just now.
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 86400 * 30) {
            return seconds / 86400 + "天前";
        }
        return "30天前";
    }

    public static String formatBeforeTime(int seconds) {
        return formatBeforeSecond(seconds);
    }

    public static String formatActiveTime(int seconds) {
        return formatBeforeSecond(seconds) + "活跃";
    }

    public static String formatOnlineTime(int seconds) {
        // Under a minute, the online word is shown without an age; 120 s becomes "2分钟前在线".
        return seconds < 60 ? "在线" : formatBeforeSecond(seconds) + "在线";
    }

    public static int getProportionHeight(int proportionWidth, int proportionHeight, int width) {
        // Multiplying before dividing in int keeps precision: width 1080 at 16:9 gives 1080*9/16 =
        // 607, while dividing first would give 603. A zero proportionWidth yields 0 instead of
        // throwing.
        return proportionWidth == 0 ? 0 : width * proportionHeight / proportionWidth;
    }

    // ---- lists

    public static <T> List<T> safeList(List<T> list) {
        // A non-null list is returned as is. Null becomes the shared immutable empty list, which
        // callers must not add to.
        return list == null ? Collections.emptyList() : list;
    }

    /** Splits into pages of size items; the last page may be shorter. */
    public static <T> List<List<T>> splitList(int size, List<T> list) {
        List<List<T>> pages = new ArrayList<>();
        List<T> items = safeList(list);
        // size must be at least 1 for the loop to advance. Five items with size 2 give pages of 2,
        // 2 and 1, and a null list gives no pages.
        for (int i = 0; i < items.size(); i += size) {
            // Each page is copied, so later changes to the source list do not show through the
            // subList views.
            pages.add(new ArrayList<>(items.subList(i, Math.min(items.size(), i + size))));
        }
        return pages;
    }

    // ---- images and drawables

    public static void loadImage(Context context, String url, int placeholder, ImageView view) {
        Glide.with(context).load(url).placeholder(placeholder).into(view);
    }

    public static Bitmap decodeScaledBitmap(Resources res, int resId, int width, int height) {
        // The full-size resource is decoded before scaling. Null means it could not be decoded,
        // and null is passed on.
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap decodeBitmap(Resources res, int resId, int width, int height) {
        return decodeScaledBitmap(res, resId, width, height);
    }

    /** A filled shape of the color (#rrggbb) with corner radii in dp: top-left, top-right, bottom-right, bottom-left. */
    public static Drawable createShapeDrawable(String color, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        GradientDrawable shape = new GradientDrawable();
        try {
            // A null or unparsable color falls back to gray instead of throwing.
            shape.setColor(Color.parseColor(color));
        } catch (RuntimeException e) {
            shape.setColor(Color.GRAY);
        }
        // GradientDrawable takes eight values, an x and a y radius per corner, in the order
        // top-left, top-right, bottom-right, bottom-left.
        float[] radii = new float[8];
        int[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            // Both radii of a corner get the same converted value, so corners are circular; 8 dp
            // is 24 px at density 3.
            radii[2 * i] = radii[2 * i + 1] = dp(corners[i]);
        }
        shape.setCornerRadii(radii);
        return shape;
    }

    // ---- level and sex/age badges: wealth levels on male art, charm levels on female art

    /** type 2 is the charm level (female art); any other type the wealth level. */
    public static int getLevelBadgeRes(int type, int level) {
        // Only type 2 picks the female art; every other type, including 0, picks the male one.
        return type == 2 ? DrawableRes.icon_level_big_female : DrawableRes.icon_level_big_male;
    }

    public static void showLevel(TextView view, boolean isVip, int level) {
        view.setText("Lv" + level);
        // VIP users get pink text, and the badge is always the wealth (male) art.
        view.setTextColor(isVip ? Color.parseColor("#ff5676") : Color.WHITE);
        view.setBackgroundResource(getLevelBadgeRes(1, level));
    }

    /** Women show their charm level, men their wealth level. */
    public static void showLevel(TextView view, int sex, int wealthLevel, int charmLevel) {
        // Any sex other than 2, including an unset 0, counts as male. Sex 2 with wealth 5 and
        // charm 9 shows "Lv9"; sex 1 shows "Lv5".
        int type = sex == 2 ? 2 : 1;
        int level = type == 2 ? charmLevel : wealthLevel;
        view.setText("Lv" + level);
        view.setBackgroundResource(getLevelBadgeRes(type, level));
    }

    public static void setLevel(TextView view, int sex, int wealthLevel, int charmLevel) {
        showLevel(view, sex, wealthLevel, charmLevel);
    }

    public static void setUserLevel(TextView view, int sex, int wealthLevel, int charmLevel) {
        showLevel(view, sex, wealthLevel, charmLevel);
    }

    /** The age on a blue (male) or pink (female) badge with the sex sign. */
    public static void showSexAge(TextView view, int sex, int age) {
        // Only sex 2 gets the female sign and pink; any other value is drawn as male.
        view.setText((sex == 2 ? "♀" : "♂") + age);
        view.setBackgroundColor(Color.parseColor(sex == 2 ? "#ff6fa5" : "#5aa7ff"));
    }

    public static void setSexAge(TextView view, int sex, int age) {
        showSexAge(view, sex, age);
    }

    public static void bindAgeView(TextView view, int sex, int age) {
        showSexAge(view, sex, age);
    }

    private static float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                AppContextHolder.getContext().getResources().getDisplayMetrics());
    }
}
