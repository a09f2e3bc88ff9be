/*
 * Builds a dialog that holds a vertical list of the given option strings and a cancel view. The
 * window is stretched to full width and pinned to the bottom. A tap on an option first closes the
 * dialog, then hands the adapter, tapped view and position to the caller's listener.
 */
package com.beltetix.quyouchat.base.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltetix.quyouchat.R
import com.chad.library.adapter.base.BaseQuickAdapter

/** A bottom list of options and a cancel button; picking one closes it and calls the listener. */
class OptionListDialog(context: Context, options: MutableList<String>, listener: BaseQuickAdapter.OnItemClickListener) :
    Dialog(context) {
    init {
        setContentView(R.layout.dialog_option_list)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        findViewById<RecyclerView>(R.id.dialog_option_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = BottomDialogAdapter(options).apply {
                setOnItemClickListener { adapter, view, position ->
                    dismiss()
                    // The position is passed through unchanged, so it still indexes the options
                    // list the caller supplied.
                    listener.onItemClick(adapter, view, position)
                }
            }
        }
        findViewById<View>(R.id.dialog_option_cancel).setOnClickListener { dismiss() }
    }
}
