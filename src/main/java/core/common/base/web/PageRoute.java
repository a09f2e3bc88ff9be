package core.common.base.web;

import lib.app.core.http.HttpClient;

/**
 * The addresses of the backend's web pages (wallet, VIP, tasks, income, ...): the backend's base
 * address plus "h5/" and the page's path.
 */
public final class PageRoute {
    private PageRoute() {
    }

    public static String getUrl(String page) {
        return HttpClient.baseUrl() + "h5/" + page;
    }

    public static String buildUrl(String page) {
        return getUrl(page);
    }
}
