/*
 * Shows a customer-service web page whose address arrives in the "hall_master_data" intent extra,
 * inside a ProgressWebView with JavaScript on and this activity exposed to scripts as
 * "clientToHtml". onCreate reads the title extra, binds views in initView, then setupWebView
 * configures caching, alert handling, file choosing and link routing before loading the page.
 * Pages call pageJump and pageTitle through the bridge. A page's file request stores its callback
 * in filePathCallbacks and starts a system image chooser; onActivityResult later answers and
 * clears that callback. Back, from the top bar or the hardware key, walks the web history before
 * leaving.
 */
package com.beltetix.quyouchat.live.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.AppDrawables;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.acitivity.JsBridge;
import com.beltetix.quyouchat.base.ui.view.ProgressWebView;
import com.beltetix.quyouchat.common.utils.NetworkUtils;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.image.CommonUtils;
import com.tendcloud.dot.DotOnclickListener;

import java.lang.ref.WeakReference;

/**
 * 客服界面
 *
 */

public class QycKeFuActivity extends BaseActivity implements View.OnClickListener, JsBridge {
    private RelativeLayout backLayout;
    private TextView titleView;

    private ProgressWebView webView;
    private String title;

    //**首先定义一个指针来保存open file callback传过来的指针**//
    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathCallbacks;

    private String jsInterfaceName = "clientToHtml";

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // The page address is read here but used only by the final loadUrl, after every client and
        // setting is in place.
        String url = getIntent().getStringExtra("hall_master_data");
        backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        webView.getSettings().setJavaScriptEnabled(true); // 启用JS
        if (NetworkUtils.isConnected(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 有网的时候决定于CacheControl（服务器），无网读取本地缓存
        }
        // Alert hook on the ProgressWebView's own listener: the message becomes a toast, and
        // confirming lets the script's alert() call return.
        webView.setWebChromeClientListener(new ProgressWebView.WebChromeListener() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                CommonUtils.showToast(message);
                result.confirm();
                return true;
            }
        });
        // Registers this activity under jsInterfaceName, so page scripts call
        // clientToHtml.pageJump(...) and clientToHtml.pageTitle(...); on API 17 and later only
        // @JavascriptInterface methods are reachable.
        webView.addJavascriptInterface(this, jsInterfaceName);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The dialog cannot be cancelled, so the user must dismiss it with the button.
                // result.confirm() is called right after showing it, so the page's script
                // continues without waiting for the tap.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("xxx提示").setMessage(message).setPositiveButton("确定", null);
                builder.setCancelable(false);
                builder.setIcon(AppDrawables.ic_launcher);
                builder.create().show();
                result.confirm();
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                QycKeFuActivity.this.openFileChooser(filePathCallback);
                return true;
            }
        });
        // webView加载web资源
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides a progress dialog from BaseActivity once each page finishes loading.
                dismissProgressDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // only the app's own pages open here, with the bridge; other sites go to the browser
                if (url.startsWith(ApiUrls.base() + "/")) {
                    webView.loadUrl(url);
                } else {
                    // Any URL outside the base prefix, including non-web schemes, is handed to
                    // another app as an ACTION_VIEW intent.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Always true, so the WebView never navigates by itself. A link starting with
                // ApiUrls.base() plus "/" is reloaded here explicitly; every other link leaves the
                // app.
                return true;
            }
        });
        // This runs after the connectivity check, so on KitKat and newer it replaces whichever
        // mode was chosen above and no cache is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webView.loadUrl(url);
    }

    public void initView() {
        titleView = findViewById(IdRes.top_title);
        backLayout = findViewById(IdRes.top_back);
        webView = findViewById(IdRes.activity_webview);
        // title is read from the intent in onCreate before initView runs. When it is absent or
        // empty, the bar shows the fallback text.
        if (TextUtils.isEmpty(title)) {
            titleView.setText("详情");
        } else {
            titleView.setText(title);
        }
        backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 answers the single-Uri callback, with null for a cancelled pick or a
        // missing intent. Request code 2 answers the array callback that openFileChooser stored.
        if (requestCode == 1) {
            if (null == filePathCallback) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            filePathCallback.onReceiveValue(result);
            // Cleared after use so the same callback is never answered twice.
            filePathCallback = null;
        } else if (requestCode == 2) {
            if (null == filePathCallbacks) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            if (result != null) {
                filePathCallbacks.onReceiveValue(new Uri[]{result});
            } else {
                // A cancelled pick still answers, with an empty array, which releases the page's
                // chooser so it can be opened again.
                filePathCallbacks.onReceiveValue(new Uri[]{});
            }
            filePathCallbacks = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.top_back) {
            // Top-bar back steps through the web history first and closes the activity only at the
            // first page.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_banner_webview_layout);
        title = getIntent().getStringExtra("title");
        // Order matters: initView must bind webView and the title view before setupWebView
        // configures and loads them.
        initView();
        setupWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when there is a previous entry. A current index above 0 means the
        // shown page is not the first one loaded.
        if (webView.canGoBack()
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (webView.copyBackForwardList().getCurrentIndex() > 0)) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called from page script. Navigator.jump receives a weak reference to the activity, so it
     * does not hold the activity strongly; type and params are passed through unchanged.
     */
    @Override
    @JavascriptInterface
    public void pageJump(String type, String params) {
        //注意与js交互的方法要用JavascriptInterface标示
        Navigator.jump(new WeakReference<>(this), type, params);
    }

    @JavascriptInterface
    public void pageTitle(String s) {
        //注意与js交互的方法要用JavascriptInterface
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(s)) {
                    titleView.setText("甜友");
                } else {
                    title = s;
                    titleView.setText(title);
                }
            }
        });
    }

    public void openFileChooser(ValueCallback<Uri[]> uploadMsg) {
        // Only one pending callback is kept; a new request replaces the stored one.
        this.filePathCallbacks = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // The chooser offers openable content limited to images, under request code 2, which
        // onActivityResult handles.
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, 2);
    }
}
