/*
 * Opens a web page by POSTing app config data to the URL passed in the intent, and exposes this
 * activity to the page's JavaScript as a bridge. Through the bridge, the page can go back, route
 * to other screens, play or stop a full-width SVGA animation over the page, start package or
 * product payments and call shared helpers. A payment success, coming either from a payment
 * callback or from a flag checked in onResume, stores the returned data under the user's uid and
 * notifies the page through pageLoadFinish. onDestroy tears the WebView down before the activity
 * itself is destroyed.
 */
package com.beltetix.quyouchat.live.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import com.beltetix.quyouchat.LayoutRes
import com.beltetix.quyouchat.StringRes
import com.beltetix.quyouchat.app.AppContextHolder
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity
import com.beltetix.quyouchat.base.ui.acitivity.JsBridge
import com.beltetix.quyouchat.base.ui.acitivity.JsBridgeDefaults
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog
import com.beltetix.quyouchat.bean.pay.PayMode
import com.beltetix.quyouchat.common.utils.Logger
import com.beltetix.quyouchat.app.config.AppConfig
import com.beltetix.quyouchat.image.CommonUtils
import com.beltetix.quyouchat.image.ScreenSize
import com.beltetix.quyouchat.image.storage.LocalStorage
import com.beltetix.quyouchat.core.router.Navigator
import com.beltetix.quyouchat.core.session.AppSession
import com.beltetix.quyouchat.event.EventManager
import com.beltetix.quyouchat.service.PayCallback
import com.beltetix.quyouchat.event.pay.PayRequest
import com.beltetix.quyouchat.recharge.ResumeFlags
import com.beltetix.quyouchat.state.pay.PayState
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.android.synthetic.main.activity_new_h5_web_view.*
import org.apache.http.util.EncodingUtils
import java.lang.ref.WeakReference
import java.net.URL

class QycNewH5WebViewActivity : BaseActivity(), JsBridge {
    private val jsInterfaceName = "clientToHtml"

    /**
     * Target URL for the initial POST, read from the hall_master_data extra; initWebView requires
     * it to be non-null.
     */
    private var hallMasterData: String ? = null

    /**
     * Data returned by a successful payment, saved by onPaySuccess; it stays null until a payment
     * call reports code 200.
     */
    private var payData: String ? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_new_h5_web_view)
        hallMasterData = intent.getStringExtra("hall_master_data")
        svga()
        initWebView()
    }

    /**
     * 停止svga动画的播放
     */
    private fun stopSvgaAnimation() {
        if (activity_mall_svga_image != null && activity_mall_svga_image.isAnimating) {
            activity_mall_svga_image.stopAnimation(true)
        }
    }

    /**
     * Sizes the animation view to the screen width with a 500:889 aspect ratio. For a width of
     * 1080, the height is 1080*889/500 = 1920 after integer division.
     */
    private fun svga() {
        val pl = activity_mall_svga_image.layoutParams as RelativeLayout.LayoutParams
        pl.width = ScreenSize.WIDTH
        pl.height = ScreenSize.WIDTH * 889 / 500
        activity_mall_svga_image.clearsAfterStop = true
    }

    override fun onDestroy() {
        // The WebView is detached from its parent, emptied and stopped before destroy, so it no
        // longer holds the view tree or keeps loading.
        if (activity_webview != null) {
            val parent = activity_webview.getParent()
            (parent as ViewGroup).removeView(activity_webview)
            activity_webview.removeAllViews()
            activity_webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            activity_webview.stopLoading()
            activity_webview.webChromeClient = null
            activity_webview.destroy()
        }
        super.onDestroy()
        stopSvgaAnimation()
    }

    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        // Config data sent as the body of the first request, encoded as UTF-8 bytes in postUrl.
        val postData = AppConfig.getInstance().getPostData()
        val ws = activity_webview.settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ws.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW//禁止加载混合内容
        }
        // 允许访问文件
        ws.allowFileAccess = true
        // 设置需要处理JavaScript
        ws.javaScriptEnabled = true
        // Messages raised by the page are shown as toasts and confirmed immediately. Returning
        // true marks them as handled, so no native dialog appears.
        activity_webview.setWebChromeClientListener { view, url, message, result ->
            run {
                CommonUtils.showToast(message)
                result.confirm()
                return@setWebChromeClientListener true
            }
        }
        // Exposes every @JavascriptInterface method below to the page. Those calls arrive on a
        // WebView background thread, not the UI thread.
        activity_webview.addJavascriptInterface(this, jsInterfaceName)
        // Any SSL error cancels the load instead of proceeding.
        activity_webview.webViewClient = IgnoreSslWebViewClient()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ws.cacheMode = WebSettings.LOAD_NO_CACHE
        }
        activity_webview.requestFocusFromTouch()

        // File downloads started by the page are logged and handed to the router as a
        // download_file route with the URL.
        activity_webview.setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
                Logger.getInstance().log("url=$url")
                Logger.getInstance().log("userAgent=$userAgent")
                Logger.getInstance().log("contentDisposition=$contentDisposition")
                Logger.getInstance().log("mimetype=$mimetype")
                Logger.getInstance().log("contentLength=$contentLength")
                Navigator.navigate(WeakReference<Activity>(this@QycNewH5WebViewActivity), "download_file", url)
            }
        })
        activity_webview.postUrl(hallMasterData!!, EncodingUtils.getBytes(postData, "UTF-8"))
    }

    override fun onResume() {
        // ResumeFlags.resumed is a shared flag set outside this activity. Clearing it after use
        // makes the success handling run once each time it is set.
        if (ResumeFlags.resumed) {
            onPaySuccess()
            ResumeFlags.resumed = false
        }
        dismissProgressDialog()
        super.onResume()
    }

    class IgnoreSslWebViewClient : WebViewClient() {
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handler.cancel()
        }
    }

    @JavascriptInterface
    override fun backToPrevious() {
        // Runs on the UI thread because WebView history must be used there. When there is no
        // history left, the activity closes.
        runOnUiThread {
            if (activity_webview.canGoBack()) {
                activity_webview.goBack()
            } else {
                finish()
            }
        }
    }

    @JavascriptInterface
    override fun pageJump(type: String, value: String) {
        Logger.getInstance().log("type:$type,value:$value")
        try {
            // For effect_svga, value is an animation URL that is decoded and played over the page,
            // and decode errors are ignored. effect_svga_close stops playback, and any other type
            // goes to the router with value as its argument. A malformed URL or a routing
            // exception is logged, not passed back to the page.
            if ("effect_svga" == type) {
                SVGAParser(AppContextHolder.context).decodeFromURL(URL(value), object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val drawable = SVGADrawable(videoItem)
                        activity_mall_svga_image.setImageDrawable(drawable)
                        activity_mall_svga_image.startAnimation()
                    }

                    override fun onError() {

                    }
                })

            } else if ("effect_svga_close" == type) {
                stopSvgaAnimation()
            } else {
                Navigator.navigate(WeakReference<Activity>(this), type, value)
            }
        } catch (e: Exception) {
            Logger.getInstance().logError(e)
        }
    }

    @JavascriptInterface
    override fun toPayPkg(payType: Int, pkgId: Int, count: Int) {
        // A payType of 0 selects AliPay; every other value selects WechatPay.
        var paymode = if (payType == 0) PayMode.AliPay else PayMode.WechatPay
        var payRequest = EventManager.getService(PayRequest::class.java)
        payRequest.payPackage(paymode, pkgId, count, "", object : PayCallback<String> {
            // Code 200 stores data and runs the success path, 1000000 shows the WeChat-install
            // dialog, and 1000 shows the network failure string. Any other code shows msg when it
            // is not empty. The progress dialog is dismissed in every case.
            override fun onResult(code: Int, msg: String?, data: String?, throwable: Throwable?) {
                if (code == 200) {
                    payData = data
                    onPaySuccess()
                } else if (code == 1000000) {
                    runOnUiThread { showWxDialog() }
                } else if (code == 1000) {
                    CommonUtils.showToast(getString(StringRes.fail_to_net))
                } else if (!TextUtils.isEmpty(msg)) {
                    CommonUtils.showToast(msg.orEmpty())
                }
                dismissProgressDialog()
            }
        })
    }

    @JavascriptInterface
    override fun toPayProduct(payType: Int, productId: String?, productName: String?) {
        val paymode = if (payType == 0) PayMode.AliPay else PayMode.WechatPay
        val payRequest = EventManager.getService(PayRequest::class.java)
        // Same result handling as toPayPkg, for a product chosen by id and name instead of a
        // package and count.
        payRequest.payProduct(paymode, productId, productName, object : PayCallback<String> {
            override fun onResult(code: Int, msg: String?, data: String?, throwable: Throwable?) {
                if (code == 200) {
                    payData = data
                    onPaySuccess()
                } else if (code == 1000000) {
                    runOnUiThread { showWxDialog() }
                } else if (code == 1000) {
                    CommonUtils.showToast(getString(StringRes.fail_to_net))
                } else if (!TextUtils.isEmpty(msg)) {
                    CommonUtils.showToast(msg.orEmpty())
                }
                dismissProgressDialog()
            }
        })
    }


    /**
     * This and the remaining bridge methods delegate to JsBridgeDefaults, with this activity as
     * context.
     */
    @JavascriptInterface
    override fun toShare(url: String?) {
        JsBridgeDefaults.toShare(this, url)
    }


    @JavascriptInterface
    override fun copyToClipboard(info: String?) {
        JsBridgeDefaults.copyToClipboard(this, info)
    }

    /**
     * Offers to open the WeChat site through ACTION_VIEW; cancelling or tapping outside only
     * dismisses the dialog.
     */
    fun showWxDialog() {
        val msDialog = ConfirmDialog(this)
        msDialog.setCanceledOnTouchOutside(true)
        msDialog.setMessage("未安装微信,是否马上下载")
        msDialog.setPositiveButton(resources.getString(StringRes.btn_ok)) {
            msDialog.dismiss()
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse("http://weixin.qq.com")
            startActivity(intent)
        }
        msDialog.setNegativeButton(resources.getString(StringRes.btn_cancel)) {
            msDialog.dismiss()
        }
        msDialog.show()
    }

    @JavascriptInterface
    override fun savePictureToStorage(imgUrl: String?) {
        JsBridgeDefaults.savePictureToStorage(this, imgUrl)
    }

    @JavascriptInterface
    override fun getDevicePlatform(): String? {
        return JsBridgeDefaults.getDevicePlatform(this)
    }

    @JavascriptInterface
    override fun getDeviceParams(): String? {
        return JsBridgeDefaults.getDeviceParams(this)
    }

    @JavascriptInterface
    override fun getSelfUid(): String? {
        return JsBridgeDefaults.getSelfUid(this)
    }

    private fun onPaySuccess() {
        // Saves the payment data keyed by the current uid as a string, then clears the shared
        // PayState.paying flag.
        LocalStorage.save("" + AppSession.getInstance().uid, payData)
        PayState.paying = false
        CommonUtils.showToast("支付成功")
        // Invokes the page's global pageLoadFinish function by loading a javascript: URL.
        activity_webview.loadUrl("javascript:pageLoadFinish()")
    }

    @JavascriptInterface
    override fun getData(key: String?): String? {
        return JsBridgeDefaults.getData(this, key)
    }

    @JavascriptInterface
    override fun getVersionCode(): Int {
        return JsBridgeDefaults.getVersionCode(this)
    }
}
