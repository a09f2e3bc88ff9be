/*
 * Keeps the app's single account-and-config state: sign-in by phone and password, by registration
 * or by WeChat code, sign-out, the server's init config, and the app's version and channel. Each
 * sign-in adds its own fields to CommonUtils' base params and hands them to signIn. signIn posts
 * them, and on a successful answer runs signedIn to store the session, IM account and session key
 * and log in to IM, then notifies the screen and replaces the task with the next screen. The init
 * config lives in memory and as JSON in the "app_config" preferences, from which restoreInitCfg
 * reloads it. setAppInfo has to run before the version, channel and debug-only getters return
 * anything but their defaults.
 */
package com.beltetix.quyouchat.app.config;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.beltetix.quyouchat.ActivityHelper;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.bean.UserInfo;
import com.beltetix.quyouchat.bean.http.login.LoginResponse;
import com.beltetix.quyouchat.bean.http.pay.InitCfgResponse;
import com.beltetix.quyouchat.common.utils.SharedPrefs;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.login.activity.PerfectDataActivity;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.nim.prefs.account.AccountCache;
import com.beltetix.quyouchat.start.activity.QycStartActivity;
import com.google.gson.Gson;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's account and configuration: sign-in (phone and password, registration, WeChat), sign-out,
 * the init config the server sends at start, and the app's version and channel.
 */
public final class AppConfig {
    /**
     * Made eagerly, so getInstance and instance return this same object from the first use on.
     */
    private static final AppConfig INSTANCE = new AppConfig();
    private static final Gson GSON = new Gson();

    /** The screen that drives a sign-in: it shows and hides its progress and closes when done. */
    public interface LoadingView {
        void showLoading();

        void hideLoading();

        void finishPage();

        Activity getActivity();

        default void onLoginSuccess() {
        }

        default void onRegisterDone() {
        }
    }

    /**
     * The screen for the WeChat answer, which arrives with no screen of its own; setLoadingView
     * and every signIn replace it, and when it is null the sign-in runs with no UI.
     */
    private LoadingView loadingView;
    /**
     * Null until setInitCfg runs or restoreInitCfg finds a saved copy.
     */
    private InitCfgResponse.InitCfg initCfg;
    private int versionCode;
    private String versionName = "";
    private String channel = "official";
    /**
     * Set by setAppInfo from the debuggable flag; all three debug-only getters return it.
     */
    private boolean debugBuild;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static AppConfig instance() {
        return INSTANCE;
    }

    // ---- sign-in

    public void setLoadingView(LoadingView view) {
        loadingView = view;
    }

    public void setCallback(LoadingView view) {
        setLoadingView(view);
    }

    public void login(LoadingView view, String phone, String password, String areaCode) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("phone", phone);
        // The password is passed through CommonUtils.encodePassword before it goes into the
        // request.
        params.put("password", CommonUtils.encodePassword(password));
        params.put("area_code", areaCode);
        signIn(view, "/passport/login", params, false);
    }

    public void register(LoadingView view, String phone, String password, String code) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("phone", phone);
        params.put("password", CommonUtils.encodePassword(password));
        params.put("code", code);
        // true makes a successful answer always count as a new account, whatever action the server
        // reports.
        signIn(view, "/passport/register", params, true);
    }

    /** The WeChat authorization answer: its code signs the user in. */
    public void handleResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            HashMap<String, String> params = CommonUtils.getBaseParams();
            params.put("code", ((SendAuth.Resp) resp).code);
            // Reports to the last screen stored by setLoadingView or a previous signIn.
            signIn(loadingView, "/passport/wxlogin", params, false);
        }
    }

    private void signIn(LoadingView view, String path, Map<String, String> params, boolean register) {
        // Stored first, so a later WeChat answer reports to this screen.
        loadingView = view;
        if (view != null) {
            view.showLoading();
        }
        HttpClient.post(ApiUrls.getUrl(path), params, new HttpCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                if (view != null) {
                    view.hideLoading();
                }
                CommonUtils.showToastRes(StringRes.fail_to_net);
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (view != null) {
                    view.hideLoading();
                }
                LoginResponse.LoginData data = ((LoginResponse) response).getData();
                // Only result 1 with data counts as signed in; any other answer shows the server's
                // message and leaves session, IM and key untouched.
                if (response.getResult() != 1 || data == null) {
                    CommonUtils.showToast(response.getMsg());
                    return;
                }
                // Runs before the screen callbacks and the next activity, so they already see the
                // new session and key.
                signedIn(data);
                // A sign-in whose answer has action "register" counts as new too, e.g. a first
                // WeChat sign-in, and goes to profile completion.
                boolean created = register || "register".equals(data.getAction());
                if (view != null) {
                    if (created) {
                        view.onRegisterDone();
                    } else {
                        view.onLoginSuccess();
                    }
                    Activity activity = view.getActivity();
                    // A new account completes its profile first.
                    Intent start = new Intent(activity, created ? PerfectDataActivity.class : QycStartActivity.class);
                    // The new task replaces every open screen, so Back cannot return to the login
                    // pages.
                    start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(start);
                    view.finishPage();
                }
            }
        });
    }

    /** Keeps the answered user and its IM account, and signs in to IM. */
    private void signedIn(LoginResponse.LoginData data) {
        AppSession session = AppSession.getInstance();
        session.save(data);
        // Stored as a boolean: lock 1 gives true, any other value false.
        session.getPrefs().put("minor_lock_start", data.getLock() == 1);
        // The uid's decimal text is the IM account; a lower-cased copy becomes the holder's
        // account id.
        String account = String.valueOf(data.getUid());
        AccountCache.save(account, data.getNetease_token());
        AppContextHolder.setAccountId(account.toLowerCase());
        setUser(account, data.getToken());
        reloginNim();
    }

    /** The user whose requests follow: its session key goes with every request. */
    public void setUser(String uid, String token) {
        // An empty or null uid clears the key even when a token is given.
        HttpClient.setSessionKey(TextUtils.isEmpty(uid) ? null : token);
    }

    /** null signs the user out on this device: session, IM account and session key are dropped. */
    public void setUser(UserInfo user) {
        // Sign-out clears the session, the IM account cache, the account id and the request key,
        // then logs out of IM.
        if (user == null) {
            AppSession.getInstance().clear();
            AccountCache.clear();
            AppContextHolder.setAccountId(null);
            HttpClient.setSessionKey(null);
            NIMClient.getService(AuthService.class).logout();
        } else {
            AppSession.getInstance().save(user);
            setUser(String.valueOf(user.getUid()), user.getToken());
        }
    }

    public void reloginNim() {
        String account = AccountCache.getAccountId();
        // With no cached IM account, no IM login is attempted.
        if (!TextUtils.isEmpty(account)) {
            NIMClient.getService(AuthService.class).login(new LoginInfo(account, AccountCache.getToken()));
        }
    }

    public void setSex(int sex) {
        AppSession.getInstance().setSex(sex);
    }

    /** Signs out and opens the login entry in a new task. */
    public void logout(Activity activity) {
        setUser((UserInfo) null);
        Intent intent = new Intent(activity, QycLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Closes every screen. */
    public void exitApp(Activity activity) {
        ActivityHelper.clearActivityStack(activity);
        activity.finish();
    }

    // ---- init config

    public void setInitCfg(InitCfgResponse.InitCfg cfg) {
        // cfg must not be null, since its rate is read; the copy in memory, the JSON in
        // "app_config" and the rate in the session settings are all updated together.
        initCfg = cfg;
        SharedPrefs prefs = store();
        prefs.put("init_cfg", GSON.toJson(cfg));
        AppSession.getInstance().getSettings().put("setting_tixian_rate", cfg.getTixian_rate());
    }

    public InitCfgResponse.InitCfg getInitCfg() {
        return initCfg;
    }

    /** Takes back the init config of the last start until the server sends a new one. */
    public void restoreInitCfg() {
        String json = store().getString("init_cfg", null);
        // A config already set in this run is not overwritten by the saved one.
        if (initCfg == null && json != null) {
            initCfg = GSON.fromJson(json, InitCfgResponse.InitCfg.class);
        }
    }

    private static SharedPrefs store() {
        return SharedPrefs.of(AppContextHolder.getContext(), "app_config");
    }

    // ---- the app itself

    public void setAppInfo(int versionCode, String versionName, String channel, int appFlags) {
        this.versionCode = versionCode;
        // A null name is kept as "", so getVersionName never returns null after this call.
        this.versionName = versionName == null ? "" : versionName;
        this.channel = channel;
        this.debugBuild = (appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getChannel() {
        return channel;
    }

    /** Rank totals and the sharp face-check image are shown in debug builds only. */
    public boolean isShowRankTotal() {
        return debugBuild;
    }

    public boolean isShowTotal() {
        return debugBuild;
    }

    public boolean shouldLoadOriginal() {
        return debugBuild;
    }

    /** The form the app's H5 pages are posted: the common params and the session key. */
    public String getWebParams() {
        StringBuilder sb = new StringBuilder();
        // Values are URI-encoded and keys are not, e.g. {a: "x y"} gives "a=x%20y"; "_session"
        // replaces any base param of that name, and the order follows the map's iteration.
        Map<String, String> params = CommonUtils.getBaseParams();
        params.put("_session", AppSession.getInstance().getToken());
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(android.net.Uri.encode(e.getValue()));
        }
        return sb.toString();
    }

    /**
     * Same string as getWebParams, as is getPostData.
     */
    public String getWebPostParams() {
        return getWebParams();
    }

    public String getPostData() {
        return getWebParams();
    }
}
