/*
 * Statistics contract on ARouter's IProvider. It re-declares init and adds a reporting toggle,
 * start, and pause and resume calls, each taking a Context.
 */
package com.mt.sdk.core.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface IStatService : IProvider {

    override fun init(context: Context)
    fun setReportEnabled(context: Context, isReport: Boolean)
    fun start(context: Context)
    fun onPause(context: Context)
    fun onResume(context: Context)

}
