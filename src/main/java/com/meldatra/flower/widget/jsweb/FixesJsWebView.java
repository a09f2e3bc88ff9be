/*
 * Subclass of the WVJBWebView bridge view whose constructors all pass the context through
 * fixContext first, so on API 21 and 22 the view is built on a derived configuration context.
 */
package com.meldatra.flower.widget.jsweb;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.gzsll.jsbridge.WVJBWebView;

public class FixesJsWebView extends WVJBWebView {
    public FixesJsWebView(Context context) {
        super(fixContext(context));
    }
    /**
     * It is static so it can run inside a super(...) argument, before the instance exists. On
     * every other API level it returns the caller's context unchanged.
     */
    public static Context fixContext(Context context) {
        // On API 21/22 the WebView gets a context built from a fresh configuration
        if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
            Configuration configuration = new Configuration();
            return context.createConfigurationContext(configuration);
        } else {
            return context;
        }

    }

    public FixesJsWebView(Context context, AttributeSet attrs) {
        super(fixContext(context), attrs);
    }

    public FixesJsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(fixContext(context), attrs, defStyleAttr);
    }

}
