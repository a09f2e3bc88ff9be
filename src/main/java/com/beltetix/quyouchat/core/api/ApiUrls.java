package com.beltetix.quyouchat.core.api;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.app.AppContextHolder;

/**
 * Addresses on the app's server. The base comes from the system property backend.url, else from the
 * string resource server_url; API paths, H5 pages and image files all hang off it.
 */
public final class ApiUrls {
    /** 0 for the live server, 1 for a test server (picks the fixed system account ids). */
    public static final int serverType = 0;
    public static final String MATCH_HELP_URL = getUrl("/h5/guide/match_help");
    public static final String RANK_RULE_URL = getUrl("/h5/guide/rank_rule");
    public static final String accountLogoutUrl = getUrl("/h5/guide/account_logout");

    private ApiUrls() {
    }

    public static String base() {
        String url = System.getProperty("backend.url");
        if (url == null || url.isEmpty()) {
            url = AppContextHolder.getContext().getString(R.string.server_url);
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** An absolute address is kept as it is; a path is put on the server's base. */
    public static String getUrl(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return base() + (path.startsWith("/") ? path : "/" + path);
    }

    public static String buildUrl(String path) {
        return getUrl(path);
    }

    public static String url(String path) {
        return getUrl(path);
    }

    public static String fullUrl(String path) {
        return getUrl(path);
    }

    public static String build(String path) {
        return getUrl(path);
    }

    public static String buildApiUrl(String path) {
        return getUrl(path);
    }

    public static String getRechargeAgreementPath() {
        return "/h5/guide/charge_rule";
    }

    /** An honor or medal icon of a category ("user", "room", "medal"). */
    public static String getHonorUrl(String category, int honorId) {
        return getUrl("/static/honor/" + category + "/" + honorId + ".png");
    }

    public static String buildImageUrl(String category, int honorId) {
        return getHonorUrl(category, honorId);
    }

    public static String buildIconUrl(String category, int honorId) {
        return getHonorUrl(category, honorId);
    }

    public static String getIconUrl(String category, int honorId) {
        return getHonorUrl(category, honorId);
    }

    /** A named background of a category, as shown in the given room. */
    public static String getBackgroundUrl(String category, String name, String roomId) {
        return getUrl("/static/honor/" + category + "/" + name + ".png?roomid=" + roomId);
    }

    public static String buildGiftUrl(String giftId) {
        return getUrl("/static/gift/" + giftId + ".png");
    }

    public static String getGiftUrl(int giftId) {
        return buildGiftUrl(String.valueOf(giftId));
    }

    public static String getGiftIconUrl(int giftId) {
        return buildGiftUrl(String.valueOf(giftId));
    }

    public static String giftIconUrl(int giftId) {
        return buildGiftUrl(String.valueOf(giftId));
    }

    /** The animated effect of a big gift. */
    public static String getGiftEffectUrl(String giftId) {
        return getUrl("/static/gift/effect/" + giftId + ".webp");
    }
}
