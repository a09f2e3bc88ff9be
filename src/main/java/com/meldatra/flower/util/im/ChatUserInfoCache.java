package com.meldatra.flower.util.im;

import com.meldatra.flower.http.model.CustomersInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What the chats know about other users: the customer-service accounts and whom the user has
 * greeted.
 */
public final class ChatUserInfoCache {
    private static long violationWarnTime;
    private static volatile CustomersInfo customers;
    private static final Set<String> SAID_HI = new HashSet<>();
    private static final Set<String> PINNED = new HashSet<>();
    private static String greetImage;
    private static final List<String> NO_TIPS = new ArrayList<>();

    private ChatUserInfoCache() {
    }

    public static void setCustomers(CustomersInfo info) {
        customers = info;
    }

    public static List<String> getCustomerServiceIds() {
        CustomersInfo info = customers;
        return info == null || info.getCustomerServiceAccounts() == null ? null : new ArrayList<>(info.getCustomerServiceAccounts());
    }

    public static List<String> getUserIds() {
        return getCustomerServiceIds();
    }

    public static List<String> getSpecialAccounts() {
        return getCustomerServiceIds();
    }

    public static synchronized void addSayHiUser(String userId) {
        SAID_HI.add(userId);
    }

    public static synchronized boolean hasSaidHi(String userId) {
        return SAID_HI.contains(userId);
    }

    public static boolean isSayHiSent(String userId) {
        return hasSaidHi(userId);
    }

    public static synchronized boolean isPinned(String userId) {
        return PINNED.contains(userId);
    }

    public static synchronized void setPinned(String userId, boolean pinned) {
        if (pinned) {
            PINNED.add(userId);
        } else {
            PINNED.remove(userId);
        }
    }

    /** The users whose chat no longer shows the cost tips. */
    public static synchronized List<String> getNoTipsUsers() {
        return new ArrayList<>(NO_TIPS);
    }

    public static synchronized void addNoTipsUser(String userId) {
        if (!NO_TIPS.contains(userId)) {
            NO_TIPS.add(userId);
        }
    }

    /** The customer service's greeting: the gold VIPs' one for a gold VIP (vipType 1). */
    public static String buildContent(int vipType) {
        CustomersInfo info = customers;
        if (info == null) {
            return "";
        }
        return vipType == 1 && info.getGoldVipMsg() != null ? info.getGoldVipMsg() : info.getDefaultMsg();
    }

    /** The signed-in user has a chat with the user. */
    public static boolean hasConversation(String userId) {
        return com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.msg.MsgService.class)
                .queryRecentContact(userId, com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P) != null;
    }

    /** The picture a woman greets with, offered again next time. */
    public static synchronized void cacheGreetImage(String url) {
        greetImage = url;
    }

    /** When the family head last looked at the violation warning; later violations warn again. */
    public static synchronized void saveViolationWarnTime(long time) {
        violationWarnTime = time;
    }

    public static synchronized long getFamilyRefreshTime() {
        return violationWarnTime;
    }
}
