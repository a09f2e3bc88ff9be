package lib.app.common.util;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gzsll.jsbridge.WVJBWebView;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.PayFailedEvent;
import com.meldatra.flower.rxbus.event.WebPaySucceedEvent;

/**
 * Sets up the app's web pages: scripts and storage on, and the bridge handlers the pay pages
 * call (paySucceed, payFailed).
 */
public final class WebViewUtils {
    private WebViewUtils() {
    }

    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /** The bridge handlers of a page shown over the activity: the pay result is announced. */
    public static void bindActivity(WVJBWebView webView, Activity activity) {
        webView.registerHandler("paySucceed", data -> RxBus.getInstance().post(new WebPaySucceedEvent()));
        webView.registerHandler("payFailed", data -> RxBus.getInstance().post(new PayFailedEvent(data)));
    }
}
