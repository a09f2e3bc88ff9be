package com.beltetix.quyouchat.core.session;

import android.text.TextUtils;

import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.bean.UserInfo;
import com.beltetix.quyouchat.bean.http.pay.InitCfgResponse;
import com.beltetix.quyouchat.bean.pay.PayMode;
import com.beltetix.quyouchat.common.utils.SharedPrefs;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user: the account the server answered at login (kept across starts) and that user's
 * own settings file.
 */
public final class AppSession {
    private static final AppSession INSTANCE = new AppSession();
    private static final Gson GSON = new Gson();
    /** Home tab keys, in tab order; the init config's notabs hides some of them. */
    private static final int[] HOME_TABS = {1, 2, 3, 4, 5, 6};

    private volatile long timeOffset;

    private AppSession() {
    }

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public static AppSession getCurrent() {
        return INSTANCE;
    }

    /** The signed-in user, or an empty one when signed out. */
    public static UserInfo getUserInfo() {
        return INSTANCE.user();
    }

    /** Keeps the user the server answered at login or registration. */
    public void save(UserInfo info) {
        store().put("user", GSON.toJson(info));
    }

    public void clear() {
        store().put("user", null);
    }

    private UserInfo user() {
        String json = store().getString("user", null);
        return json == null ? new UserInfo() : GSON.fromJson(json, UserInfo.class);
    }

    private static SharedPrefs store() {
        return SharedPrefs.of(AppContextHolder.getContext(), "app_session");
    }

    public boolean isLoggedIn() {
        return getUid() > 0 && !TextUtils.isEmpty(getToken());
    }

    public int getUid() {
        return user().getUid();
    }

    public int getUserId() {
        return getUid();
    }

    public boolean isSelf(String uid) {
        return String.valueOf(getUid()).equals(uid);
    }

    public boolean isSelf(int uid) {
        return getUid() == uid;
    }

    public String getToken() {
        String token = user().getToken();
        return token == null ? "" : token;
    }

    public String getNickname() {
        return user().getNickname();
    }

    public String getAppface() {
        return user().getAppface();
    }

    public int getSex() {
        return user().getSex();
    }

    public int getGender() {
        return user().getSex();
    }

    public int getSelfSex() {
        return user().getSex();
    }

    public void setSex(int sex) {
        UserInfo info = user();
        info.setSex(sex);
        save(info);
    }

    public int getUserType() {
        return user().getUser_type();
    }

    public int getUserRole() {
        return user().getUser_role();
    }

    public int getLoginType() {
        return user().getLogin_type();
    }

    public int getMode() {
        return user().getMode();
    }

    public int getShowFlag() {
        return user().getShow_flag();
    }

    public boolean isCallHidden() {
        return user().getCall_hidden() == 1;
    }

    public void updateBindState(int state) {
        UserInfo info = user();
        info.setBind_phone(state);
        save(info);
    }

    /** An anchor's live room is numbered by the anchor's uid. */
    public String getRoomId() {
        return String.valueOf(getUid());
    }

    /** Server time minus this device's time, from the last answer that carried the server's clock. */
    public long getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(long offset) {
        timeOffset = offset;
    }

    /** The signed-in user's own settings and flags. */
    public SharedPrefs getPrefs() {
        return SharedPrefs.of(AppContextHolder.getContext(), "user_" + getUid());
    }

    public SharedPrefs getPreferences() {
        return getPrefs();
    }

    public SharedPrefs getCache() {
        return getPrefs();
    }

    public SharedPrefs getConfig() {
        return getPrefs();
    }

    public SharedPrefs getSettings() {
        return getPrefs();
    }

    public SharedPrefs getSharedPrefs() {
        return getPrefs();
    }

    public int getCustomerServiceSwitch() {
        InitCfgResponse.InitCfg cfg = AppConfig.getInstance().getInitCfg();
        return cfg == null ? 0 : cfg.getOpenCustom();
    }

    /** The home tabs to show, or null before the init config came (then the layout decides). */
    public List<Integer> getHomeTabs() {
        InitCfgResponse.InitCfg cfg = AppConfig.getInstance().getInitCfg();
        if (cfg == null) {
            return null;
        }
        List<Integer> tabs = new ArrayList<>();
        for (int tab : HOME_TABS) {
            if (!contains(cfg.getNotabs(), tab)) {
                tabs.add(tab);
            }
        }
        return tabs;
    }

    /** The pay modes the init config offers on Android, in its order. */
    public List<PayMode> getPayModes() {
        List<PayMode> modes = new ArrayList<>();
        InitCfgResponse.InitCfg cfg = AppConfig.getInstance().getInitCfg();
        if (cfg != null && cfg.getPay() != null && cfg.getPay().getAndorid() != null) {
            for (int id : cfg.getPay().getAndorid()) {
                for (PayMode mode : PayMode.values()) {
                    if (mode.getId() == id) {
                        modes.add(mode);
                    }
                }
            }
        }
        return modes;
    }

    public PayMode getDefaultPayMode() {
        List<PayMode> modes = getPayModes();
        return modes.isEmpty() ? null : modes.get(0);
    }

    public PayMode getPayMode() {
        return getDefaultPayMode();
    }

    private static boolean contains(int[] values, int value) {
        if (values != null) {
            for (int v : values) {
                if (v == value) {
                    return true;
                }
            }
        }
        return false;
    }
}
