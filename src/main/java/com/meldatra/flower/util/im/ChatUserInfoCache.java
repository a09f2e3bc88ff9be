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
    private static volatile CustomersInfo customers;
    private static final Set<String> SAID_HI = new HashSet<>();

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
}
