// Stand-in for the Kotlin synthetic view accessors of layout activity_illegal_member_list.
package kotlinx.android.synthetic.main.activity_illegal_member_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.R
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout

val Activity.psl_state: PageStateLayout get() = findViewById(R.id.psl_state)
val Activity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
