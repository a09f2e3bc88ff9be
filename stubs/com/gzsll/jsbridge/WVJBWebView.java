// Stand-in for the WVJB JavaScript bridge WebView (com.gzsll.jsbridge).
package com.gzsll.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The page calls registered handlers through window.WVJBInterface.call(name, data); callJsHandler runs
 * WebViewJavascriptBridge.callHandler(name) in the page.
 */
public class WVJBWebView extends WebView {
    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface WVJBHandler {
        /**
         * Handlers here get only the data string, with no response callback to answer the page,
         * unlike the bridge library's handlers.
         */
        void handle(String data);
    }

    public WVJBWebView(Context context) {
        this(context, null);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void call(String name, String data) {
                // Script calls arrive on the bridge thread; handlers run on the main thread.
                main.post(() -> {
                    WVJBHandler handler = handlers.get(name);
                    if (handler != null) {
                        handler.handle(data);
                    }
                });
            }
        }, "WVJBInterface");
    }

    public void registerHandler(String name, WVJBHandler handler) {
        handlers.put(name, handler);
    }

    public void callJsHandler(String name) {
        evaluateJavascript("window.WebViewJavascriptBridge && WebViewJavascriptBridge.callHandler("
                + JSONObject.quote(name) + ")", null);
    }
}
