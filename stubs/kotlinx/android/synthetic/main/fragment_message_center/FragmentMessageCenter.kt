// Stand-in for the Kotlin synthetic view accessors of layout fragment_message_center.
package kotlinx.android.synthetic.main.fragment_message_center

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.meldatra.flower.R
import com.meldatra.flower.widget.MoveableHolder

/**
 * When the Fragment has no view, view!! throws here, where the real synthetic accessor returns
 * null. These getters also cache nothing.
 */
val Fragment.vp_holder: ViewPager get() = view!!.findViewById(R.id.vp_holder)
val Fragment.xtab_tabs: XTabLayout get() = view!!.findViewById(R.id.xtab_tabs)
val Fragment.rl_notice: RelativeLayout get() = view!!.findViewById(R.id.rl_notice)
val Fragment.iv_notice_close: ImageView get() = view!!.findViewById(R.id.iv_notice_close)
val Fragment.tv_open_notice: TextView get() = view!!.findViewById(R.id.tv_open_notice)
val Fragment.v_bg: View get() = view!!.findViewById(R.id.v_bg)
val Fragment.mh_act_holder: MoveableHolder get() = view!!.findViewById(R.id.mh_act_holder)
val Fragment.iv_act_icon: ImageView get() = view!!.findViewById(R.id.iv_act_icon)
val Fragment.iv_more: ImageView get() = view!!.findViewById(R.id.iv_more)
