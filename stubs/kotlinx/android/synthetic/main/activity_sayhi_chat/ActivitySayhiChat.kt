// Stand-in for the Kotlin synthetic view accessors of layout activity_sayhi_chat.
package kotlinx.android.synthetic.main.activity_sayhi_chat

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.R
import com.meldatra.flower.widget.UserIconView
import com.meldatra.flower.widget.im.ExpressionInputLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Every read here calls findViewById again, whereas the real synthetic accessors keep each view in
 * a per-Activity cache after its first lookup.
 */
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
val Activity.uiv_avatar: UserIconView get() = findViewById(R.id.uiv_avatar)
val Activity.srl_refresh: SmartRefreshLayout get() = findViewById(R.id.srl_refresh)
val Activity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
val Activity.et_say_hi: EditText get() = findViewById(R.id.et_say_hi)
val Activity.iv_emoji: ImageView get() = findViewById(R.id.iv_emoji)
val Activity.bottom_animoji_layout: ExpressionInputLayout get() = findViewById(R.id.bottom_animoji_layout)
val Activity.tv_word_filter_notice: TextView get() = findViewById(R.id.tv_word_filter_notice)
