/*
 * Shows a circle's announcement page: initView parses the CircleAnnounce passed as JSON in the
 * "json" intent extra, makes the header background taller by the status-bar height, and fills the
 * name, effect, announcement and introduction text views from it.
 */
package com.meldatra.flower.ui.dynamic

import com.google.gson.Gson
import com.meldatra.flower.R
import com.meldatra.flower.base.BaseActivity
import com.meldatra.flower.http.model.CircleAnnounce
import kotlinx.android.synthetic.main.activity_circle_announce.*
import me.jessyan.autosize.utils.AutoSizeUtils
import me.jessyan.autosize.utils.ScreenUtils

class CircleAnnounceActivity : BaseActivity() {

    private var circleAnnounce : CircleAnnounce ?=null

    override fun getLayoutId(): Int {
        return R.layout.activity_circle_announce
    }

    override fun initView() {
        // Gson returns null for a missing extra, so the safe calls below then set every text view
        // to null.
        circleAnnounce = Gson().fromJson(intent.getStringExtra("json"), CircleAnnounce::class.java)
        val params = v_bg.layoutParams
        params.height = AutoSizeUtils.dp2px(
            this,
            100f) + ScreenUtils.getStatusBarHeight()
        v_bg.layoutParams = params

        iv_back.setOnClickListener { finish() }
        tv_circlr_name.text = circleAnnounce?.circleName
        tv_circlr_effective.text = circleAnnounce?.circleEffect
        tv_annouce.text = circleAnnounce?.circleAnnouncement

        tv_intro.text = circleAnnounce?.circleIntroduction
    }

}
