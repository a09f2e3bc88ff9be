package lib.app.common.util;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.gzsll.jsbridge.WVJBWebView;
import com.meldatra.flower.helper.PayManager;
import com.meldatra.flower.http.request.RechargeRequest;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.PayFailedEvent;
import com.meldatra.flower.rxbus.event.WebPaySucceedEvent;

/**
 * Sets up the app's web pages: scripts and storage on, and the bridge handlers the pay pages
 * call (pay with a chosen plan, paySucceed, payFailed).
 */
public final class WebViewUtils {
    private WebViewUtils() {
    }

    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public static void initWebView(WebView webView) {
        configure(webView);
    }

    /** The bridge handlers of a page shown over the activity: a plan is paid, the result announced. */
    public static void bindActivity(WVJBWebView webView, Activity activity) {
        webView.registerHandler("pay", data -> PayManager.getInstance().pay(activity, new Gson().fromJson(data, RechargeRequest.class)));
        webView.registerHandler("paySucceed", data -> RxBus.getInstance().post(new WebPaySucceedEvent()));
        webView.registerHandler("payFailed", data -> RxBus.getInstance().post(new PayFailedEvent(data)));
    }

    public static void registerHandlers(WVJBWebView webView, Activity activity) {
        bindActivity(webView, activity);
    }
}
