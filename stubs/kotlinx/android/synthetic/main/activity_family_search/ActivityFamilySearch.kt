// Stand-in for the Kotlin synthetic view accessors of layout activity_family_search.
package kotlinx.android.synthetic.main.activity_family_search

import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.R
import com.meldatra.flower.widget.ActionBar

val Activity.act_bar: ActionBar get() = findViewById(R.id.act_bar)
val Activity.et_input_text: EditText get() = findViewById(R.id.et_input_text)
val Activity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
