/*
 * Shows the report-succeeded layout and sets the action bar to mode 1 with a white main color, a
 * black back icon and the report title.
 */
package com.meldatra.flower.ui.tools

import com.meldatra.flower.R
import com.meldatra.flower.base.BaseActivity

class ReportSucceedActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_report_succeed

    override fun changeActionBar() {
        mActionBar.also {
            it.setMode(1)
            it.setMainColor(R.color.white)
            it.setLeftIcon(R.mipmap.back_black)
            it.setTitle(R.string.report)
        }
    }

}
