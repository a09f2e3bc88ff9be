// Stand-in backend: the flower app's wheel-game rooms, grab-treasure draws, weekly sign-in rewards, recharge
// orders and the recharge web pages.
package backend;

import com.meldatra.flower.http.model.AwardVo;
import com.meldatra.flower.http.model.GrabTreasureEntranceData;
import com.meldatra.flower.http.model.RedPacketModel;
import com.meldatra.flower.http.model.SignDailyTaskModel;
import com.meldatra.flower.http.model.TurnActivityConfigModel;
import com.meldatra.flower.http.model.TurnTableExchangePowerModel;
import com.meldatra.flower.http.model.TurnTableUser;
import com.meldatra.flower.http.model.WeeklySignResultModel;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import static backend.FlowerRoutes.BALANCE_TOO_LOW;
import static backend.FlowerRoutes.error;
import static backend.FlowerRoutes.ok;
import static backend.FlowerRoutes.signedIn;
import static lib.app.core.http.FlowerApi.*;

/**
 * The wheel game: each room runs rounds; a user joins a round by paying its fee in power, the
 * backend seats two of its own players at the start of each round, and the round is drawn when the
 * table is full or the join time is up (the last one left wins every fee). The room's events go
 * out as chat-room messages through the IM server (system property "nim.server"), and each round
 * opens a red packet of power. Power bags are bought with diamonds. Grab treasure draws awards for
 * luck cards or diamonds. A man's new-user days each give coins once; after them he signs in weekly. Recharge orders
 * are made here and paid only by the billing service (which never pays in the stand-in), so no
 * diamonds are added; the pay pages are served under h5/.
 */
final class FlowerRewardRoutes {
    static final int PRICES_CHANGED = 340001;
    static final int JOIN_PRICE = 10;
    static final int TOTAL_JOIN = 3;
    static final long JOIN_TIME = 60_000;
    static final int POWER_BAG_PRICE = 20;
    static final long FIRST_ROOM = 1;
    private static final int[] DRAW_COST = {10, 90, 850};

    /** One wheel room and its current round. */
    static final class Room {
        final long id;
        long turn;
        long joinEnds;
        /** 0 while the round takes joins, else when its spin ends. */
        long animationEnds;
        final List<FlowerRoutes.User> joined = new ArrayList<>();
        List<TurnTableUser> rewardUsers = new ArrayList<>();
        int award;
        long packetEnds;
        final Set<String> robbed = new HashSet<>();

        Room(long id) {
            this.id = id;
        }
    }

    /** A recharge order: its diamonds or VIP are given only when the billing service reports it paid. */
    static final class Order {
        final String userId;
        final int configId;

        Order(String userId, int configId) {
            this.userId = userId;
            this.configId = configId;
        }
    }

    /** A man's weekly sign-in: days claimed in this week's cycle and the day of the last claim. */
    static final class Weekly {
        int claimed;
        LocalDate last;
    }

    static final Map<Long, Room> ROOMS = new ConcurrentHashMap<>();
    static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    static final Map<String, Integer> LUCK_CARDS = new ConcurrentHashMap<>();
    static final Map<String, Map<String, Integer>> BACKPACKS = new ConcurrentHashMap<>();
    private static final Map<String, Weekly> WEEKLY = new ConcurrentHashMap<>();
    private static final Map<String, LocalDate> NEW_USER_REWARDED = new ConcurrentHashMap<>();
    /** configId → {fen, diamonds or VIP days}; 1-3 diamonds, 11-13 VIP. */
    static final Map<Integer, int[]> PLANS = new LinkedHashMap<>();
    static final int OFFER_PLAN = 1;
    private static final Random RANDOM = new Random();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "turntable");
        t.setDaemon(true);
        return t;
    });

    static {
        PLANS.put(1, new int[]{600, 60});
        PLANS.put(2, new int[]{3000, 300});
        PLANS.put(3, new int[]{9800, 980});
        PLANS.put(11, new int[]{3000, 30});
        PLANS.put(12, new int[]{8000, 90});
        PLANS.put(13, new int[]{15000, 180});
    }

    private FlowerRewardRoutes() {
    }

    private static void route(BackendServer server, String path, BackendServer.Route route) {
        server.route("/" + path, route);
    }

    static void register(BackendServer server) {
        route(server, TURNTABLE_CONFIG, signedIn((u, r) -> config(room(r))));
        route(server, TURNTABLE_JOIN, signedIn(FlowerRewardRoutes::join));
        route(server, TURNTABLE_PACKET, signedIn((u, r) -> packet(u, room(r))));
        route(server, TURNTABLE_PACKET_OPEN, signedIn(FlowerRewardRoutes::openPacket));
        route(server, TURNTABLE_POWER_BAG, signedIn(FlowerRewardRoutes::powerBag));
        route(server, TURNTABLE_MESSAGE, signedIn(FlowerRewardRoutes::message));
        route(server, TREASURE_ENTRANCE, signedIn((u, r) -> ok(entrance(u))));
        route(server, TREASURE_ORDER, signedIn((u, r) -> draw(u, r.intParam("drawNum", 1), r.intParam("orderType", 2))));
        route(server, TREASURE_GRAB, signedIn((u, r) -> draw(u, r.intParam("times", 1), r.intParam("treasureType", 2))));
        route(server, WEEKLY_SIGN_REWARD, signedIn(FlowerRewardRoutes::receiveWeekly));
        route(server, NEW_USER_REWARD, signedIn(FlowerRewardRoutes::receiveNewUserReward));
        route(server, PAY_ORDER, signedIn(FlowerRewardRoutes::payOrder));
        route(server, "h5/recharge-dialog", r -> payPage("充值钻石", 1, 3, 1));
        route(server, "h5/vip-recharge-page/0", r -> payPage("开通VIP", 11, 13, 2));
        route(server, "h5/vip-recharge-page/1", r -> payPage("升级VIP", 13, 13, 2));
    }

    // ---- the wheel game

    private static Room room(BackendServer.Request r) {
        long id = Long.parseLong(r.param("roomId", "0"));
        if (id != FIRST_ROOM) {
            return null;
        }
        return ROOMS.computeIfAbsent(id, key -> {
            Room room = new Room(key);
            synchronized (room) {
                newTurn(room);
            }
            return room;
        });
    }

    /** A round opens: two of the backend's players sit down, the join time and the red packet start. */
    private static void newTurn(Room room) {
        room.turn++;
        room.joined.clear();
        room.rewardUsers = new ArrayList<>();
        room.animationEnds = 0;
        for (FlowerRoutes.User u : FlowerRoutes.USERS.values()) {
            if (room.joined.size() < TOTAL_JOIN - 1 && FlowerCallRoutes.simulated(u)) {
                room.joined.add(u);
            }
        }
        room.joinEnds = System.currentTimeMillis() + JOIN_TIME;
        room.packetEnds = room.joinEnds;
        room.robbed.clear();
        timeUp(room, room.turn);
    }

    /** At the end of the join time a round a user joined is drawn; one of only the backend's players waits on. */
    private static void timeUp(Room room, long turn) {
        TIMER.schedule(() -> {
            synchronized (room) {
                if (room.turn != turn || room.animationEnds != 0) {
                    return;
                }
                if (room.joined.stream().anyMatch(u -> !FlowerCallRoutes.simulated(u))) {
                    draw(room);
                } else {
                    room.joinEnds = System.currentTimeMillis() + JOIN_TIME;
                    timeUp(room, turn);
                }
            }
        }, Math.max(0, room.joinEnds - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
    }

    /** The seats are drawn in a random order, the last one left wins the fees; a new round follows the spin. */
    private static void draw(Room room) {
        List<FlowerRoutes.User> order = new ArrayList<>(room.joined);
        Collections.shuffle(order, RANDOM);
        room.rewardUsers = users(order);
        room.award = room.joined.size() * JOIN_PRICE;
        order.get(order.size() - 1).account.powerNum += room.award;
        long spin = (order.size() - 1) * 7000L + 5000L;
        room.animationEnds = System.currentTimeMillis() + spin;
        Map<String, Object> open = new LinkedHashMap<>();
        open.put("joinedUsers", users(room.joined));
        open.put("rewardUsers", room.rewardUsers);
        open.put("rewardNumber", room.award);
        say(room, 7, open);
        long turn = room.turn;
        TIMER.schedule(() -> {
            synchronized (room) {
                if (room.turn == turn) {
                    newTurn(room);
                    say(room, 6, null);
                }
            }
        }, spin, TimeUnit.MILLISECONDS);
    }

    private static List<TurnTableUser> users(List<FlowerRoutes.User> list) {
        List<TurnTableUser> users = new ArrayList<>();
        for (FlowerRoutes.User u : list) {
            users.add(new TurnTableUser(u.account.avatar, u.account.nickname, u.account.userId));
        }
        return users;
    }

    /** A room message (ImMessageModel) from the system account to everyone in the room. */
    private static void say(Room room, int type, Object content) {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("messageType", type);
        model.put("content", content == null ? null : BackendServer.GSON.toJson(content));
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("from", "system");
        message.put("room", String.valueOf(room.id));
        message.put("content", BackendServer.GSON.toJson(model));
        @SuppressWarnings("unchecked")
        Consumer<String> server = (Consumer<String>) System.getProperties().get("nim.server");
        if (server != null) {
            server.accept(BackendServer.GSON.toJson(message));
        }
    }

    private static Object config(Room room) {
        if (room == null) {
            return error(404, "房间不存在");
        }
        synchronized (room) {
            TurnActivityConfigModel m = new TurnActivityConfigModel();
            long now = System.currentTimeMillis();
            m.roomId = (int) room.id;
            m.turn = room.turn;
            m.joinFlag = room.animationEnds == 0;
            m.joinPrice = JOIN_PRICE;
            m.totalJoin = TOTAL_JOIN;
            m.powerPacketDiamond = POWER_BAG_PRICE;
            m.joinedUsers = users(room.joined);
            m.gameTime = Math.max(0, room.joinEnds - now);
            m.rewardUsers = room.rewardUsers;
            m.awardPower = room.award;
            m.animationRemain = Math.max(0, room.animationEnds - now);
            return ok(m);
        }
    }

    private static Object join(FlowerRoutes.User u, BackendServer.Request r) {
        Room room = room(r);
        if (room == null) {
            return error(404, "房间不存在");
        }
        synchronized (room) {
            if (u.account.powerNum < JOIN_PRICE) {
                return error(BALANCE_TOO_LOW, "体力不足");
            }
            if (room.animationEnds != 0 || room.turn != r.intParam("turn", -1)) {
                return error(300020, "本局已开奖，请等待下一局");
            }
            if (room.joined.contains(u)) {
                return error(300021, "您已加入游戏！");
            }
            if (room.joined.size() >= TOTAL_JOIN) {
                return error(300022, "人数已满，请等待下一局");
            }
            u.account.powerNum -= JOIN_PRICE;
            room.joined.add(u);
            Map<String, Object> joined = new LinkedHashMap<>();
            joined.put("joinedUser", users(Collections.singletonList(u)).get(0));
            joined.put("joinedUsers", users(room.joined));
            say(room, 6, joined);
            if (room.joined.size() == TOTAL_JOIN) {
                draw(room);
            }
            return ok(null);
        }
    }

    private static Object packet(FlowerRoutes.User u, Room room) {
        if (room == null) {
            return error(404, "房间不存在");
        }
        synchronized (room) {
            RedPacketModel m = new RedPacketModel();
            m.robPacketFlag = System.currentTimeMillis() < room.packetEnds && !room.robbed.contains(u.account.userId);
            m.robPacketRemain = room.packetEnds;
            return ok(m);
        }
    }

    private static Object openPacket(FlowerRoutes.User u, BackendServer.Request r) {
        Room room = room(r);
        if (room == null) {
            return error(404, "房间不存在");
        }
        synchronized (room) {
            if (System.currentTimeMillis() >= room.packetEnds || !room.robbed.add(u.account.userId)) {
                return error(300023, "红包已领完");
            }
            int power = 5 + RANDOM.nextInt(16);
            u.account.powerNum += power;
            return ok(power);
        }
    }

    private static Object powerBag(FlowerRoutes.User u, BackendServer.Request r) {
        synchronized (u) {
            if (u.account.diamondsNum < POWER_BAG_PRICE) {
                return error(BALANCE_TOO_LOW, "钻石不足，请先充值");
            }
            u.account.diamondsNum -= POWER_BAG_PRICE;
            int power = 20;
            int luck = RANDOM.nextInt(11);
            u.account.powerNum += power + luck;
            return ok(new TurnTableExchangePowerModel(u.account.userId, u.account.nickname, power, luck));
        }
    }

    private static Object message(FlowerRoutes.User u, BackendServer.Request r) {
        Room room = ROOMS.get(Long.parseLong(r.param("targetId", "0")));
        String text = r.param("msgContent", "");
        if (room == null || text.isEmpty()) {
            return error(404, "房间不存在");
        }
        return ok(null);
    }

    // ---- grab treasure

    private static GrabTreasureEntranceData entrance(FlowerRoutes.User u) {
        GrabTreasureEntranceData d = new GrabTreasureEntranceData();
        d.num = LUCK_CARDS.getOrDefault(u.account.userId, 0);
        d.oneDrawCostDiamond = DRAW_COST[0];
        d.tenDrawCostDiamond = DRAW_COST[1];
        d.hundredDrawCostDiamond = DRAW_COST[2];
        return d;
    }

    /** orderType 1 pays one draw with a luck card, 2 pays 1, 10 or 100 draws with diamonds. */
    private static Object draw(FlowerRoutes.User u, int times, int orderType) {
        synchronized (u) {
            String id = u.account.userId;
            if (orderType == 1) {
                int cards = LUCK_CARDS.getOrDefault(id, 0);
                if (times != 1 || cards == 0) {
                    return error(PRICES_CHANGED, "手气卡不足，价格已更新");
                }
                LUCK_CARDS.put(id, cards - 1);
            } else {
                int cost = times == 1 ? DRAW_COST[0] : times == 10 ? DRAW_COST[1] : times == 100 ? DRAW_COST[2] : -1;
                if (cost < 0) {
                    return error(PRICES_CHANGED, "价格已更新");
                }
                if (u.account.diamondsNum < cost) {
                    return error(BALANCE_TOO_LOW, "钻石不足，请先充值");
                }
                u.account.diamondsNum -= cost;
            }
            List<AwardVo> awards = new ArrayList<>();
            for (int i = 0; i < times; i++) {
                AwardVo a = award(RANDOM.nextInt(100));
                awards.add(a);
                if (a.awardType == 0) {
                    LUCK_CARDS.merge(id, a.num, Integer::sum);
                } else if (a.awardType == 2) {
                    u.account.diamondsNum += a.num;
                } else {
                    BACKPACKS.computeIfAbsent(id, k -> new ConcurrentHashMap<>()).merge(a.awardName, a.num, Integer::sum);
                }
            }
            return ok(awards);
        }
    }

    /** The award pool by a roll of 0-99: cards, diamonds, chat cards and gifts, rarer as they are worth more. */
    private static AwardVo award(int roll) {
        AwardVo a = new AwardVo();
        a.num = 1;
        if (roll < 30) {
            a.awardType = 2;
            a.awardId = 1;
            a.awardName = "钻石";
            a.num = 5;
        } else if (roll < 50) {
            a.awardType = 0;
            a.awardId = 2;
            a.awardName = "手气卡";
        } else if (roll < 70) {
            a.awardType = 4;
            a.awardId = 3;
            a.awardName = "私聊卡";
        } else if (roll < 85) {
            a.awardType = 5;
            a.awardId = 4;
            a.awardName = "语音卡";
        } else if (roll < 97) {
            a.awardType = 3;
            a.awardId = 5;
            a.awardName = "视频卡";
        } else {
            a.awardType = 1;
            a.awardId = 13;
            a.giftId = 7;
            a.awardName = "超级跑车";
        }
        a.diamondsValue = a.awardType == 2 ? a.num : 10;
        return a;
    }

    // ---- weekly sign-in

    /** The reward type of each weekly day: 6 luck card, 2 diamonds, 3 video, 5 chat, 7 voice card. */
    private static final int[] WEEKLY_TYPES = {6, 2, 3, 6, 5, 7, 2};

    /** After the seven new-user days, the week's seven rewards: today's is claimable (status 1) until claimed. */
    static void fillWeekly(FlowerRoutes.User u, SignDailyTaskModel model) {
        Weekly w = WEEKLY.computeIfAbsent(u.account.userId, k -> new Weekly());
        LocalDate today = LocalDate.now();
        boolean claimable = !today.equals(w.last);
        if (claimable && w.claimed == 7) {
            w.claimed = 0;
        }
        model.signedWeekLyDays = w.claimed;
        model.weekLyRewardsSignEd = claimable;
        model.weeklySignVoList = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            SignDailyTaskModel.WeeklySignVoListBean b = new SignDailyTaskModel.WeeklySignVoListBean();
            b.day = day;
            b.rewardsType = WEEKLY_TYPES[day - 1];
            b.rewards = b.rewardsType == 2 ? day * 10 : 1;
            b.giftName = weeklyName(b.rewardsType);
            b.taskStatus = day <= w.claimed ? 200 : day == w.claimed + 1 && claimable ? 1 : 0;
            model.weeklySignVoList.add(b);
        }
    }

    private static String weeklyName(int type) {
        return type == 6 ? "手气卡" : type == 2 ? "钻石" : type == 3 ? "视频卡" : type == 5 ? "私聊卡" : "语音卡";
    }

    private static Object receiveWeekly(FlowerRoutes.User u, BackendServer.Request r) {
        Weekly w = WEEKLY.get(u.account.userId);
        int day = r.intParam("day", 0);
        synchronized (u) {
            if (w == null || LocalDate.now().equals(w.last) || day != w.claimed + 1) {
                return error(300030, "今日奖励已领取");
            }
            w.claimed = day;
            w.last = LocalDate.now();
            WeeklySignResultModel m = new WeeklySignResultModel();
            m.rewardType = WEEKLY_TYPES[day - 1];
            m.amount = m.rewardType == 2 ? day * 10 : 1;
            m.giftName = weeklyName(m.rewardType);
            m.describe = m.giftName + "x" + m.amount;
            if (m.rewardType == 6) {
                LUCK_CARDS.merge(u.account.userId, m.amount, Integer::sum);
            } else if (m.rewardType == 2) {
                u.account.diamondsNum += m.amount;
            } else {
                BACKPACKS.computeIfAbsent(u.account.userId, k -> new ConcurrentHashMap<>()).merge(m.giftName, m.amount, Integer::sum);
            }
            return ok(Collections.singletonList(m));
        }
    }

    /** A man in his new-user week gets the coins of the day he signed, once a day. */
    private static Object receiveNewUserReward(FlowerRoutes.User u, BackendServer.Request r) {
        synchronized (u) {
            boolean inWeek = u.newUserSignedDays > 0 && (u.newUserSignedDays < 7 || LocalDate.now().equals(u.lastSignDay));
            if (!inWeek || LocalDate.now().equals(NEW_USER_REWARDED.get(u.account.userId))) {
                return error(300031, "奖励已领取");
            }
            NEW_USER_REWARDED.put(u.account.userId, LocalDate.now());
            u.account.coinsNum += u.newUserSignedDays * 10;
            return ok(null);
        }
    }

    // ---- recharge

    /** The order of a plan, in the form the billing service takes it. */
    private static Object payOrder(FlowerRoutes.User u, BackendServer.Request r) {
        int[] plan = PLANS.get(r.intParam("configId", 0));
        if (plan == null) {
            return error(300040, "充值项不存在");
        }
        String no = UUID.randomUUID().toString().replace("-", "");
        ORDERS.put(no, new Order(u.account.userId, r.intParam("configId", 0)));
        return ok("out_trade_no=" + no + "&total_amount=" + plan[0] / 100.0 + "&subject=" + plan[1]);
    }

    /** A pay page: one button per plan; a tap asks the app (bridge handler "pay") to pay it. */
    private static String payPage(String title, int firstPlan, int lastPlan, int rechargeType) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h3>").append(title).append("</h3>");
        for (Map.Entry<Integer, int[]> e : PLANS.entrySet()) {
            if (e.getKey() >= firstPlan && e.getKey() <= lastPlan) {
                String request = "{\"configId\":" + e.getKey() + ",\"payChannelType\":1,\"rechargeType\":" + rechargeType + "}";
                html.append("<button data-plan='").append(request).append("' onclick='WVJBInterface.call(\"pay\", this.dataset.plan)'>")
                        .append(rechargeType == 1 ? e.getValue()[1] + "钻石" : e.getValue()[1] + "天VIP")
                        .append(" ¥").append(e.getValue()[0] / 100).append("</button>");
            }
        }
        return html.append("</body></html>").toString();
    }
}
