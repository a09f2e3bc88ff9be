// Stand-in for the Kotlin synthetic view accessors of layout activity_turn_table.
package kotlinx.android.synthetic.main.activity_turn_table

import android.app.Activity
import android.view.ViewStub
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.R
import com.meldatra.flower.widget.TurnTableHolder
import com.meldatra.flower.widget.UserIconView
import com.opensource.svgaplayer.SVGAImageView

/**
 * Each property here calls findViewById again on every read, where the Kotlin synthetic accessors
 * look a view up once per Activity and then serve it from their cache.
 */
val Activity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
val Activity.tth_table: TurnTableHolder get() = findViewById(R.id.tth_table)
val Activity.iv_exchange_power: ImageView get() = findViewById(R.id.iv_exchange_power)
val Activity.civ_user_icon: UserIconView get() = findViewById(R.id.civ_user_icon)
val Activity.tv_user_name: TextView get() = findViewById(R.id.tv_user_name)
val Activity.tv_diamond_num: TextView get() = findViewById(R.id.tv_diamond_num)
val Activity.tv_power_num: TextView get() = findViewById(R.id.tv_power_num)
val Activity.vs_exchange_power_guide: ViewStub get() = findViewById(R.id.vs_exchange_power_guide)
val Activity.cl_red_pack: ConstraintLayout get() = findViewById(R.id.cl_red_pack)
val Activity.svga_anim: SVGAImageView get() = findViewById(R.id.svga_anim)
val Activity.iv_red_pack: ImageView get() = findViewById(R.id.iv_red_pack)
val Activity.tv_red_left_time: TextView get() = findViewById(R.id.tv_red_left_time)
val Activity.et_input: EditText get() = findViewById(R.id.et_input)
