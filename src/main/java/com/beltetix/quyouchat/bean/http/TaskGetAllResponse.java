/*
 * Holds red-dot markers for individual features. TaskLightData has one TaskLight each for
 * autosayhi, boy_make, make, signgirl, task, wallet, week_top1 and invite, plus an icon list of
 * integers. Each TaskLight pairs a message with an int type. Values are only stored, and any entry
 * is null when not set.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/**
 * 小红点
 */

public class TaskGetAllResponse extends HttpBaseResponse {

    private TaskLightData data;

    public TaskLightData getData() {
        return data;
    }

    public void setData(TaskLightData data) {
        this.data = data;
    }

    /**
     * Inner class. Each TaskLight field is independent of the others, so a caller checks every
     * marker for null separately.
     */
    public class TaskLightData {
        private TaskLight autosayhi;
        private TaskLight boy_make;
        private TaskLight make;
        private TaskLight signgirl;
        private TaskLight task;
        private TaskLight wallet;
        private TaskLight week_top1;
        private TaskLight invite;

        public TaskLight getAutosayhi() {
            return autosayhi;
        }

        public TaskLight getBoy_make() {
            return boy_make;
        }

        /**
         * Returns icon, whose declaration sits at the bottom of this class. A method body may use
         * a field declared later in the class, so this returns that list, or null.
         */
        public List<Integer> getIcon() {
            return icon;
        }

        public TaskLight getInvite() {
            return invite;
        }

        public TaskLight getMake() {
            return make;
        }

        public TaskLight getSigngirl() {
            return signgirl;
        }

        public TaskLight getTask() {
            return task;
        }

        public TaskLight getWallet() {
            return wallet;
        }

        public TaskLight getWeek_top1() {
            return week_top1;
        }

        public void setAutosayhi(TaskLight autosayhi) {
            this.autosayhi = autosayhi;
        }

        public void setBoy_make(TaskLight boy_make) {
            this.boy_make = boy_make;
        }

        public void setIcon(List<Integer> icon) {
            this.icon = icon;
        }

        public void setInvite(TaskLight invite) {
            this.invite = invite;
        }

        public void setMake(TaskLight make) {
            this.make = make;
        }

        public void setSigngirl(TaskLight signgirl) {
            this.signgirl = signgirl;
        }

        public void setTask(TaskLight task) {
            this.task = task;
        }

        public void setWallet(TaskLight wallet) {
            this.wallet = wallet;
        }

        public void setWeek_top1(TaskLight week_top1) {
            this.week_top1 = week_top1;
        }

        /**
         * Declared after its accessors. Its place in the class body does not change how it
         * behaves, and it stays null until setIcon is called.
         */
        private List<Integer> icon;
    }

    /**
     * type is a raw int that reads 0 when unset, and msg is a String that reads null. Nothing here
     * interprets either value.
     */
    public class TaskLight {
        private String msg;
        private int type;

        public String getMsg() {
            return msg;
        }

        public int getType() {
            return type;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
