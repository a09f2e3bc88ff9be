// Stand-in for the Kotlin synthetic view accessors of layout activity_new_h5_web_view.
package kotlinx.android.synthetic.main.activity_new_h5_web_view

import android.app.Activity
import com.beltetix.quyouchat.R
import com.beltetix.quyouchat.base.ui.view.ProgressWebView
import com.opensource.svgaplayer.SVGAImageView

val Activity.activity_webview: ProgressWebView get() = findViewById(R.id.activity_webview)
val Activity.activity_mall_svga_image: SVGAImageView get() = findViewById(R.id.activity_mall_svga_image)
