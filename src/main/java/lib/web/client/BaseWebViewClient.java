package lib.web.client;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gzsll.jsbridge.WVJBWebView;

/**
 * The web client of the app's bridge pages: the bridge's own "wvjbscheme" links are consumed,
 * everything else loads in the view.
 */
public class BaseWebViewClient extends WebViewClient {
    protected final WVJBWebView webView;

    public BaseWebViewClient(WVJBWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return url != null && url.startsWith("wvjbscheme");
    }
}
