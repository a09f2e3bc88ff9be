// Stand-in backend: the flower app's mine routes (own profile editing, chat settings, account security, certifications).
package backend;

import com.meldatra.flower.http.model.AccountSecurityModel;
import com.meldatra.flower.http.model.BlackListModel;
import com.meldatra.flower.http.model.ChatSettingModel;
import com.meldatra.flower.http.model.RealCertificationMedol;
import com.meldatra.flower.http.model.TargetUserDetailInfo;
import com.meldatra.flower.http.model.TaskCompleteRedDot;
import com.meldatra.flower.http.request.ChatSettingReq;
import com.meldatra.flower.http.request.ModifyUserDetailInfoRequest;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static app.common.core.socket.SocketManager.TASK_RED;
import static lib.app.core.http.FlowerMineApi.*;

/**
 * What a user keeps about themself beyond the account: the profile fields of the edit screen,
 * the bound phone and platforms, the live-photo certification (reviewed a while after its commit)
 * and the real-name check.
 */
final class FlowerMineRoutes {
    static final int BAD_VALUE = 300051;
    static final int PHONE_TAKEN = 300052;
    static final int BAD_ID = 300053;
    static final int BAD_PRICE = 300054;
    /** How long a committed live photo waits for its review. */
    static final long REVIEW_MILLIS = 2000;
    static final int MAX_PHOTOS = 9;

    static final class Mine {
        String backgroundImage;
        String birthday;
        int height;
        String professional;
        String figure;
        String character;
        String personalTag;
        String sports;
        String film;
        String meal;
        String reading;
        String wxName;
        String qqName;
        RealCertificationMedol live;
        long liveCommittedAt;
    }

    static final Map<String, Mine> MINE = new ConcurrentHashMap<>();

    private FlowerMineRoutes() {
    }

    static Mine mine(FlowerRoutes.User u) {
        return MINE.computeIfAbsent(u.account.userId, id -> new Mine());
    }

    private static void route(BackendServer server, String path, FlowerRoutes.UserRoute route) {
        server.route("/" + path, FlowerRoutes.signedIn(route));
    }

    static void register(BackendServer server) {
        route(server, MY_DETAIL, (u, r) -> FlowerRoutes.ok(detail(u)));
        route(server, MODIFY_DETAIL, FlowerMineRoutes::modify);
        route(server, CHAT_SETTINGS, (u, r) -> FlowerRoutes.ok(chatSettings(u)));
        route(server, CHAT_SETTINGS_SAVE, FlowerMineRoutes::saveChatSettings);
        route(server, ACCOUNT_SECURITY, (u, r) -> {
            AccountSecurityModel m = new AccountSecurityModel();
            m.phone = u.phone;
            m.wxName = mine(u).wxName;
            m.qqName = mine(u).qqName;
            return FlowerRoutes.ok(m);
        });
        route(server, BIND_PHONE, FlowerMineRoutes::bindPhone);
        route(server, BIND_THIRD, (u, r) -> {
            if ("WEIXIN".equals(r.param("platform"))) {
                mine(u).wxName = r.param("name", "");
            } else {
                mine(u).qqName = r.param("name", "");
            }
            return FlowerRoutes.ok(null);
        });
        route(server, LIVE_CERTIFICATION, (u, r) -> FlowerRoutes.ok(liveCertification(u)));
        route(server, LIVE_CERTIFICATION_COMMIT, FlowerMineRoutes::commitLive);
        route(server, IDENTITY_CERTIFICATION, FlowerMineRoutes::certifyIdentity);
        route(server, BLACKLIST, (u, r) -> FlowerRoutes.ok(blacklist(u)));
    }

    /** The users the user blacklisted in the chats. */
    static BlackListModel blacklist(FlowerRoutes.User u) {
        BlackListModel m = new BlackListModel();
        m.blackUserVoList = new ArrayList<>();
        for (String id : FlowerMessageRoutes.BLACKLISTS.getOrDefault(u.account.userId, Collections.emptySet())) {
            FlowerRoutes.User other = FlowerRoutes.USERS.get(id);
            if (other != null) {
                BlackListModel.BlackUserVoListBean b = new BlackListModel.BlackUserVoListBean();
                b.userId = id;
                b.nickname = other.account.nickname;
                b.avatar = other.account.avatar;
                b.vipType = other.account.vipType;
                m.blackUserVoList.add(b);
            }
        }
        return m;
    }

    // ---- the own profile

    /** The profile as the edit screen reads it: the profile page's detail plus the private fields. */
    static TargetUserDetailInfo detail(FlowerRoutes.User u) {
        Mine m = mine(u);
        TargetUserDetailInfo d = new TargetUserDetailInfo();
        d.userBaseInfoVo = FlowerCallRoutes.base(u, u);
        d.userDataVo = new TargetUserDetailInfo.TargetUserDataInfo();
        FlowerDestinyRoutes.fillDetail(u, u, d);
        TargetUserDetailInfo.TargetUserDataInfo data = d.userDataVo;
        data.birthday = m.birthday;
        data.star = m.birthday == null ? null : zodiac(LocalDate.parse(m.birthday));
        data.height = m.height;
        data.professional = m.professional;
        data.figure = m.figure;
        data.character = m.character;
        data.personalTag = m.personalTag;
        data.interestNewVo.sports = m.sports;
        data.interestNewVo.film = m.film;
        data.interestNewVo.meal = m.meal;
        data.interestNewVo.reading = m.reading;
        d.userAuditBaseInfoVo = new TargetUserDetailInfo.UserAuditBaseInfoVo();
        d.userAuditBaseInfoVo.avatar = u.account.avatar;
        d.userAuditBaseInfoVo.avatarAuditStatus = 1;
        d.userAuditBaseInfoVo.backgroundImage = m.backgroundImage;
        d.userAuditBaseInfoVo.backgroundImageAuditStatus = 1;
        return d;
    }

    private static Object modify(FlowerRoutes.User u, BackendServer.Request r) {
        ModifyUserDetailInfoRequest req = BackendServer.GSON.fromJson(r.bodyText(), ModifyUserDetailInfoRequest.class);
        Mine m = mine(u);
        FlowerDestinyRoutes.Profile p = FlowerDestinyRoutes.profile(u);
        if (req.nickname != null) {
            String nickname = req.nickname.trim();
            if (nickname.isEmpty() || nickname.length() > 12) {
                return FlowerRoutes.error(BAD_VALUE, "昵称需为1-12个字");
            }
            u.account.nickname = nickname;
        }
        if (req.birthday != null) {
            LocalDate birthday;
            try {
                birthday = LocalDate.parse(req.birthday);
            } catch (DateTimeParseException e) {
                return FlowerRoutes.error(BAD_VALUE, "生日格式不正确");
            }
            if (birthday.isAfter(LocalDate.now().minusYears(18))) {
                return FlowerRoutes.error(BAD_VALUE, "未满18岁");
            }
            m.birthday = req.birthday;
            u.account.age = birthday.until(LocalDate.now()).getYears();
        }
        if (req.height != null) {
            if (req.height < 130 || req.height > 210) {
                return FlowerRoutes.error(BAD_VALUE, "身高不正确");
            }
            m.height = req.height;
        }
        if (req.photos != null) {
            if (req.photos.size() > MAX_PHOTOS) {
                return FlowerRoutes.error(BAD_VALUE, "最多上传" + MAX_PHOTOS + "张照片");
            }
            p.photos.clear();
            p.photos.addAll(req.photos);
        }
        if (req.avatar != null) {
            u.account.avatar = req.avatar;
        }
        if (req.backgroundImage != null) {
            m.backgroundImage = req.backgroundImage;
        }
        if (req.intro != null) {
            p.intro = req.intro;
        }
        if (req.topicTag != null) {
            p.topicTag = req.topicTag;
        }
        if (req.professional != null) {
            m.professional = req.professional;
        }
        if (req.figure != null) {
            m.figure = req.figure;
        }
        if (req.character != null) {
            m.character = req.character;
        }
        if (req.personalTag != null) {
            m.personalTag = req.personalTag;
        }
        TargetUserDetailInfo.InterestNewVo interests = req.interestNewVo;
        if (interests != null) {
            p.music = interests.music != null ? interests.music : p.music;
            m.sports = interests.sports != null ? interests.sports : m.sports;
            m.film = interests.film != null ? interests.film : m.film;
            m.meal = interests.meal != null ? interests.meal : m.meal;
            m.reading = interests.reading != null ? interests.reading : m.reading;
        }
        // the base info: a birthday, a job and a photo
        u.account.baseInfoComplete = m.birthday != null && m.professional != null && !m.professional.isEmpty() && !p.photos.isEmpty();
        return FlowerRoutes.ok(detail(u));
    }

    private static final int[] ZODIAC_STARTS = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
    private static final List<String> ZODIACS = Arrays.asList("水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座");

    static String zodiac(LocalDate day) {
        int md = day.getMonthValue() * 100 + day.getDayOfMonth();
        for (int i = ZODIAC_STARTS.length - 1; i >= 0; i--) {
            if (md >= ZODIAC_STARTS[i]) {
                return ZODIACS.get(i);
            }
        }
        return ZODIACS.get(11);
    }

    // ---- chat settings

    /** The call part's settings with the price rules: each tier of prices opens at a level. */
    static ChatSettingModel chatSettings(FlowerRoutes.User u) {
        ChatSettingModel s = FlowerCallRoutes.chatSetting(u);
        s.level = u.account.level;
        s.voiceMinPrice = 10;
        s.voiceUnitPrice = 10;
        s.voicePriceList = Arrays.asList(tier(0, 50), tier(3, 100));
        s.voiceMaxPrice = maxPrice(s.voicePriceList, s.level);
        s.videoMinPrice = 20;
        s.videoUnitPrice = 20;
        s.videoPriceList = Arrays.asList(tier(0, 100), tier(3, 200));
        s.videoMaxPrice = maxPrice(s.videoPriceList, s.level);
        return s;
    }

    private static ChatSettingModel.VoicePriceListBean tier(int minLevel, int maxPrice) {
        ChatSettingModel.VoicePriceListBean t = new ChatSettingModel.VoicePriceListBean();
        t.minLevel = minLevel;
        t.maxPrice = maxPrice;
        return t;
    }

    private static int maxPrice(List<ChatSettingModel.VoicePriceListBean> tiers, int level) {
        int max = 0;
        for (ChatSettingModel.VoicePriceListBean t : tiers) {
            if (level >= t.minLevel) {
                max = Math.max(max, t.maxPrice);
            }
        }
        return max;
    }

    private static boolean priceAllowed(int price, int min, int unit, int max) {
        return price >= min && price <= max && (price - min) % unit == 0;
    }

    private static Object saveChatSettings(FlowerRoutes.User u, BackendServer.Request r) {
        ChatSettingReq req = BackendServer.GSON.fromJson(r.bodyText(), ChatSettingReq.class);
        ChatSettingModel s = chatSettings(u);
        if (req.voicePrice != null && !priceAllowed(req.voicePrice, s.voiceMinPrice, s.voiceUnitPrice, s.voiceMaxPrice)
                || req.videoPrice != null && !priceAllowed(req.videoPrice, s.videoMinPrice, s.videoUnitPrice, s.videoMaxPrice)) {
            return FlowerRoutes.error(BAD_PRICE, "价格超出可设置的范围");
        }
        if (req.voicePrice != null) {
            s.voicePrice = req.voicePrice;
        }
        if (req.videoPrice != null) {
            s.videoPrice = req.videoPrice;
        }
        if (req.voiceChat != null) {
            s.voiceChat = req.voiceChat;
        }
        if (req.videoChat != null) {
            s.videoChat = req.videoChat;
        }
        if (req.tryChat != null) {
            s.tryChat = req.tryChat;
        }
        if (req.viewLocation != null) {
            s.viewLocation = req.viewLocation;
        }
        if (req.viewGift != null) {
            s.viewGift = req.viewGift;
        }
        if (req.sendSMS != null) {
            s.sendSMS = req.sendSMS;
        }
        return FlowerRoutes.ok(null);
    }

    // ---- account security

    private static Object bindPhone(FlowerRoutes.User u, BackendServer.Request r) {
        String phone = r.param("phone", "");
        String code = r.param("code", "");
        if (code.isEmpty() || !code.equals(FlowerRoutes.lastSmsCode(phone))) {
            return FlowerRoutes.error(lib.app.core.http.FlowerApi.WRONG_VERIFY_CODE, "验证码错误");
        }
        if (!FlowerRoutes.bindPhone(u, phone)) {
            return FlowerRoutes.error(PHONE_TAKEN, "该手机号已绑定其他账号");
        }
        System.clearProperty(FlowerRoutes.SMS_OUTBOX + phone);
        return FlowerRoutes.ok(null);
    }

    // ---- certifications

    /**
     * The live certification (status -1 before the first commit, 0 in review, 1 passed, 2 failed);
     * a commit passes its review REVIEW_MILLIS after it was made.
     */
    static RealCertificationMedol liveCertification(FlowerRoutes.User u) {
        Mine m = mine(u);
        if (m.live == null) {
            RealCertificationMedol none = new RealCertificationMedol();
            none.status = -1;
            return none;
        }
        if (m.live.status == 0 && System.currentTimeMillis() - m.liveCommittedAt >= REVIEW_MILLIS) {
            m.live.status = 1;
            u.setting.liveCertificationStatus = 1;
            TaskCompleteRedDot done = new TaskCompleteRedDot();   // the certification task is done
            done.showRed = true;
            done.userId = u.account.userId;
            FlowerPush.send(u, TASK_RED, done);
            if (m.live.avatar != null) {
                u.account.avatar = m.live.avatar;
            }
            if (m.live.backgroundImage != null) {
                m.backgroundImage = m.live.backgroundImage;
            }
        }
        return m.live;
    }

    private static Object commitLive(FlowerRoutes.User u, BackendServer.Request r) {
        String image = r.param("image", "");
        if (!image.startsWith("http")) {
            return FlowerRoutes.error(BAD_VALUE, "请先拍摄认证照片");
        }
        Mine m = mine(u);
        if (m.live != null && m.live.status != 2) {
            return FlowerRoutes.error(BAD_VALUE, m.live.status == 0 ? "认证审核中" : "已通过认证");
        }
        RealCertificationMedol live = new RealCertificationMedol();
        live.userId = Integer.parseInt(u.account.userId);
        live.image = image;
        live.avatar = r.param("avatar");
        live.backgroundImage = r.param("backgroundImage");
        live.createAt = LocalDate.now().toString();
        m.live = live;
        m.liveCommittedAt = System.currentTimeMillis();
        return FlowerRoutes.ok(null);
    }

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    /** A mainland resident ID: 18 characters, a real birth date, and its check character. */
    static boolean validIdNumber(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        try {
            LocalDate.parse(id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
        } catch (DateTimeParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK.charAt(sum % 11);
    }

    private static Object certifyIdentity(FlowerRoutes.User u, BackendServer.Request r) {
        String name = r.param("name", "").trim();
        String id = r.param("idNumber", "").trim();
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
            return FlowerRoutes.error(BAD_ID, "请输入真实姓名");
        }
        if (!validIdNumber(id)) {
            return FlowerRoutes.error(BAD_ID, "身份证号码不正确");
        }
        LocalDate birthday = LocalDate.parse(id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
        if (birthday.isAfter(LocalDate.now().minusYears(18))) {
            return FlowerRoutes.error(BAD_ID, "未满18岁不能认证");
        }
        u.account.identityCheck = true;
        return FlowerRoutes.ok(null);
    }
}
