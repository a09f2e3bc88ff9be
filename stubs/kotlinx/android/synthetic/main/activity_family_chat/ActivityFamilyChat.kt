// Stand-in for the Kotlin synthetic view accessors of layout activity_family_chat.
package kotlinx.android.synthetic.main.activity_family_chat

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.R
import com.meldatra.flower.widget.UserIconView
import com.meldatra.flower.widget.im.ExpressionInputLayout
import com.meldatra.flower.widget.im.VoiceToastView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each access calls findViewById anew, whereas Kotlin Android Extensions caches each view of an
 * Activity after its first lookup.
 */
val Activity.srl_refresh: SmartRefreshLayout get() = findViewById(R.id.srl_refresh)
val Activity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.rl_apply_family: RelativeLayout get() = findViewById(R.id.rl_apply_family)
val Activity.tv_apply_family: TextView get() = findViewById(R.id.tv_apply_family)
val Activity.uiv_icon_1: UserIconView get() = findViewById(R.id.uiv_icon_1)
val Activity.uiv_icon_2: UserIconView get() = findViewById(R.id.uiv_icon_2)
val Activity.uiv_icon_3: UserIconView get() = findViewById(R.id.uiv_icon_3)
val Activity.ll_signin: LinearLayout get() = findViewById(R.id.ll_signin)
val Activity.ll_violation_warn: LinearLayout get() = findViewById(R.id.ll_violation_warn)
val Activity.bottom_input_microphone: ImageView get() = findViewById(R.id.bottom_input_microphone)
val Activity.bottom_input_emoji: ImageView get() = findViewById(R.id.bottom_input_emoji)
val Activity.bottom_input_text: EditText get() = findViewById(R.id.bottom_input_text)
val Activity.bottom_input_send: View get() = findViewById(R.id.bottom_input_send)
val Activity.bottom_voice_input: TextView get() = findViewById(R.id.bottom_voice_input)
val Activity.bottom_animoji_layout: ExpressionInputLayout get() = findViewById(R.id.bottom_animoji_layout)
val Activity.voice_toast: VoiceToastView get() = findViewById(R.id.voice_toast)
