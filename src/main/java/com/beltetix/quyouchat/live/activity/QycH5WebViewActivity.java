/*
 * Hosts a web page inside the app and lets its script drive navigation, title, effects and
 * payments. onCreate reads intent extras, then initView sets up the top bar or a floating back
 * arrow and sizes the SVGA overlay. initWebView configures the WebView and exposes this activity
 * to script as clientToHtml. It then loads the URL by GET, or by POST with AppConfig's web params.
 * Script calls arrive in pageJump, pageTitle, toPayPkg and toPayProduct. A successful payment, or
 * onResume seeing ResumeFlags.resumed, runs onPaySuccess, which stores the trade number and calls
 * back into the page.
 */
package com.beltetix.quyouchat.live.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.acitivity.JsBridge;
import com.beltetix.quyouchat.base.ui.view.ProgressWebView;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.pay.PayMode;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.recharge.ResumeFlags;
import com.beltetix.quyouchat.state.pay.PayState;
import com.beltetix.quyouchat.event.EventManager;
import com.beltetix.quyouchat.service.PayCallback;
import com.beltetix.quyouchat.event.pay.PayRequest;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ScreenSize;
import com.beltetix.quyouchat.image.storage.LocalStorage;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tendcloud.dot.DotOnclickListener;

import java.lang.ref.WeakReference;
import java.net.URL;

import org.apache.http.util.EncodingUtils;

/**
 * web页面
 */
public class QycH5WebViewActivity extends BaseActivity implements View.OnClickListener, JsBridge {
    /**
     * Found at the end of initView and nulled in onDestroy; the other methods assume it exists.
     */
    private ProgressWebView webView;
    private String jsInterfaceName = "clientToHtml";
    private TextView titleView;
    private String url;
    private String title;
    private boolean showTop;
    private boolean whiteBack;
    private SVGAImageView svgaImage;

    /**
     * From the "get" extra: true loads the URL by GET, and the default false POSTs the web params.
     */
    private boolean loadByUrl;
    /**
     * Written by the payment callbacks just before onPaySuccess; the onResume path saves whatever
     * value was stored last, which may be null.
     */
    private  String tradeNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_banner_webview_layout);
        // Defaults: the top bar is shown and the floating back arrow uses the dark image.
        showTop = getIntent().getBooleanExtra("showTop", true);
        whiteBack = getIntent().getBooleanExtra("whiteBack", false);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("hall_master_data");
        loadByUrl = getIntent().getBooleanExtra("get", false);
        // initView must run first because it is what assigns webView.
        initView();
        initWebView();
    }

    private void stopSvgaAnimation() {
        if (null != svgaImage && svgaImage.isAnimating()) {
            svgaImage.stopAnimation(true);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        String web_param = AppConfig.getInstance().getWebParams();
        WebSettings settings = webView.getSettings();
        int currentapiVersion = Build.VERSION.SDK_INT;
        // From API 24 on, an https page may not load http subresources.
        if (currentapiVersion >= 24) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Script is enabled because the page talks to this activity through the bridge below.
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);//支持js调用
        // Alerts become toasts and are confirmed at once, so the page's script does not wait for a
        // dialog.
        webView.setWebChromeClientListener(new ProgressWebView.WebChromeListener() {
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                CommonUtils.showToast(message);
                result.confirm();
                return true;
            }
        });
       webView.addJavascriptInterface(this, jsInterfaceName);
        // Any certificate error cancels the load rather than continuing.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // From API 19 on, the page is always fetched from the network instead of the WebView
        // cache.
        if (currentapiVersion >= 19) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webView.requestFocusFromTouch();
        // Downloads are not handled in the WebView: the details are logged and the URL goes to
        // Navigator under the "download_file" route.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Logger.getInstance().log("url=" + url);
                Logger.getInstance().log("userAgent=" + userAgent);
                Logger.getInstance().log("contentDisposition=" + contentDisposition);
                Logger.getInstance().log("mimetype=" + mimetype);
                Logger.getInstance().log("contentLength=" + contentLength);
                Navigator.jump(new WeakReference<>(QycH5WebViewActivity.this), "download_file", url);
            }
        });
        if (loadByUrl) {
            webView.loadUrl(url);
        } else {
            // The POST body is the web params string encoded as UTF-8 bytes.
            webView.postUrl(url, EncodingUtils.getBytes(web_param, "UTF-8"));
        }

    }

    public void initView() {
        titleView = (TextView)findViewById(IdRes.top_title);
        // Without a top bar, a floating back arrow is shown, white when whiteBack is set and dark
        // otherwise; both back controls end in onClick.
        if (!showTop) {
            findViewById(IdRes.webview_top_layout).setVisibility(View.GONE);
            ImageView back = (ImageView)findViewById(IdRes.activity_mall_back_view);
            if (whiteBack) {
                back.setImageResource(DrawableRes.arrow_white_left);
            } else {
                back.setImageResource(DrawableRes.arrow_left);
            }
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        } else {
            RelativeLayout backLayout = (RelativeLayout)findViewById(IdRes.top_back);
            // A fixed default title is used when no title extra was given.
            if (TextUtils.isEmpty(title)) {
                titleView.setText("详情");
            } else {
                titleView.setText(title);
            }
            backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        }
        svgaImage = (SVGAImageView)findViewById(IdRes.activity_mall_svga_image);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) svgaImage.getLayoutParams();
        // The overlay fills the screen width at a 500:889 ratio, so a width of 1080 gives a height
        // of (int)(1080 × 889 / 500) = 1920.
        layoutParams.width = ScreenSize.width;
        layoutParams.height = (int) (ScreenSize.width * 889f / 500f);
        // The last frame is cleared when the animation stops, so a stopped effect leaves nothing
        // over the page.
        svgaImage.setClearsAfterStop(true);

        svgaImage.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onFinished() {

            }
        });
        webView = (ProgressWebView)findViewById(IdRes.activity_webview);

    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the activity only when there is
        // none left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.top_back || id == IdRes.activity_mall_back_view) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Detach the WebView from its parent before destroying it
            ViewGroup parent = (ViewGroup)webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            // The page is blanked, loading is stopped and the clients are detached before destroy,
            // so no late callback reaches the finishing activity.
            webView.removeAllViews();
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // Any effect still playing in the overlay is stopped as well.
        stopSvgaAnimation();
    }

    @Override
    protected void onResume() {
        // The flag is treated as a finished payment and is cleared, so the success path runs only
        // once per setting.
        if (ResumeFlags.resumed) {
            onPaySuccess();
            ResumeFlags.resumed = false;
        }
        dismissProgressDialog();
        super.onResume();
    }

    @JavascriptInterface
    @Override
    public void pageJump(String type, String value) {
        Logger.getInstance().log("type:" + type + ",value:" + value);
        try {
            switch (type) {
                case "effect_svga":
                    // "effect_svga" reads value as a URL, decodes it and plays the result in the
                    // overlay; decoding errors are ignored.
                    SVGAParser parser = new SVGAParser(AppContextHolder.getContext());
                    parser.decodeFromURL(new URL(value), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            svgaImage.setImageDrawable(drawable);
                            svgaImage.startAnimation();
                        }
                    });
                    break;
                case "effect_svga_close":
                    runOnUiThread(this::stopSvgaAnimation);
                    break;
                default:
                    // Every other type is passed to Navigator as a route name together with its
                    // value.
                    Navigator.jump(new WeakReference<>(this), type, value);
                    break;
            }
        } catch (Exception e) {
            Logger.getInstance().error(e);
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void pageTitle(final String pageTitle) {
        // Posted to the WebView's thread because bridge calls come in off the UI thread. An empty
        // title shows a fixed default and leaves the title field unchanged.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(pageTitle)) {
                    if (titleView != null) {
                        titleView.setText("甜友");
                    }
                } else {
                    title = pageTitle;
                    if (titleView != null) {
                        titleView.setText(title);
                    }
                }
            }
        });
    }


    /**
     * Asks whether to fetch the missing payment app; confirming opens a download page through
     * ACTION_VIEW, and cancelling only closes the dialog.
     */
    public void showWxDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage("未安装微信,是否马上下载");
        dialog.setPositiveButton(getResources().getString(StringRes.btn_ok),
                view -> openWeChatDownload(dialog, view));
        dialog.setNegativeButton(getResources().getString(StringRes.btn_cancel),
                view -> dialog.dismiss());
        dialog.show();
    }

    private void openWeChatDownload(ConfirmDialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("http://weixin.qq.com");
        intent.setData(content_url);
        startActivity(intent);
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    @Override
    public void toPayPkg(final int type, final int pkgId,final int count) {
        // Only type 0 maps to the first PayMode used here; every other int, including negative
        // ones, maps to the second.
        final PayMode mode = type == 0 ? PayMode.AliPay
                : PayMode.WechatPay;
        EventManager.get(PayRequest.class)
                .payPackage(mode, pkgId,count,"", new PayCallback<String>() {
                    @Override
                    public void onResult(int errorCode, String msg, String tradNo, Throwable t) {
                        // 200 records the trade number and runs onPaySuccess, 1000000 shows the
                        // install prompt on the UI thread, 1000 shows the network-failure string,
                        // and any other code shows msg if it is not empty. The progress dialog is
                        // dismissed on every outcome.
                        if (errorCode == 200) {
                            tradeNo = tradNo;
                            onPaySuccess();
                        } else if (errorCode == 1000000) {
                            runOnUiThread(() -> showWxDialog());
                        } else if (errorCode == 1000) {
                            CommonUtils.showToast(getString(StringRes.fail_to_net));
                        } else if (!TextUtils.isEmpty(msg)) {
                            CommonUtils.showToast(msg);
                        }
                        dismissProgressDialog();
                    }
                });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    @Override
    public void toPayProduct(final int type, final String productId, final String payAmount) {
        // Same mode mapping and result handling as toPayPkg, but the product id and amount are
        // passed through as strings.
        final PayMode mode = type == 0 ? PayMode.AliPay
                : PayMode.WechatPay;
        EventManager.get(PayRequest.class)
                .payProduct(mode, productId, payAmount,new PayCallback<String>() {
                    @Override
                    public void onResult(int errorCode, String msg, String tradNo, Throwable t) {
                        if (errorCode == 200) {
                            tradeNo = tradNo;
                            onPaySuccess();
                        } else if (errorCode == 1000000) {
                            runOnUiThread(() -> showWxDialog());
                        } else if (errorCode == 1000) {
                            CommonUtils.showToast(getString(StringRes.fail_to_net));
                        } else if (!TextUtils.isEmpty(msg)) {
                            CommonUtils.showToast(msg);
                        }
                        dismissProgressDialog();
                    }
                });

    }

    /**
     * Saves the trade number under the current uid as a string key and clears the global paying
     * flag. It then calls the page's global pageLoadFinish function so the page can react.
     */
    private void onPaySuccess() {
        LocalStorage.save(AppSession.getInstance().getUid() + "", tradeNo);
        PayState.paying = false;
        CommonUtils.showToast("支付成功");
        webView.loadUrl("javascript:pageLoadFinish()");
    }

}
