/*
 * Describes a task whose id and text fields are fixed, while status and num stay mutable.
 */
package com.beltetix.quyouchat.bean

data class NewTask(val taskid: Int, val task_name: String, val task_tips: String, val task_award_tips: String, var status: Int, var num: Int)
