// Stand-in backend: the flower app's destiny, profile and feed routes (cards, visits, posts, comments, reports).
package backend;

import com.meldatra.flower.http.model.AnchorCardInfo;
import com.meldatra.flower.http.model.ChatSettingModel;
import com.meldatra.flower.http.model.DestinyUserModel;
import com.meldatra.flower.http.model.UserSettingInfo;
import com.meldatra.flower.http.model.VideoStsUrlModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static lib.app.core.http.FlowerApi.ANCHOR_CARD;
import static lib.app.core.http.FlowerApi.VIDEO_STS_URL;
import static lib.app.core.http.FlowerDestinyApi.*;

/**
 * What users show of themselves (intro, photos, intro video, tags), who looked at whom, and the
 * feed. Profiles belong to the registered accounts of FlowerRoutes.
 */
final class FlowerDestinyRoutes {
    static final String VIDEO_HOST = "https://video.example/";
    static final int NOT_CERTIFIED = 300021;

    /** The profile a user shows beside the account: intro, photos, an intro video, tags. */
    static final class Profile {
        String intro;
        final List<String> photos = new ArrayList<>();
        String video;
        String videoImage;
        String topicTag;
    }

    static final Map<String, Profile> PROFILES = new ConcurrentHashMap<>();
    /** visited user id -> visitor ids, the latest last. */

    private FlowerDestinyRoutes() {
    }

    static void register(BackendServer server) {
        seedProfiles();
        route(server, VISIT_RECORD, FlowerDestinyRoutes::recordVisit);
        route(server, ANCHOR_CARD, (u, r) -> FlowerRoutes.ok(anchorCard(u, FlowerRoutes.USERS.get(r.param("userId", "")))));
        route(server, MATCH_SETTING, FlowerDestinyRoutes::matchSetting);
        route(server, VIDEO_STS_URL, (u, r) -> {
            VideoStsUrlModel model = new VideoStsUrlModel();
            model.playInfo = VIDEO_HOST + r.param("videoId", "") + ".mp4";
            return FlowerRoutes.ok(model);
        });
    }

    private static void route(BackendServer server, String path, FlowerRoutes.UserRoute route) {
        server.route("/" + path, FlowerRoutes.signedIn(route));
    }

    /** The seeded women show photos, an intro and topics; the first also an intro video. */
    private static void seedProfiles() {
        for (FlowerRoutes.User u : FlowerRoutes.USERS.values()) {
            if (u.account.gender == 2 && u.account.token == null && !PROFILES.containsKey(u.account.userId)) {
                u.setting.randomIMChat = true;
                Profile p = profile(u);
                String id = u.account.userId;
                p.intro = "你好，我是" + u.account.nickname;
                p.photos.addAll(Arrays.asList("https://img.example/photo/" + id + "-1.jpg", "https://img.example/photo/" + id + "-2.jpg"));
                p.topicTag = "旅行,电影,美食";
                if (id.endsWith("1")) {
                    p.video = "intro-" + id;
                    p.videoImage = "https://img.example/video/" + id + ".jpg";
                }
            }
        }
    }

    /**
     * Which random matches a woman accepts (types as the app's RandomMatchSettingPresenter): text
     * and voice take a certification, video the goddess one.
     */
    private static Object matchSetting(FlowerRoutes.User u, BackendServer.Request r) {
        UserSettingInfo s = u.setting;
        int type = r.intParam("type", -1);
        boolean open = "true".equals(r.param("open"));
        boolean goddess = s.gooddessCertificationStatus == 1;
        if (open && !(goddess || (type != 2 && type != 3 && type != 4 && s.liveCertificationStatus == 1))) {
            return FlowerRoutes.error(NOT_CERTIFIED, "完成认证后才能开启");
        }
        switch (type) {
            case 0: s.randomIMChat = open; break;
            case 1: s.randomVoiceChat = s.randomVoiceChatAcceptCommon = s.randomVoiceChatAcceptVip = open; break;
            case 2: s.randomVideoChat = s.randomVideoChatAcceptCommon = s.randomVideoChatAcceptVip = open; break;
            case 3: s.randomVideoChatAcceptCommon = open; break;
            case 4: s.randomVideoChatAcceptVip = open; break;
            case 5: s.randomVoiceChatAcceptCommon = open; break;
            case 6: s.randomVoiceChatAcceptVip = open; break;
            default: return FlowerRoutes.error(NOT_CERTIFIED, "未知的设置");
        }
        return FlowerRoutes.ok(null);
    }

    static Profile profile(FlowerRoutes.User u) {
        return PROFILES.computeIfAbsent(u.account.userId, id -> new Profile());
    }

    /** The list row of a user: prices and the calls the user takes, and the photos. */
    static void fillPoster(DestinyUserModel m, FlowerRoutes.User user) {
        ChatSettingModel s = FlowerCallRoutes.chatSetting(user);
        m.videoChat = s.videoChat;
        m.voiceChat = s.voiceChat;
        m.videoPrice = s.videoPrice;
        m.voicePrice = s.voicePrice;
        m.intro = profile(user).intro;
        m.photoes = new ArrayList<>(profile(user).photos);
    }

    /** The card of a user as the viewer sees it: whether followed, greeted today, the calls taken. */
    static AnchorCardInfo anchorCard(FlowerRoutes.User viewer, FlowerRoutes.User user) {
        if (user == null) {
            return null;
        }
        AnchorCardInfo card = FlowerRoutes.anchorCard(user);
        Profile p = profile(user);
        card.intro = p.intro;
        card.photos = new ArrayList<>(p.photos);
        card.video = p.video;
        card.videoImage = p.videoImage;
        card.topicTag = p.topicTag;
        ChatSettingModel s = FlowerCallRoutes.chatSetting(user);
        card.videoChat = s.videoChat;
        card.voiceChat = s.voiceChat;
        card.videoPrice = s.videoPrice;
        card.voicePrice = s.voicePrice;
        card.concerned = FlowerCallRoutes.FOLLOWS.getOrDefault(viewer.account.userId, Collections.emptySet()).contains(user.account.userId);
        viewer.newDay();
        card.textAccost = !viewer.accostedToday.contains(user.account.userId);
        return card;
    }

    /** The signed-in user looked at the user's card or profile: the owner sees it in "who saw me". */
    private static Object recordVisit(FlowerRoutes.User u, BackendServer.Request r) {
        FlowerRoutes.User visited = FlowerRoutes.USERS.get(r.param("userId", ""));
        if (visited != null && visited != u) {
            FlowerMessageRoutes.visit(u, visited);
        }
        return FlowerRoutes.ok(null);
    }
}
