// Stand-in backend: the quyouchat checks of the feed part, real name (ID number and a live photo, or
// ID-card pictures for a manual review) and real person (a live photo against the avatar).
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per account: the real-name record and its state, and the real-person photo. There is no face
 * engine here: a live photo in the file store passes the check.
 */
final class QuyouchatCheckRoutes {
    static final int NONE = 0;
    static final int IN_REVIEW = 1;
    static final int PASSED = 2;
    /** Avatar check answers: passed, waiting for a person to look, failed. */
    static final int FACE_PASSED = 1;
    static final int FACE_IN_REVIEW = 2;
    static final int FACE_FAILED = 3;

    private static volatile QuyouchatCheckRoutes current;

    private final QuyouchatFeedRoutes feed;
    private final Map<Integer, RealName> realNames = new ConcurrentHashMap<>();
    private final Map<Integer, Face> faces = new ConcurrentHashMap<>();

    static final class RealName {
        String phone;
        String name;
        String cardNum;
        int state = NONE;
    }

    static final class Face {
        String photo;
        int reason = FACE_FAILED;
    }

    private QuyouchatCheckRoutes(QuyouchatFeedRoutes feed) {
        this.feed = feed;
    }

    static void register(BackendServer server, QuyouchatFeedRoutes feed) {
        QuyouchatCheckRoutes r = new QuyouchatCheckRoutes(feed);
        current = r;
        // the accounts the backend holds passed the face check
        for (int uid : new int[]{QuyouchatRoutes.ANCHOR_UID, QuyouchatRoutes.APPLICANT_UID}) {
            Face face = new Face();
            face.photo = QuyouchatFeedRoutes.keep("face_" + uid + ".jpg", QuyouchatFeedRoutes.placeholder(0x8d6e63));
            face.reason = FACE_PASSED;
            r.faces.put(uid, face);
        }
        server.route("/account/verifyInfo_v2", r::verifyInfo);
        server.route("/account/realname_check_verify", r::checkIdentity);
        server.route("/account/realname_photo_verify", r::photoVerify);
        server.route("/account/realname_artificial_verify", r::manualVerify);
        server.route("/account/realname_zhima_verify", r::manualVerify);
        server.route("/v1-1/user/realPersonVerify", r::faceVerify);
        server.route("/v1-1/user/realPersonShow", r::faceShow);
        server.route("/v1-1/user/goAvatarCheck", r::faceManual);
    }

    static int realNameState(int uid) {
        RealName r = current.realNames.get(uid);
        return r == null ? NONE : r.state;
    }

    /** The face check's state: FACE_PASSED, FACE_IN_REVIEW, FACE_FAILED, 0 when none was made. */
    static int faceState(int uid) {
        Face f = current.faces.get(uid);
        return f == null ? 0 : f.reason;
    }

    private RealName realName(int uid) {
        return realNames.computeIfAbsent(uid, k -> new RealName());
    }

    /** The record on file: the form may be opened (state 1) unless it waits for review (0). */
    private Object verifyInfo(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return QuyouchatFeedRoutes.fail("请先登录");
        }
        RealName r = realName(user.uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", r.state == IN_REVIEW ? 0 : 1);
        if (r.state == PASSED) {
            data.put("phone", r.phone);
            data.put("realname", r.name);
            data.put("card_num", r.cardNum);
        }
        Map<String, Object> m = QuyouchatFeedRoutes.ok(data);
        m.put("msg", r.state == IN_REVIEW ? "实名认证审核中，请耐心等待" : "");
        return m;
    }

    /** Takes the phone, name and ID number (15 or 18 characters) to be proved by a live photo. */
    private Object checkIdentity(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return QuyouchatFeedRoutes.fail("请先登录");
        }
        String card = req.param("cardnum", "");
        if (req.param("realname", "").isEmpty() || req.param("phone", "").isEmpty()
                || card.length() != 15 && card.length() != 18) {
            return QuyouchatFeedRoutes.fail("信息不完整");
        }
        RealName r = realName(user.uid);
        if (r.state == PASSED) {
            return QuyouchatFeedRoutes.fail("已通过实名认证");
        }
        r.phone = req.param("phone");
        r.name = req.param("realname");
        r.cardNum = card;
        return QuyouchatFeedRoutes.ok(null);
    }

    /** The live photo for the identity given before: the check passes. */
    private Object photoVerify(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return QuyouchatFeedRoutes.fail("请先登录");
        }
        RealName r = realName(user.uid);
        if (r.cardNum == null || !r.cardNum.equals(req.param("cardnum"))) {
            return QuyouchatFeedRoutes.fail("身份信息不一致");
        }
        if (!feed.stored(req.param("photo_uri"))) {
            return QuyouchatFeedRoutes.fail("请上传照片");
        }
        r.state = PASSED;
        Map<String, Object> m = QuyouchatFeedRoutes.ok(null);
        m.put("msg", "实名认证成功");
        return m;
    }

    /** The ID-card pictures are in: a person reviews the record. */
    private Object manualVerify(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return QuyouchatFeedRoutes.fail("请先登录");
        }
        if (!"-1".equals(req.param("IDstats"))) {
            return QuyouchatFeedRoutes.fail("请上传身份证照片");
        }
        RealName r = realName(user.uid);
        if (r.state != PASSED) {
            r.phone = req.param("phone", r.phone);
            r.name = req.param("realname", r.name);
            r.cardNum = req.param("cardnum", r.cardNum);
            r.state = IN_REVIEW;
        }
        Map<String, Object> m = QuyouchatFeedRoutes.ok(null);
        m.put("msg", "提交成功，请等待审核");
        return m;
    }

    /** type 2: a live photo ("uri") is recorded and passes; type 1: the avatar is checked again. */
    private Object faceVerify(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return QuyouchatFeedRoutes.fail("请先登录");
        }
        Face face = faces.computeIfAbsent(user.uid, k -> new Face());
        if ("2".equals(req.param("type"))) {
            if (!feed.stored(req.param("uri"))) {
                return QuyouchatFeedRoutes.fail("请上传照片");
            }
            face.photo = req.param("uri");
            face.reason = FACE_PASSED;
        } else if (face.photo == null) {
            return QuyouchatFeedRoutes.fail("请先完成真人认证");
        }
        return QuyouchatFeedRoutes.ok(faceView(face));
    }

    private Object faceShow(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        int uid = req.intParam("tuid", user == null ? 0 : user.uid);
        Face face = faces.get(uid);
        return face == null ? QuyouchatFeedRoutes.fail("未认证") : QuyouchatFeedRoutes.ok(faceView(face));
    }

    private Object faceManual(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        Face face = user == null ? null : faces.get(user.uid);
        if (face == null) {
            return QuyouchatFeedRoutes.fail("请先完成真人认证");
        }
        face.reason = FACE_IN_REVIEW;
        return QuyouchatFeedRoutes.ok(null);
    }

    private static Map<String, Object> faceView(Face face) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("realPerson_img", face.photo);
        m.put("appface_img", "");
        m.put("reason", face.reason);
        return m;
    }
}
