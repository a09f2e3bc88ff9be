/*
 * Provides fixed user ids and names for official accounts, plus static checks that classify a
 * given user id. The CUSTOM and system-message ids are chosen by reading ApiUrls.serverType at
 * each call, so a change to serverType changes later results without any reset. isOfficialId also
 * compares against the uid held by AppSession.getInstance(). Every check that takes an id calls
 * equals on it and throws NullPointerException for null, except isShowId.
 */
package com.netease.nim.uikit.bean;

import android.text.TextUtils;

import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;

public class SystemMessageConfig {
    /*
     * userid
     */
    private static final String CUSTOM_UID_ONLINE = "300000035";
    private static final String CUSTOM_UID_OFFLINE = "10000207";
    private static final String SYSTEM_MESSAGE_UID_ONLINE = "10000";
    private static final String SYSTEM_MESSAGE_UID_OFFLINE = "10000";
    public static final String STRANGER_UID = "123460";
    public static final String SWEET_CIRCLE_MSG_UID = "10011";
    public static final String SWEET_CIRCLE_UID = "10012";

    public static final String SYSTEM_MESSAGE_NAME = "官方消息";
    public static final String SYSTEM_TIPS = "911";
    public static final String OFFICIAL_ASSISTANT_NAME = "官方小助手";
    public static final String OFFICIAL_ASSISTANT_UID = "10005";

    /**
     * True only for the two SWEET_CIRCLE ids and STRANGER_UID; userid must be non-null.
     */
    public static boolean isMsgTitleUI(String userid) {
        /*
         * 甜蜜圈 和 消息页面
         */
        if (userid.equals(SWEET_CIRCLE_UID) ||
                userid.equals(SWEET_CIRCLE_MSG_UID) ||
                userid.equals(STRANGER_UID))
            return true;
        return false;
    }

    /**
     * TextUtils.isEmpty screens out null and empty first, so this check never throws. It then
     * rejects SYSTEM_TIPS and whichever custom uid the current serverType selects.
     */
    public static boolean isShowId(String userid) {
        if (!TextUtils.isEmpty(userid) && !userid.equals(SYSTEM_TIPS) && !userid.equals(getCustomUid())) {
            return true;
        }
        return false;
    }

    /**
     * serverType 0 picks the online id; 1 and any other value, such as 2, fall back to the offline
     * id.
     */
    public static String getCustomUid() {
        int type = ApiUrls.serverType;
        if (type == 1) {
            return CUSTOM_UID_OFFLINE;
        } else if (type == 0) {
            return CUSTOM_UID_ONLINE;
        }
        return CUSTOM_UID_OFFLINE;
    }

    /**
     * Unlike getCustomUid, every value other than 1 picks the online id. Both constants hold the
     * same string, so the result does not change with serverType.
     */
    public static String getSystemMessageUid() {
        if (ApiUrls.serverType == 1)
            return SYSTEM_MESSAGE_UID_OFFLINE;
        else
            return SYSTEM_MESSAGE_UID_ONLINE;
    }

    /**
     * getUid() + "" converts the uid to its decimal string, so 42 compares as "42", and the user's
     * own id also passes this check.
     */
    public static boolean isOfficialId(String userid) {
        return userid.equals(getSystemMessageUid()) ||
                userid.equals(SYSTEM_TIPS) ||
                userid.equals(STRANGER_UID) ||
                userid.equals(SWEET_CIRCLE_MSG_UID) ||
                userid.equals(SWEET_CIRCLE_UID) ||
                userid.equals(AppSession.getInstance().getUid() + "");
    }
    //消息列表显示的官方消息白名单
    public static boolean isOfficialIdShow(String userid) {

        // Uses the same list as isOfficialId minus SYSTEM_TIPS and the current user's uid, so
        // those two ids pass isOfficialId but fail here.
        return userid.equals(getSystemMessageUid()) ||
                userid.equals(STRANGER_UID) ||
                userid.equals(SWEET_CIRCLE_MSG_UID) ||
                userid.equals(SWEET_CIRCLE_UID);
    }

}
