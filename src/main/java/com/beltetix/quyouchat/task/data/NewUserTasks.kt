package com.beltetix.quyouchat.task.data

import com.beltetix.quyouchat.task.manager.TaskManager

/** The profile screens' view of the new user's tasks: the album and basic-info tasks. */
class NewUserTasks private constructor() {
    companion object {
        private const val EDIT_ALBUM_TASK = 10001
        private const val BASIC_INFO_TASK = 10002

        fun getInstance(): NewUserTasks = NewUserTasks()

        fun getEditAlbumTaskKey(): Int = EDIT_ALBUM_TASK

        fun getBasicInfoTaskKey(): Int = BASIC_INFO_TASK
    }

    /** The task list as the user's page asks for it. */
    object TaskManager {
        @JvmStatic
        fun getInstance(): com.beltetix.quyouchat.task.manager.TaskManager =
            com.beltetix.quyouchat.task.manager.TaskManager.getInstance()
    }

    fun getTask(taskId: Int) = TaskManager.getInstance().getTask(taskId)

    fun isEditAlbumTaskOpen(): Boolean = TaskManager.getInstance().isTaskOpen(EDIT_ALBUM_TASK)

    fun isBasicInfoTaskOpen(): Boolean = TaskManager.getInstance().isTaskOpen(BASIC_INFO_TASK)

    /** Leaving the profile screen with one of its tasks open loses its reward. */
    fun hasPendingTask(): Boolean = isEditAlbumTaskOpen() || isBasicInfoTaskOpen()
}
