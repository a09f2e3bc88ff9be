// Stand-in for the Kotlin synthetic view accessors of layout activity_report.
package kotlinx.android.synthetic.main.activity_report

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.R

/**
 * These getters look the view up on every read, whereas the real synthetic accessors cache it.
 */
val Activity.report_reason_item_ll: LinearLayout get() = findViewById(R.id.report_reason_item_ll)
val Activity.reason_content_et: EditText get() = findViewById(R.id.reason_content_et)
val Activity.rv_photo_list: RecyclerView get() = findViewById(R.id.rv_photo_list)
val Activity.report_confirm: TextView get() = findViewById(R.id.report_confirm)
