// Stand-in for the Kotlin synthetic view accessors of layout activity_circle_main_page.
package kotlinx.android.synthetic.main.activity_circle_main_page

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.R
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each read calls findViewById anew, unlike Kotlin Android Extensions synthetics, which cache
 * views.
 */
val Activity.tv_circle_name: TextView get() = findViewById(R.id.tv_circle_name)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.ll_title_holder: LinearLayout get() = findViewById(R.id.ll_title_holder)
val Activity.srl_refresh: SmartRefreshLayout get() = findViewById(R.id.srl_refresh)
val Activity.psl_state: PageStateLayout get() = findViewById(R.id.psl_state)
val Activity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
