package com.beltetix.quyouchat.task.manager

/** The new-user tasks' states as the server reports them: 1 shown to the user, 2 done. */
class TaskManager private constructor() {
    private val states = HashMap<Int, Int>()

    companion object {
        private val instance = TaskManager()

        fun getInstance(): TaskManager = instance
    }

    fun updateTaskStatus(taskId: Int, status: Int) {
        states[taskId] = status
    }
}
