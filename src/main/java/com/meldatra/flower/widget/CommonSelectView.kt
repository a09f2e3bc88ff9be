/*
 * A selectable row built from the widget_report_reason_item layout, showing a reason text, a check
 * image and an optional divider. XML attributes set the starting text, selection and divider when
 * the view is built. After that, setReasonText, setSelected and showDivideLine change them. Every
 * child lookup goes through findChildView, which keeps found views by id until clearCache empties
 * the map.
 */
package com.meldatra.flower.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.ButterKnife

import com.meldatra.flower.R

class CommonSelectView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    var reportReason: String? = null

    private var viewCache: HashMap<Int, View?>? = null

    init {
        initView(attrs)
    }

    fun initView(attrs: AttributeSet?) {
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.widget_report_reason_item, this))
        // Values are read by position 0, 1 and 2 in the ReportView styleable, so reordering that
        // styleable changes what each read returns.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ReportView)


        // read the reason text, the selection and the divider flag declared in attrs.xml
        reportReason = ta.getString(0)// default is no string.
        // A missing or empty value keeps the layout's own text.
        if (!TextUtils.isEmpty(reportReason)) {
            (findChildView(R.id.report_reason) as TextView).text = reportReason
        }
        (findChildView(R.id.report_select) as ImageView).isSelected = ta.getBoolean(1, false)
        findChildView(R.id.report_item_divide)!!.visibility = if (ta.getBoolean(2, false)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Recycled only after all three reads, because the array must not be used afterwards.
        ta.recycle()
    }

    fun setReasonText(reasonText: String) {
        reportReason = reasonText
        (findChildView(R.id.report_reason) as TextView).text = reportReason
    }

    var viewSelect = false

    override fun setSelected(selected: Boolean) {
        // viewSelect keeps its own copy of the state, and the image gets the same flag so its
        // drawable state matches the row.
        viewSelect = selected
        super.setSelected(selected)
        (findChildView(R.id.report_select) as ImageView).isSelected = selected
    }

    fun showDivideLine(show: Boolean) {
        (findChildView(R.id.report_item_divide))!!.visibility = if (show) {
            VISIBLE
        } else {
            GONE
        }
    }

    private fun findChildView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null lookup is stored too, but a null entry fails this check, so an id not found
        // before is searched for again on the next call.
        var childView: View? = viewCache!![resId]
        if (childView == null) {
            childView = findViewById(resId)
            viewCache!![resId] = childView
        }
        return childView
    }

    /**
     * After clearing, each child is found through findViewById again.
     */
    fun clearCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
