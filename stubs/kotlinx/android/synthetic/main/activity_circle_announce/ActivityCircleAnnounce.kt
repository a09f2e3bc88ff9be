// Stand-in for the Kotlin synthetic view accessors of layout activity_circle_announce.
package kotlinx.android.synthetic.main.activity_circle_announce

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.meldatra.flower.R

/**
 * Each read calls findViewById anew, unlike Kotlin's synthetics, which cache views.
 */
val Activity.v_bg: View get() = findViewById(R.id.v_bg)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_circlr_name: TextView get() = findViewById(R.id.tv_circlr_name)
val Activity.tv_circlr_effective: TextView get() = findViewById(R.id.tv_circlr_effective)
val Activity.tv_annouce: TextView get() = findViewById(R.id.tv_annouce)
val Activity.tv_intro: TextView get() = findViewById(R.id.tv_intro)
