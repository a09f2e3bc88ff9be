// Stand-in for the Kotlin synthetic view accessors of layout activity_family_square.
package kotlinx.android.synthetic.main.activity_family_square

import android.app.Activity
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.R
import com.meldatra.flower.widget.ActionBar
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each read calls findViewById anew, unlike Kotlin's synthetics, which cache views.
 */
val Activity.act_bar: ActionBar get() = findViewById(R.id.act_bar)
val Activity.psl_state: PageStateLayout get() = findViewById(R.id.psl_state)
val Activity.srl_refresh: SmartRefreshLayout get() = findViewById(R.id.srl_refresh)
val Activity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
val Activity.rl_right: RelativeLayout get() = findViewById(R.id.rl_right)
