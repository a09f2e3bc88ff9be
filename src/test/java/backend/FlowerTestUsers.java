package backend;

/**
 * Test access to the flower backend's users: set what a test needs (gender, diamonds,
 * certification) and read what a call left behind.
 */
public final class FlowerTestUsers {
    private FlowerTestUsers() {
    }

    /** The id of the user signed in with this phone. */
    public static String userId(String phone) {
        for (FlowerRoutes.User u : FlowerRoutes.USERS.values()) {
            if (phone.equals(u.phone)) {
                return u.account.userId;
            }
        }
        throw new IllegalStateException("not signed in: " + phone);
    }

    static FlowerRoutes.User user(String userId) {
        return FlowerRoutes.USERS.get(userId);
    }

    public static void setGender(String userId, int gender) {
        user(userId).account.gender = gender;
    }

    public static void setDiamonds(String userId, long diamonds) {
        user(userId).account.diamondsNum = diamonds;
    }

    public static long diamonds(String userId) {
        return user(userId).account.diamondsNum;
    }

    public static long coins(String userId) {
        return user(userId).account.coinsNum;
    }

    /** -1 no VIP, 0 silver, 1 gold. */
    public static void setVipType(String userId, int vipType) {
        user(userId).account.vipType = vipType;
    }

    public static void setCertified(String userId, boolean certified) {
        user(userId).setting.liveCertificationStatus = certified ? 1 : 0;
    }

    public static String nickname(String userId) {
        return user(userId).account.nickname;
    }

    /** The id of the user with this nickname. */
    public static String named(String nickname) {
        for (FlowerRoutes.User u : FlowerRoutes.USERS.values()) {
            if (nickname.equals(u.account.nickname)) {
                return u.account.userId;
            }
        }
        throw new IllegalStateException("no user named " + nickname);
    }

    /** Ends every call still ringing or talking, so the seeded users are free again. */
    public static void endCalls() {
        FlowerCallRoutes.CHANNELS.values().forEach(FlowerCallRoutes::hangUp);
    }

    public static void setGoddessCertified(String userId, boolean certified) {
        user(userId).setting.gooddessCertificationStatus = certified ? 1 : 0;
    }

    /** A seeded, certified user of the gender who is not in a call, played by the backend. */
    public static String seeded(int gender) {
        for (FlowerRoutes.User u : FlowerRoutes.USERS.values()) {
            if (FlowerCallRoutes.simulated(u) && u.account.gender == gender && u.setting.liveCertificationStatus == 1
                    && !FlowerCallRoutes.busy(u, null)) {
                return u.account.userId;
            }
        }
        throw new IllegalStateException("no seeded user of gender " + gender);
    }

    /** How the call on the channel stands: RINGING, CONNECTED, ENDED, REFUSED or CANCELLED. */
    public static String callState(String channelId) {
        FlowerCallRoutes.Channel c = FlowerCallRoutes.CHANNELS.get(channelId);
        c.open();
        return c.state.name();
    }

    /** A seeded user of the gender who has not passed the live certification. */
    public static String seededUncertified(int gender) {
        for (FlowerRoutes.User u : FlowerRoutes.USERS.values()) {
            if (FlowerCallRoutes.simulated(u) && u.account.gender == gender && u.setting.liveCertificationStatus != 1
                    && !FlowerCallRoutes.busy(u, null)) {
                return u.account.userId;
            }
        }
        throw new IllegalStateException("no uncertified seeded user of gender " + gender);
    }

    /** Ends every call still open, so the backend's users are free again. */
    public static void endAllCalls() {
        for (FlowerCallRoutes.Channel c : FlowerCallRoutes.CHANNELS.values()) {
            synchronized (c) {
                FlowerCallRoutes.hangUp(c);
            }
        }
    }

    /** The last report the backend took. */
    public static com.meldatra.flower.http.request.ReportReq lastReport() {
        return FlowerCallRoutes.REPORTS.isEmpty() ? null : FlowerCallRoutes.REPORTS.get(FlowerCallRoutes.REPORTS.size() - 1);
    }

    /** The user wrote to the other, as her own device announces each message. */
    public static void wrote(String from, String to) {
        FlowerMessageRoutes.SENT.computeIfAbsent(from, k -> new java.util.concurrent.ConcurrentHashMap<>()).merge(to, 1, Integer::sum);
    }

    /** The connected call on the channel has been going on for the seconds. */
    public static void talkedFor(String channelId, long seconds) {
        FlowerCallRoutes.CHANNELS.get(channelId).connectedAt = System.currentTimeMillis() - seconds * 1000;
    }

    /** The user's intro video and its cover as the backend keeps them, null when none. */
    public static String[] videoIntro(String userId) {
        return FlowerCallRoutes.VIDEO_INTROS.get(userId);
    }

    public static void setPower(String userId, long power) {
        user(userId).account.powerNum = power;
    }

    public static long power(String userId) {
        return user(userId).account.powerNum;
    }

    /** As if the man had signed in on his seven new-user days before today. */
    public static void finishNewUserDays(String userId) {
        user(userId).newUserSignedDays = 7;
        user(userId).lastSignDay = java.time.LocalDate.now().minusDays(1);
    }

    public static int luckCards(String userId) {
        return FlowerRewardRoutes.LUCK_CARDS.getOrDefault(userId, 0);
    }

    /** The plans of the user's recharge orders. */
    public static java.util.List<Integer> orderedPlans(String userId) {
        java.util.List<Integer> plans = new java.util.ArrayList<>();
        FlowerRewardRoutes.ORDERS.values().stream().filter(o -> o.userId.equals(userId)).forEach(o -> plans.add(o.configId));
        return plans;
    }

    public static boolean online(String userId) {
        return FlowerPush.online(user(userId));
    }

    /** As if the user's last heartbeat had come the push timeout ago. */
    public static void heartbeatsStopped(String userId) {
        FlowerPush.LAST_SEEN.computeIfPresent(userId, (k, seen) -> seen - FlowerPush.TIMEOUT_MILLIS);
    }

    /** Sets the version of the app's latest release; answers the one it replaced. */
    public static String release(String version) {
        String old = FlowerRoutes.latestVersion;
        FlowerRoutes.latestVersion = version;
        return old;
    }

    /** The user called on the channel refuses it, as their device does. */
    public static void refuses(String channelId) {
        FlowerCallRoutes.Channel c = FlowerCallRoutes.CHANNELS.get(channelId);
        synchronized (c) {
            FlowerCallRoutes.refuse(c, c.callee);
        }
    }

    /** The caller on the channel cancels it while it rings, as their device does. */
    public static void cancels(String channelId) {
        FlowerCallRoutes.Channel c = FlowerCallRoutes.CHANNELS.get(channelId);
        synchronized (c) {
            FlowerCallRoutes.leave(c, c.caller);
        }
    }

    /** The user sends the other a gift, as their device does. */
    public static void sendsGift(String from, String to, int giftId) {
        BackendServer.Request r = new BackendServer.Request("POST", "/", new byte[0]);
        r.params.put("targetUserId", to);
        r.params.put("giftId", String.valueOf(giftId));
        FlowerCallRoutes.sendGift(user(from), r);
    }

    /** The operator's call: the server is going down for maintenance. */
    public static void serverMaintenance() {
        FlowerPush.maintenance();
    }

    /** The operator's call: the user's video on the channel breaks the rules. */
    public static void illegalVideo(String channelId, String userId) {
        FlowerCallRoutes.illegalVideo(FlowerCallRoutes.CHANNELS.get(channelId), user(userId));
    }
}
