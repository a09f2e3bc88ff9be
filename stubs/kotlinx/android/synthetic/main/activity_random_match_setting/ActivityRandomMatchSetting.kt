// Stand-in for the Kotlin synthetic view accessors of layout activity_random_match_setting.
package kotlinx.android.synthetic.main.activity_random_match_setting

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.meldatra.flower.R
import com.meldatra.flower.widget.RandomMatchSettingCardView

/**
 * Each getter here calls findViewById on every read, while the Kotlin synthetic accessors it
 * imitates cache each view per Activity after its first lookup.
 */
val Activity.tv_txt_content: TextView get() = findViewById(R.id.tv_txt_content)
val Activity.iv_txt_switch: ImageView get() = findViewById(R.id.iv_txt_switch)
val Activity.iv_audio_switch: ImageView get() = findViewById(R.id.iv_audio_switch)
val Activity.iv_video_switch: ImageView get() = findViewById(R.id.iv_video_switch)
val Activity.rmscv_audio_normal: RandomMatchSettingCardView get() = findViewById(R.id.rmscv_audio_normal)
val Activity.rmscv_audio_vip: RandomMatchSettingCardView get() = findViewById(R.id.rmscv_audio_vip)
val Activity.rmscv_video_normal: RandomMatchSettingCardView get() = findViewById(R.id.rmscv_video_normal)
val Activity.rmscv_video_vip: RandomMatchSettingCardView get() = findViewById(R.id.rmscv_video_vip)
val Activity.tv_video_chat_rule: TextView get() = findViewById(R.id.tv_video_chat_rule)
val Activity.tv_audio_chat_rule: TextView get() = findViewById(R.id.tv_audio_chat_rule)
val Activity.ll_video_setting_holder: LinearLayout get() = findViewById(R.id.ll_video_setting_holder)
val Activity.ll_audio_setting_holder: LinearLayout get() = findViewById(R.id.ll_audio_setting_holder)
