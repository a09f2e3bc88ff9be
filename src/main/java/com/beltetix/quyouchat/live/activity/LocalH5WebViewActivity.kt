/*
 * Shows a titled page that either closes at once or loads a bundled HTML asset into a progress web
 * view, chosen by the intent's type extra. Callers get the value that loads the page from
 * getWebType.
 */
package com.beltetix.quyouchat.live.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.TextView
import com.beltetix.quyouchat.IdRes
import com.beltetix.quyouchat.LayoutRes
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity
import com.beltetix.quyouchat.base.ui.view.ProgressWebView
import com.tendcloud.dot.DotOnclickListener

class LocalH5WebViewActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_local_h5_web_view)
        val title = intent.getStringExtra("title")
        // A missing type extra falls back to TYPE_CLOSE, so the activity finishes right after
        // setup. A value other than 0 or 1 leaves the page open with nothing loaded.
        val type = intent.getIntExtra("type", TYPE_CLOSE)
        val topTitle = findViewById<TextView>(IdRes.top_title)
        val topBack = findViewById<RelativeLayout>(IdRes.top_back)
        // Null and empty titles both fall back to the default heading.
        if (TextUtils.isEmpty(title)) {
            topTitle.text = "详情"
        } else {
            topTitle.text = title
        }
        topBack.setOnClickListener(DotOnclickListener.getDotOnclickListener { finishOnClick(this) })
        if (type == TYPE_CLOSE) {
            finish()
        } else if (type == getWebType()) {
            val webView = findViewById<ProgressWebView>(IdRes.activity_local_webview)
            webView.loadUrl("file:///android_asset/web/theInternet.html")
        }
    }

    private fun finishOnClick(activity:LocalH5WebViewActivity){
        activity.finish()
    }

    companion object {
        private val TYPE_CLOSE = 0
        private val TYPE_WEB = 1
        fun getWebType(): Int {
            return TYPE_WEB
        }
    }
}
