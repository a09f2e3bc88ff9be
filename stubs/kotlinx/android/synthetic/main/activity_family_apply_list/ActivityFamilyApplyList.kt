// Stand-in for the Kotlin synthetic view accessors of layout activity_family_apply_list.
package kotlinx.android.synthetic.main.activity_family_apply_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.R
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Every read looks the view up again; Kotlin's synthetics cache it.
 */
val Activity.psl_state: PageStateLayout get() = findViewById(R.id.psl_state)
val Activity.srl_refresh: SmartRefreshLayout get() = findViewById(R.id.srl_refresh)
val Activity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
