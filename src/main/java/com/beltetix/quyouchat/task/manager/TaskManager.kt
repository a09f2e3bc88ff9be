package com.beltetix.quyouchat.task.manager

import com.beltetix.quyouchat.bean.NewTask
import com.beltetix.quyouchat.bean.TasksHttpResponse
import com.beltetix.quyouchat.core.api.ApiUrls
import com.beltetix.quyouchat.core.http.HttpClient
import com.beltetix.quyouchat.image.CommonUtils
import com.mt.http.net.HttpBaseResponse
import com.mt.http.net.HttpCallback

/**
 * The new user's tasks (fill in the profile, upload photos, verify, ...) with their states: 0 open,
 * 1 done with the reward still to take, 2 finished. Loaded from the server when first asked for;
 * the server's task messages change a task's state.
 */
class TaskManager private constructor() {
    private val tasks = mutableListOf<NewTask>()
    private var loading = false

    fun getTask(taskId: Int): NewTask? = tasks.firstOrNull { it.taskid == taskId }

    /** The red-bag reminder shows while some task is not finished. */
    fun isRedBagVisible(): Boolean = tasks.any { it.status != 2 }

    /** The new-user tasks are on: some is not finished. */
    fun isEnabled(): Boolean = isRedBagVisible()

    fun isTaskOpen(taskId: Int): Boolean = getTask(taskId)?.let { it.status == 0 } ?: false

    fun updateTaskStatus(taskId: Int, status: Int) {
        getTask(taskId)?.status = status
    }

    private fun loadIfNeeded() {
        if (tasks.isNotEmpty() || loading) {
            return
        }
        loading = true
        HttpClient.request(ApiUrls.getUrl("/task/list"), CommonUtils.getBaseParams(),
            object : HttpCallback<TasksHttpResponse>(TasksHttpResponse::class.java) {
                override fun onSuccess(response: HttpBaseResponse) {
                    loading = false
                    val data = (response as TasksHttpResponse).data
                    if (response.result == 1 && data != null) {
                        tasks.clear()
                        tasks.addAll(data)
                    }
                }

                override fun onFailure(error: Throwable) {
                    loading = false
                }
            })
    }

    companion object {
        private val INSTANCE = TaskManager()

        @JvmStatic
        fun getInstance(): TaskManager {
            INSTANCE.loadIfNeeded()
            return INSTANCE
        }

        fun getTaskList(): TaskManager = getInstance()

        /** The first task not finished yet, 0 when there is none. */
        fun getCurrentTaskId(): Int = INSTANCE.tasks.firstOrNull { it.status != 2 }?.taskid ?: 0
    }
}
