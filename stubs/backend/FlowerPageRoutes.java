// Stand-in backend: the flower app's web pages (h5/…) and the placeholder files behind the backend's own addresses.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The web pages the app opens, each in its plainest form: its title, and the user where the
 * address tells who. The pictures, videos and the update's package that the backend names are
 * plain placeholders it holds at /files/ of the server started last.
 */
final class FlowerPageRoutes {
    /** A small MP4 file: its file type box. */
    static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    /** The pages under h5/, with their titles (the recharge pages are FlowerRewardRoutes'). */
    static final Map<String, String> PAGES = Map.ofEntries(
            Map.entry("user-wallet", "我的钱包"),
            Map.entry("user-income", "我的收益"),
            Map.entry("user-income-steamer", "主播收益"),
            Map.entry("user-charm", "魅力值"),
            Map.entry("intro-page/3/1", "魅力值说明"),
            Map.entry("intro-page/3/2", "土豪值说明"),
            Map.entry("user-vip", "VIP会员"),
            Map.entry("user-invite", "邀请好友"),
            Map.entry("user-backpack", "我的背包"),
            Map.entry("intro-view", "帮助中心"),
            Map.entry("base-task", "福利任务"),
            Map.entry("user-chatcard", "卡券包"),
            Map.entry("integral-detail/3", "收益明细"),
            Map.entry("about-us", "关于我们"),
            Map.entry("activity/spring", "春日活动"));

    private static volatile BackendServer current;

    private FlowerPageRoutes() {
    }

    static void register(BackendServer server) {
        current = server;
        PAGES.forEach((page, title) -> server.route("/h5/" + page, r -> page(title, null)));
        server.route("/h5/intimacy/", r -> page("亲密度", FlowerRoutes.USERS.get(r.path.substring(r.path.lastIndexOf('/') + 1))));
    }

    private static String page(String title, FlowerRoutes.User user) {
        String who = user == null ? "" : "<p id=\"user\">" + user.account.nickname + "</p>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h1>" + title + "</h1>" + who + "</body></html>";
    }

    /** The backend's web page at h5/page. */
    static String pageUrl(String page) {
        return current.url() + "h5/" + page;
    }

    /** Keeps the file at files/path of the server started last; its address. */
    static String keep(String path, byte[] data) {
        return FlowerCallRoutes.keep(current, path, data);
    }

    /** A placeholder picture of one colour (0xRRGGBB) at files/path; its address. */
    static String picture(String path, int rgb) {
        return keep(path, QuyouchatFeedRoutes.placeholder(rgb));
    }

    /** A small package: a zip with an empty manifest. */
    static byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
