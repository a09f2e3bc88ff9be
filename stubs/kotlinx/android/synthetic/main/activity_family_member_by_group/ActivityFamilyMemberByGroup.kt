// Stand-in for the Kotlin synthetic view accessors of layout activity_family_member_by_group.
package kotlinx.android.synthetic.main.activity_family_member_by_group

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.R
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout

/**
 * Each read runs a fresh findViewById, unlike Kotlin Android Extensions synthetics, which cache
 * views per Activity.
 */
val Activity.psl_state: PageStateLayout get() = findViewById(R.id.psl_state)
val Activity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
val Activity.et_search: EditText get() = findViewById(R.id.et_search)
val Activity.iv_clear_search: ImageView get() = findViewById(R.id.iv_clear_search)
val Activity.tv_clear_select_members: TextView get() = findViewById(R.id.tv_clear_select_members)
val Activity.ll_select_members_item: LinearLayout get() = findViewById(R.id.ll_select_members_item)
val Activity.ll_select_members_holder: LinearLayout get() = findViewById(R.id.ll_select_members_holder)
