// Stand-in backend: the flower app's destiny, profile and feed routes (cards, visits, posts, comments, reports).
package backend;

import com.meldatra.flower.http.model.AnchorCardInfo;
import com.meldatra.flower.http.model.Banner;
import com.meldatra.flower.http.model.ChatSettingModel;
import com.meldatra.flower.http.model.CircleAnnounce;
import com.meldatra.flower.http.model.CircleList;
import com.meldatra.flower.http.model.CircleTagList;
import com.meldatra.flower.http.model.CommentListModel;
import com.meldatra.flower.http.model.DestinyUserModel;
import com.meldatra.flower.http.model.DynamicListModel;
import com.meldatra.flower.http.model.GiftListModel;
import com.meldatra.flower.http.model.TargetUserDetailInfo;
import com.meldatra.flower.http.model.UserSettingInfo;
import com.meldatra.flower.http.model.VideoStsUrlModel;

import com.meldatra.flower.http.request.PublishCommentReq;
import com.meldatra.flower.http.request.PublishDynamicReq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import static lib.app.core.http.FlowerApi.ANCHOR_CARD;
import static lib.app.core.http.FlowerApi.COMMENT_DELETE;
import static lib.app.core.http.FlowerApi.DYNAMIC_LIST;
import static lib.app.core.http.FlowerApi.VIDEO_STS_URL;
import static lib.app.core.http.FlowerDestinyApi.*;

/**
 * What users show of themselves (intro, photos, intro video, tags), who looked at whom, and the
 * feed. Profiles belong to the registered accounts of FlowerRoutes.
 */
final class FlowerDestinyRoutes {
    static final int NOT_CERTIFIED = 300021;
    static final int NO_POST = 300031;
    static final int NOT_YOURS = 300032;
    static final int PAGE = 10;
    /** How long a video post waits for its review before others see it. */
    static final long REVIEW_MILLIS = 2000;

    /** The profile a user shows beside the account: intro, photos, an intro video, tags. */
    static final class Profile {
        String intro;
        final List<String> photos = new ArrayList<>();
        String video;
        String videoImage;
        String topicTag;
        String music;
        /** gift id -> how many the user received. */
        final Map<Integer, Integer> gifts = new ConcurrentHashMap<>();
    }

    /** A post: text, pictures (type 1) or a video (type 2), maybe in a circle, maybe for VIPs only. */
    static final class Post {
        final String id;
        final FlowerRoutes.User author;
        final PublishDynamicReq req;
        final long createdAt = System.currentTimeMillis();
        final long visibleAt;
        final Set<String> likes = ConcurrentHashMap.newKeySet();
        final List<Comment> comments = new CopyOnWriteArrayList<>();
        boolean deleted;

        Post(FlowerRoutes.User author, PublishDynamicReq req, long visibleAt) {
            this.id = "p" + NEXT_ID.getAndIncrement();
            this.author = author;
            this.req = req;
            this.visibleAt = visibleAt;
        }

        boolean shownTo(FlowerRoutes.User viewer) {
            return !deleted && (viewer == author || System.currentTimeMillis() >= visibleAt);
        }

        int commentCount() {
            int n = 0;
            for (Comment c : comments) {
                n += 1 + c.replies.size();
            }
            return n;
        }
    }

    /** A comment on a post, or a reply under one (replyTo: the user a reply answers). */
    static final class Comment {
        final String id = "c" + NEXT_ID.getAndIncrement();
        final FlowerRoutes.User user;
        final String text;
        final FlowerRoutes.User replyTo;
        final long createdAt = System.currentTimeMillis();
        final List<Comment> replies = new CopyOnWriteArrayList<>();

        Comment(FlowerRoutes.User user, String text, FlowerRoutes.User replyTo) {
            this.user = user;
            this.text = text;
            this.replyTo = replyTo;
        }
    }

    static final class Circle {
        final String id;
        final String name;
        final String announcement;

        Circle(String id, String name, String announcement) {
            this.id = id;
            this.name = name;
            this.announcement = announcement;
        }
    }

    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    static final Map<String, Profile> PROFILES = new ConcurrentHashMap<>();
    /** Newest first; a deleted post stays, marked. */
    static final List<Post> POSTS = new CopyOnWriteArrayList<>();
    static final Map<String, Circle> CIRCLE_BY_ID = new LinkedHashMap<>();

    private FlowerDestinyRoutes() {
    }

    static void register(BackendServer server) {
        seedProfiles();
        seedFeed();
        seedFiles();
        route(server, ANCHOR_CARD, (u, r) -> FlowerRoutes.ok(anchorCard(u, FlowerRoutes.USERS.get(r.param("userId", "")))));
        route(server, VISIT_RECORD, FlowerDestinyRoutes::recordVisit);
        route(server, MATCH_SETTING, FlowerDestinyRoutes::matchSetting);
        route(server, DYNAMIC_LIST, (u, r) -> FlowerRoutes.ok(feed(u, r.intParam("type", 3), r.param("cursor"))));
        route(server, USER_DYNAMICS, (u, r) -> {
            String userId = r.param("userId", u.account.userId);
            return FlowerRoutes.ok(page(u, p -> p.author.account.userId.equals(userId), r.param("cursor")));
        });
        route(server, CIRCLE_DYNAMICS, FlowerDestinyRoutes::circleFeed);
        route(server, DYNAMIC_DETAIL, (u, r) -> withPost(u, r, p -> FlowerRoutes.ok(contentVo(u, p))));
        route(server, DYNAMIC_DELETE, (u, r) -> withPost(u, r, p -> {
            if (p.author != u) {
                return FlowerRoutes.error(NOT_YOURS, "只能删除自己的动态");
            }
            p.deleted = true;
            return FlowerRoutes.ok(null);
        }));
        route(server, DYNAMIC_PRAISE, (u, r) -> withPost(u, r, p -> {
            if (r.intParam("type", 1) == 0) {
                p.likes.remove(u.account.userId);
            } else {
                p.likes.add(u.account.userId);
            }
            return FlowerRoutes.ok(null);
        }));
        route(server, DYNAMIC_PUBLISH, FlowerDestinyRoutes::publish);
        route(server, DYNAMIC_UPLOAD, (u, r) -> FlowerCallRoutes.upload(server, r, "dynamic"));
        route(server, COMMENTS, (u, r) -> withPost(u, r, p -> FlowerRoutes.ok(comments(p, r.param("cursor")))));
        route(server, COMMENT_PUBLISH, FlowerDestinyRoutes::publishComment);
        route(server, COMMENT_DELETE, FlowerDestinyRoutes::deleteComment);
        route(server, CIRCLES, (u, r) -> FlowerRoutes.ok(circles(u)));
        route(server, CIRCLE_LABELS, (u, r) -> {
            CircleTagList labels = new CircleTagList();
            labels.circleLabelVoList = new ArrayList<>();
            for (Circle c : CIRCLE_BY_ID.values()) {
                labels.circleLabelVoList.add(new CircleTagList.CircleLabel(c.id, "#" + c.name, c.name));
            }
            return FlowerRoutes.ok(labels);
        });
        route(server, VIDEO_STS_URL, (u, r) -> {
            String videoId = r.param("videoId", "");
            VideoStsUrlModel model = new VideoStsUrlModel();
            // an uploaded video's id is its address; the seeded ones are files the backend holds
            model.playInfo = videoId.startsWith("http") ? videoId : server.url() + "files/video/" + videoId + ".mp4";
            return FlowerRoutes.ok(model);
        });
    }

    private static void route(BackendServer server, String path, FlowerRoutes.UserRoute route) {
        server.route("/" + path, FlowerRoutes.signedIn(route));
    }

    /** The circles, and a post of each seeded woman (the first in a circle, the second a video). */
    private static void seedFeed() {
        if (!CIRCLE_BY_ID.isEmpty()) {
            return;
        }
        CIRCLE_BY_ID.put("1", new Circle("1", "旅行", "分享你去过的地方，请勿发布广告"));
        CIRCLE_BY_ID.put("2", new Circle("2", "美食", "晒出你的美食，友善交流"));
        int n = 0;
        for (FlowerRoutes.User u : FlowerRoutes.USERS.values()) {
            if (u.account.gender != 2 || u.account.token != null) {
                continue;
            }
            String id = u.account.userId;
            PublishDynamicReq req;
            if (n == 1) {
                PublishDynamicReq.Video video = new PublishDynamicReq.Video();
                video.videoId = "post-video-" + id;
                video.size = "720,1280";
                video.duration = 15_000;
                req = new PublishDynamicReq("周末的海边", 2, video, null, null, null);
            } else {
                List<PublishDynamicReq.ImageVo> images = Collections.singletonList(
                        new PublishDynamicReq.ImageVo(null, "1080,1080"));
                req = n == 0 ? new PublishDynamicReq("今天去爬山了", 1, null, images, "1", "#旅行")
                        : new PublishDynamicReq("有人一起吃火锅吗", 0, null, null, null, null);
            }
            POSTS.add(0, new Post(u, req, 0));
            n++;
        }
    }

    /** The seeded women show photos, an intro and topics; the first also an intro video. */
    private static void seedProfiles() {
        for (FlowerRoutes.User u : FlowerRoutes.USERS.values()) {
            if (u.account.gender == 2 && u.account.token == null && !PROFILES.containsKey(u.account.userId)) {
                u.setting.randomIMChat = true;
                Profile p = profile(u);
                String id = u.account.userId;
                p.intro = "你好，我是" + u.account.nickname;
                p.topicTag = "旅行,电影,美食";
                p.music = "流行,民谣";
                if (id.endsWith("1")) {
                    u.setting.gooddessCertificationStatus = 1;
                    p.video = "intro-" + id;
                }
            }
        }
    }

    /**
     * The seeded women's avatars, photos and intro videos and their posts' pictures, videos and
     * covers: placeholder files the backend holds, at the server started last.
     */
    private static void seedFiles() {
        for (FlowerRoutes.User u : FlowerRoutes.USERS.values()) {
            if (u.account.gender == 2 && FlowerCallRoutes.simulated(u)) {
                String id = u.account.userId;
                Profile p = profile(u);
                u.account.avatar = FlowerPageRoutes.picture("avatar/" + id + ".jpg", 0xf48fb1);
                p.photos.clear();
                p.photos.addAll(Arrays.asList(FlowerPageRoutes.picture("photo/" + id + "-1.jpg", 0x81d4fa),
                        FlowerPageRoutes.picture("photo/" + id + "-2.jpg", 0xa5d6a7)));
                if (p.video != null) {
                    FlowerPageRoutes.keep("video/" + p.video + ".mp4", FlowerPageRoutes.VIDEO);
                    p.videoImage = FlowerPageRoutes.picture("video/" + id + ".jpg", 0x9575cd);
                }
            }
        }
        for (Post post : POSTS) {
            if (FlowerCallRoutes.simulated(post.author) && post.req.imageVos != null) {
                post.req.imageVos.get(0).url = FlowerPageRoutes.picture("post/" + post.id + ".jpg", 0xffcc80);
            }
            if (FlowerCallRoutes.simulated(post.author) && post.req.video != null) {
                FlowerPageRoutes.keep("video/" + post.req.video.videoId + ".mp4", FlowerPageRoutes.VIDEO);
                post.req.video.coverUrl = FlowerPageRoutes.picture("video/" + post.id + "-cover.jpg", 0x9575cd);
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

    /** The banners over the destiny and quick-match tabs: what a tap opens (an app link or a web page) and the picture. */
    static List<Banner> banners() {
        List<Banner> banners = new ArrayList<>();
        String[][] shown = {{"vchat://open/turntable/" + FlowerRewardRoutes.FIRST_ROOM, FlowerPageRoutes.picture("banner/turntable.jpg", 0xef5350)},
                {"vchat://app/main/page/1", FlowerPageRoutes.picture("banner/feed.jpg", 0x42a5f5)},
                {FlowerPageRoutes.pageUrl("activity/spring"), FlowerPageRoutes.picture("banner/spring.jpg", 0x66bb6a)}};
        for (String[] b : shown) {
            Banner banner = new Banner();
            banner.cmd = b[0];
            banner.imageUrl = b[1];
            banners.add(banner);
        }
        return banners;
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

    /** What a profile page shows beside the call part's detail: photos, gifts, posts' pictures, tags. */
    static void fillDetail(FlowerRoutes.User viewer, FlowerRoutes.User u, TargetUserDetailInfo d) {
        Profile p = profile(u);
        d.userBaseInfoVo.intro = p.intro;
        d.userBaseInfoVo.goddessCertification = u.setting.gooddessCertificationStatus == 1;
        d.userBaseInfoVo.photos = new ArrayList<>(p.photos);
        d.userBaseInfoVo.video = p.video;
        d.userBaseInfoVo.videoImage = p.videoImage;
        TargetUserDetailInfo.TargetUserDataInfo data = d.userDataVo;
        data.topicTag = p.topicTag;
        data.interestNewVo = new TargetUserDetailInfo.InterestNewVo();
        data.interestNewVo.music = p.music;
        data.whetherConnected = FlowerMessageRoutes.connected(viewer.account.userId, u.account.userId);
        d.intimacyRank = intimacyRank(viewer, u);
        data.distance = u.account.city != null && u.account.city.equals(viewer.account.city) ? "同城" : u.account.city;
        data.giftList = new ArrayList<>();
        for (GiftListModel.GiftVo gift : FlowerCallRoutes.GIFTS) {
            Integer num = p.gifts.get(gift.giftId);
            if (num != null) {
                TargetUserDetailInfo.GiftListBean bean = new TargetUserDetailInfo.GiftListBean();
                bean.giftId = gift.giftId;
                bean.name = gift.name;
                bean.num = num;
                data.giftList.add(bean);
            }
        }
        data.newDynamicImages = new ArrayList<>();
        for (Post post : POSTS) {
            if (post.author == u && post.shownTo(viewer) && post.req.imageVos != null && data.newDynamicImages.size() < 5) {
                TargetUserDetailInfo.DynamicImage image = new TargetUserDetailInfo.DynamicImage();
                image.imageUrl = post.req.imageVos.get(0).url;
                image.privateContent = post.req.privateContent;
                data.newDynamicImages.add(image);
            }
        }
    }

    /** As the chat's relation tells it: from 1℃ warm (1), 5℃ (2), 10℃ close (3). */
    static int intimacyRank(FlowerRoutes.User a, FlowerRoutes.User b) {
        double degree = FlowerMessageRoutes.intimacy(a.account.userId, b.account.userId);
        return degree >= 10 ? 3 : degree >= 5 ? 2 : degree >= 1 ? 1 : 0;
    }

    static void giftReceived(FlowerRoutes.User u, int giftId, int num) {
        profile(u).gifts.merge(giftId, num, Integer::sum);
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
        card.goddessCertification = user.setting.gooddessCertificationStatus == 1;
        card.intimacyRank = intimacyRank(viewer, user);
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

    // ---- the feed

    interface PostRoute {
        Object handle(Post post);
    }

    private static Object withPost(FlowerRoutes.User u, BackendServer.Request r, PostRoute route) {
        String id = r.param("contentId", r.param("targetContentId", ""));
        for (Post p : POSTS) {
            if (p.id.equals(id) && p.shownTo(u)) {
                return route.handle(p);
            }
        }
        return FlowerRoutes.error(NO_POST, "动态不存在或已删除");
    }

    /** type 1: the posts of the users the viewer follows, 2: of users in the viewer's city, 3: all. */
    private static DynamicListModel feed(FlowerRoutes.User u, int type, String cursor) {
        Set<String> follows = FlowerCallRoutes.FOLLOWS.getOrDefault(u.account.userId, Collections.emptySet());
        Predicate<Post> which = type == 1 ? p -> follows.contains(p.author.account.userId)
                : type == 2 ? p -> p.author != u && u.account.city != null && u.account.city.equals(p.author.account.city)
                : p -> true;
        DynamicListModel model = page(u, which, cursor);
        if (type == 3 && cursor == null) {
            model.contentBanner = new DynamicListModel.ContentBanner();
            model.contentBanner.imageUrl = FlowerPageRoutes.picture("banner/feed.jpg", 0x42a5f5);
            model.contentBanner.cmd = "vchat://app/main/page/0";
            DynamicListModel.OfficialContentVo official = new DynamicListModel.OfficialContentVo();
            official.contentId = "official";
            official.nickname = "官方";
            official.content = "欢迎来到动态广场，文明发言，<a href=\"vchat://app/main/page/0\">去认识新朋友</a>";
            official.createTimestamp = System.currentTimeMillis();
            official.showFlag = true;
            model.officialContentVo = official;
        }
        return model;
    }

    /** A page of the posts the viewer may see, newest first; the cursor is where the next starts. */
    private static DynamicListModel page(FlowerRoutes.User u, Predicate<Post> which, String cursor) {
        List<Post> shown = new ArrayList<>();
        for (Post p : POSTS) {
            if (p.shownTo(u) && which.test(p)) {
                shown.add(p);
            }
        }
        int from = cursor == null ? 0 : Integer.parseInt(cursor);
        DynamicListModel model = new DynamicListModel();
        model.contentVoList = new ArrayList<>();
        for (int i = from; i < Math.min(shown.size(), from + PAGE); i++) {
            model.contentVoList.add(contentVo(u, shown.get(i)));
        }
        model.cursor = from + PAGE < shown.size() ? String.valueOf(from + PAGE) : null;
        return model;
    }

    private static Object circleFeed(FlowerRoutes.User u, BackendServer.Request r) {
        Circle circle = CIRCLE_BY_ID.get(r.param("circleId", ""));
        if (circle == null) {
            return FlowerRoutes.error(NO_POST, "圈子不存在");
        }
        DynamicListModel model = page(u, p -> circle.id.equals(p.req.circleId), r.param("cursor"));
        CircleAnnounce announce = new CircleAnnounce();
        announce.circleName = circle.name;
        announce.circleLabel = "#" + circle.name;
        announce.circleAnnouncement = circle.announcement;
        announce.circleEffect = "圈内 " + model.contentVoList.size() + " 条动态";
        announce.circleIntroduction = "和大家一起聊" + circle.name;
        model.circleAnnouncement = announce;
        return FlowerRoutes.ok(model);
    }

    private static CircleList circles(FlowerRoutes.User u) {
        CircleList list = new CircleList();
        list.circleVoList = new ArrayList<>();
        for (Circle c : CIRCLE_BY_ID.values()) {
            CircleList.CircleVoListBean bean = new CircleList.CircleVoListBean();
            bean.id = c.id;
            bean.circleName = c.name;
            bean.imageUrlList = new ArrayList<>();
            for (Post p : POSTS) {
                if (c.id.equals(p.req.circleId) && p.shownTo(u) && p.req.imageVos != null && bean.imageUrlList.size() < 3) {
                    bean.imageUrlList.add(p.req.imageVos.get(0).url);
                }
            }
            list.circleVoList.add(bean);
        }
        return list;
    }

    static DynamicListModel.ContentVo contentVo(FlowerRoutes.User viewer, Post p) {
        FlowerRoutes.User a = p.author;
        DynamicListModel.ContentVo vo = new DynamicListModel.ContentVo();
        vo.contentId = p.id;
        vo.userId = a.account.userId;
        vo.nickname = a.account.nickname;
        vo.avatar = a.account.avatar;
        vo.age = a.account.age;
        vo.gender = a.account.gender;
        vo.city = a.account.city;
        vo.vipLevel = a.account.vipType;
        vo.richLevel = a.account.richLevel;
        vo.concerned = FlowerCallRoutes.FOLLOWS.getOrDefault(viewer.account.userId, Collections.emptySet()).contains(a.account.userId);
        vo.createTimestamp = p.createdAt;
        vo.type = p.req.type;
        vo.content = p.req.content;
        vo.privateContent = p.req.privateContent;
        vo.likeNum = p.likes.size();
        vo.likeFlag = p.likes.contains(viewer.account.userId);
        vo.commentNum = p.commentCount();
        if (p.req.imageVos != null) {
            vo.imageVos = new ArrayList<>();
            for (PublishDynamicReq.ImageVo image : p.req.imageVos) {
                DynamicListModel.ContentVo.ImageVosBean bean = new DynamicListModel.ContentVo.ImageVosBean();
                bean.url = image.url;
                bean.size = image.size;
                vo.imageVos.add(bean);
            }
        }
        if (p.req.video != null) {
            vo.video = new DynamicListModel.ContentVo.VideoBean();
            vo.video.videoId = p.req.video.videoId;
            vo.video.playAuth = "auth-" + p.req.video.videoId;
            vo.video.coverUrl = p.req.video.coverUrl;
            vo.video.size = p.req.video.size;
            vo.video.duration = (int) p.req.video.duration;
        }
        Circle circle = p.req.circleId == null ? null : CIRCLE_BY_ID.get(p.req.circleId);
        if (circle != null) {
            vo.labelList = Collections.singletonList(new CircleTagList.CircleLabel(circle.id, "#" + circle.name, circle.name));
        }
        return vo;
    }

    /** Text needs words, pictures at most nine, a video its file; video posts wait for their review. */
    private static Object publish(FlowerRoutes.User u, BackendServer.Request r) {
        PublishDynamicReq req = BackendServer.GSON.fromJson(r.bodyText(), PublishDynamicReq.class);
        boolean empty = req.type == 0 ? req.content == null || req.content.trim().isEmpty()
                : req.type == 1 ? req.imageVos == null || req.imageVos.isEmpty() || req.imageVos.size() > 9
                : req.video == null || req.video.videoId == null;
        if (empty || (req.circleId != null && !CIRCLE_BY_ID.containsKey(req.circleId))) {
            return FlowerRoutes.error(NO_POST, "动态内容不完整");
        }
        boolean review = req.type == 2;
        POSTS.add(0, new Post(u, req, review ? System.currentTimeMillis() + REVIEW_MILLIS : 0));
        return FlowerRoutes.ok(review ? IN_REVIEW : PUBLISHED);
    }

    /** The post's comments, newest first, with their replies; a page at a time. */
    private static CommentListModel comments(Post p, String cursor) {
        List<Comment> all = new ArrayList<>(p.comments);
        Collections.reverse(all);
        int from = cursor == null ? 0 : Integer.parseInt(cursor);
        CommentListModel model = new CommentListModel();
        model.commentNum = p.commentCount();
        model.commentVoList = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
            Comment c = all.get(i);
            CommentListModel.CommentVo vo = commentVo(c);
            vo.subCommentList = new ArrayList<>();
            for (Comment reply : c.replies) {
                vo.subCommentList.add(commentVo(reply));
            }
            model.commentVoList.add(vo);
        }
        model.cursor = from + PAGE < all.size() ? String.valueOf(from + PAGE) : null;
        return model;
    }

    private static CommentListModel.CommentVo commentVo(Comment c) {
        CommentListModel.CommentVo vo = new CommentListModel.CommentVo();
        vo.commentId = c.id;
        vo.userId = c.user.account.userId;
        vo.nickname = c.user.account.nickname;
        vo.avatar = c.user.account.avatar;
        vo.comment = c.text;
        vo.createTimestamp = c.createdAt;
        if (c.replyTo != null) {
            vo.replayUserId = c.replyTo.account.userId;
            vo.replayUserNickname = c.replyTo.account.nickname;
        }
        return vo;
    }

    /** A comment on the post, or a reply under its parent comment (to a reply's author: replayUserId). */
    private static Object publishComment(FlowerRoutes.User u, BackendServer.Request r) {
        PublishCommentReq req = BackendServer.GSON.fromJson(r.bodyText(), PublishCommentReq.class);
        if (req.comment == null || req.comment.trim().isEmpty()) {
            return FlowerRoutes.error(NO_POST, "评论不能为空");
        }
        return withPost(u, r, p -> {
            Comment comment = new Comment(u, req.comment, FlowerRoutes.USERS.get(req.replayUserId == null ? "" : req.replayUserId));
            if (req.targetCommentId == null) {
                p.comments.add(comment);
                return FlowerRoutes.ok(comment.id);
            }
            String parentId = req.parentCommentId != null ? req.parentCommentId : req.targetCommentId;
            for (Comment parent : p.comments) {
                if (parent.id.equals(parentId)) {
                    parent.replies.add(comment);
                    return FlowerRoutes.ok(comment.id);
                }
            }
            return FlowerRoutes.error(NO_POST, "评论不存在或已删除");
        });
    }

    /** The post's author or the commenter deletes a comment, its replies with it. */
    private static Object deleteComment(FlowerRoutes.User u, BackendServer.Request r) {
        String id = r.param("commentId", "");
        for (Post p : POSTS) {
            for (Comment c : p.comments) {
                if (c.id.equals(id)) {
                    if (p.author != u && c.user != u) {
                        return FlowerRoutes.error(NOT_YOURS, "不能删除这条评论");
                    }
                    p.comments.remove(c);
                    return FlowerRoutes.ok(null);
                }
            }
        }
        return FlowerRoutes.error(NO_POST, "评论不存在或已删除");
    }
}
