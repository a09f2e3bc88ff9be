/*
 * Adds a full-width horizontal ProgressBar as a child of the web view and installs its own
 * WebChromeClient. That client moves the bar with each load-progress report and hides it at 100.
 * It also passes JavaScript alerts to the listener set with setWebChromeClientListener, or to the
 * default handling when none is set. Calling setWebChromeClient from outside would replace this
 * client, which stops both the bar updates and the alert routing.
 */
package com.beltetix.quyouchat.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** A web view with a thin loading bar along its top; a page's alerts go to the screen's listener. */
public class ProgressWebView extends WebView {
    public interface WebChromeListener {
        boolean onJsAlert(WebView view, String url, String message, JsResult result);
    }

    private final ProgressBar progressBar;
    private WebChromeListener listener;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // progressBarStyleHorizontal gives a determinate bar; a max of 100 matches the 0 to 100
        // progress the chrome client reports.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The height is 3 dp in pixels: at density 2.0 that is 6 px.
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density)));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once loading reaches 100 and shown again when a new load
                // reports less.
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The listener field is read at each alert, so it can be set after construction.
                // Its return value tells WebView whether the alert was handled.
                return listener != null ? listener.onJsAlert(view, url, message, result)
                        : super.onJsAlert(view, url, message, result);
            }
        });
    }

    public void setWebChromeClientListener(WebChromeListener listener) {
        this.listener = listener;
    }
}
