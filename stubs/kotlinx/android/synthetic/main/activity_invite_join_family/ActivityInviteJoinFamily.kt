// Stand-in for the Kotlin synthetic view accessors of layout activity_invite_join_family.
package kotlinx.android.synthetic.main.activity_invite_join_family

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.meldatra.flower.R

val Activity.vp_holder: ViewPager get() = findViewById(R.id.vp_holder)
val Activity.xtab_tabs: XTabLayout get() = findViewById(R.id.xtab_tabs)
