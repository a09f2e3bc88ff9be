/*
 * Holds the two task lists from one response, daily and novice, each made of FemaleTask records.
 * The outer class only stores the lists, through public fields or bean-style getters and setters,
 * and sets up no default, so a list that is never assigned stays null. Each FemaleTask counts as
 * the same task as another whenever their taskId matches, whatever their status, progress or
 * reward fields hold, so collection lookups and hash sets match tasks by id alone.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class FemaleTasks {

    /**
     * Null until assigned; callers that iterate it should expect that when the source carried no
     * daily tasks.
     */
    public List<FemaleTask> dailyTaskList;
    public List<FemaleTask> noviceTaskList;

    public List<FemaleTask> getDailyTaskList() {
        return dailyTaskList;
    }

    public List<FemaleTask> getNoviceTaskList() {
        return noviceTaskList;
    }

    public void setDailyTaskList(List<FemaleTask> dailyTaskList) {
        this.dailyTaskList = dailyTaskList;
    }

    public void setNoviceTaskList(List<FemaleTask> noviceTaskList) {
        this.noviceTaskList = noviceTaskList;
    }

    /**
     * One task entry with its reward, chain progress and status as plain numbers; only taskId
     * takes part in equality and hashing.
     */
    public static class FemaleTask {
        public int condition;
        public int currentTaskChainNum;
        public int finishTime;
        public boolean isNewTask;
        public int rewards;
        public int rewardsType;
        public String taskDesc;
        public int taskId;
        public int taskStatus;
        public int totalTaskChainNum;

        /**
         * Compares taskId only, so a task with id 7 and status 0 equals a task with id 7 and
         * status 2, and List.indexOf finds an updated copy of the same task. The exact class check
         * means an instance of any subclass never equals a FemaleTask.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || FemaleTask.class != o.getClass()) return false;

            FemaleTask femaleTask = (FemaleTask) o;

            return taskId == femaleTask.taskId;
        }

        /**
         * Returns the id itself, so taskId 42 hashes to 42; this matches equals, because equal
         * tasks always share an id and therefore a hash.
         */
        @Override
        public int hashCode() {
            return taskId;
        }

        public int getCondition() {
            return condition;
        }

        public int getCurrentTaskChainNum() {
            return currentTaskChainNum;
        }

        public int getFinishTime() {
            return finishTime;
        }

        public int getRewards() {
            return rewards;
        }

        public int getRewardsType() {
            return rewardsType;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public int getTaskId() {
            return taskId;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public int getTotalTaskChainNum() {
            return totalTaskChainNum;
        }

        public boolean isNewTask() {
            return isNewTask;
        }

        public void setCondition(int condition) {
            this.condition = condition;
        }

        public void setCurrentTaskChainNum(int currentTaskChainNum) {
            this.currentTaskChainNum = currentTaskChainNum;
        }

        public void setFinishTime(int finishTime) {
            this.finishTime = finishTime;
        }

        /**
         * The setter is named setNewTask and the getter isNewTask(), so bean-style access sees a
         * property named newTask while the public field is named isNewTask.
         */
        public void setNewTask(boolean newTask) {
            isNewTask = newTask;
        }

        public void setRewards(int rewards) {
            this.rewards = rewards;
        }

        public void setRewardsType(int rewardsType) {
            this.rewardsType = rewardsType;
        }

        public void setTaskDesc(String taskDesc) {
            this.taskDesc = taskDesc;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public void setTotalTaskChainNum(int totalTaskChainNum) {
            this.totalTaskChainNum = totalTaskChainNum;
        }
    }
}
