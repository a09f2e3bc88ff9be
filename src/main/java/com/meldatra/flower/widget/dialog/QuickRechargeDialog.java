/*
 * An activity, despite its name, that hosts a recharge web page in a transparent web view. The
 * willShowNotice flag travels from start3 through the intent into the page URL's query string.
 * Tapping the root layout finishes the activity with alpha transitions. Each resume after the
 * first asks the page to refresh through a JS handler.
 */
package com.meldatra.flower.widget.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.widget.jsweb.FixesJsWebView;

import lib.web.client.BaseWebViewClient;
import core.common.base.web.PageRoute;
import lib.app.common.util.WebViewUtils;

public class QuickRechargeDialog extends BaseActivity {
  @BindView(R.id.wv_web)
  public FixesJsWebView wvWeb;
  @BindView(R.id.fl_root)
  public FrameLayout flRoot;
  /**
   * True until the first onResume, so the resume that follows creation does not refresh a page
   * that has just loaded.
   */
  public boolean skipNextRefresh = true;
  public boolean willShowNotice;

  @Override
  public int getLayoutId() {
    return R.layout.dialog_quick_recharge;
  }

  /**
   * The flag travels as the "willShowNotice" extra, which initViews reads back with false as the
   * default.
   */
  public static void start3(BaseActivity context,boolean willShowNotice) {
    Intent intent = new Intent(context,QuickRechargeDialog.class);
    intent.putExtra("willShowNotice",willShowNotice);
    context.startActivity(intent);
  }


  private void initActionBar() {
    wvWeb.setBackgroundColor(Color.TRANSPARENT);
    Drawable background = wvWeb.getBackground();
    if (background != null) {
      // Zeroing the background drawable's alpha as well keeps the page's empty areas see-through.
      background.setAlpha(0);
    }


    //加载web
    String url = PageRoute.getUrl("recharge-dialog") + "?willShowNotice="+willShowNotice;
    WebViewUtils.initWebView(wvWeb);

    wvWeb.setWebViewClient(new BaseWebViewClient(wvWeb) {

          @Override
          public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            }
          }

          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs starting with wvjbscheme are left to the base client's handling.
            if (url.startsWith("wvjbscheme")) {
              return super.shouldOverrideUrlLoading(view, url);
            }
            // The match ignores case. Such links are handed to another app and are not loaded in
            // the web view.
            if (url.toLowerCase().contains("platformapi/startapp")) {
              openExternalApp(url);
              return true;
            }

            // URLs starting with http, including https, load in the web view; any other scheme is
            // swallowed without loading.
            return  !url.startsWith("http");
          }
          private void openExternalApp(String url) {
            try {
              Intent intent = Intent.parseUri(url,
                  Intent.URI_INTENT_SCHEME
              );
              intent.addCategory("android.intent.category.BROWSABLE");
              // drop any explicit component so the system resolves the intent
              intent.setComponent(null);
              try {
                startActivity(intent);
              } catch (Exception e) {
                // If the first start fails, it retries once with NEW_TASK; a second failure
                // reaches the outer catch and is only logged.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          @Override
          public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

            // Cancelling stops the load of any page that reports a certificate error.
            sslErrorHandler.cancel();

          }
        }
    );
    wvWeb.loadUrl(url);
    WebViewUtils.registerHandlers(wvWeb, this);
  }


  @Override
  public void initViews() {
    willShowNotice = getIntent().getBooleanExtra("willShowNotice",false);
    flRoot.setOnClickListener(view -> finish());


    initActionBar();
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The page's refresh handler runs on every resume except the first, for example after
    // returning from another screen.
    if (!skipNextRefresh) {
      wvWeb.callJsHandler("refresh");
    } else {
      skipNextRefresh = false;
    }
  }

}
