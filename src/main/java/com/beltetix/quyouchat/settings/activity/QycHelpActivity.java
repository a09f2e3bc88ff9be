/*
 * Hosts a web page in a ProgressWebView in one of two modes, chosen by the "account_logout" intent
 * extra. In one mode it shows the help page with an optional customer-service button; in the other
 * it shows the account-logout page with a logout button held back by a 15-second countdown.
 * initView picks the mode, the title and the target URL, and loadHelpPage then configures the
 * WebView and loads that URL with a POST body. Tapping the enabled logout button asks the server
 * for eligibility before the logout screen opens. onDestroy tears down both the WebView and the
 * timer.
 */
package com.beltetix.quyouchat.settings.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.acitivity.JsBridge;
import com.beltetix.quyouchat.base.ui.view.ProgressWebView;
import com.beltetix.quyouchat.common.utils.NetworkUtils;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

import org.apache.http.util.EncodingUtils;

public class QycHelpActivity extends BaseActivity implements View.OnClickListener, JsBridge {
    private ProgressWebView webView;
    private TextView titleText;
    private RelativeLayout backLayout;

    private ImageView customerButton;

    /**
     * Set only in initView, which must run before loadHelpPage reads it.
     */
    private String pageUrl;
    private TextView logoutButton;
    /**
     * Null unless logout mode started a countdown.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_webview_layout);

        initView();
        loadHelpPage();
    }

    public void initView() {
        titleText = findViewById(R.id.top_title);
        backLayout = findViewById(R.id.top_back);
        customerButton = findViewById(R.id.customer_btn);
        customerButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        logoutButton = findViewById(R.id.account_logout_btn);

        if (getIntent().getBooleanExtra("account_logout", false)) {
            titleText.setText("账号注销");
            logoutButton.setVisibility(View.VISIBLE);
            // A greyed style is used while waiting; onFinish swaps in the normal background and
            // text colour.
            logoutButton.setBackgroundResource(R.drawable.shape_rect_corners_50_eeeeee);
            logoutButton.setTextColor(getResources().getColor(R.color.gray_99));
            customerButton.setVisibility(View.GONE);
            pageUrl = ApiUrls.accountLogoutUrl;

            // The logout button only becomes clickable after the countdown ends
            countDownTimer = new CountDownTimer(15000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds to the nearest second: 14990 ms left gives (14990 + 500) / 1000 = 15,
                    // and 1400 ms gives 1.
                    int l = (int) ((millisUntilFinished + 500) / 1000);
                    logoutButton.setText(String.valueOf("账号注销（" + l + "s）"));
                }

                @Override
                public void onFinish() {
                    logoutButton.setText("账号注销");
                    logoutButton.setBackgroundResource(R.drawable.btn_circle_bg_selector);
                    logoutButton.setTextColor(getResources().getColor(R.color.main_btn_text_color));
                    logoutButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(QycHelpActivity.this));
                }
            }.start();
        } else {
            titleText.setText(getString(R.string.my_guide));
            logoutButton.setVisibility(View.GONE);

            // The customer-service button is shown only when the session switch equals 1.
            if (AppSession.getInstance().getCustomerServiceSwitch() == 1) {
                customerButton.setVisibility(View.VISIBLE);
            } else {
                customerButton.setVisibility(View.GONE);
            }

            pageUrl = ApiUrls.buildUrl("/h5/help");
        }
        webView = findViewById(R.id.activity_webview);
    }

    private void loadHelpPage() {
        backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        // The app's web post parameters are sent further down as the body of the POST request.
        String postData = AppConfig.getInstance().getWebPostParams();

        webView.getSettings().setJavaScriptEnabled(true);

        if (NetworkUtils.isNetworkAvailable(QycHelpActivity.this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // When offline, cached content is preferred over a network fetch.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webView.setWebChromeClientListener(new ProgressWebView.WebChromeListener() {
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                CommonUtils.showToast(message);
                // confirm() releases the page's pending alert call; the message appears only as a
                // toast.
                result.confirm();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
            }

        });

        // On API 19 and up this setting is applied after the choice made above, so LOAD_NO_CACHE
        // is the mode in effect there.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//  设置 WebView 缓存模式
        }

        // postData is encoded as UTF-8 bytes and sent to pageUrl as the POST body.
        webView.postUrl(pageUrl, EncodingUtils.getBytes(postData, "UTF-8"));
    }

    public void checkLogoutEligibility() {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        HttpClient.post(ApiUrls.buildUrl("/passport/cancer_check"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse result) {
                // Only result 1 opens the account-logout screen. Any other result shows the
                // server's message, and a network failure shows a retry hint.
                if (result.getResult() == 1) {
                    startActivity(new Intent(QycHelpActivity.this, QycAccountLogoutActivity.class));
                } else {
                    CommonUtils.showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                CommonUtils.showToast("网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key first walks back through the WebView's history and closes the screen only
        // when there is none; the top back bar does the same.
        if (webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back) {
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
            } else {
                finish();
            }
        } else if (id == R.id.customer_btn) {
            Navigator.openCustomerService(this);
        } else if (id == R.id.account_logout_btn) {
            checkLogoutEligibility();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent before it is cleared and destroyed, and the
            // field is set to null afterwards.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.removeAllViews();
            // Loads an empty page so the old content stops before the WebView is destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();

        // Cancelling stops any further onTick and onFinish calls, which would otherwise touch the
        // button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
