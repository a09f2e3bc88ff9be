/*
 * Wraps the reply to a profile update. After the inherited HttpBaseResponse fields, getData
 * returns an UpdateName holding birthday, intro and nickname strings plus an int taskReward. Every
 * member is a plain field with a getter and a setter, so nothing is checked or derived.
 */
package com.beltetix.quyouchat.bean.http.my;

import com.mt.http.net.HttpBaseResponse;

public class UpdateNameResponse extends HttpBaseResponse {
    private UpdateName data;

    public UpdateName getData() {
        return data;
    }

    public void setData(UpdateName data) {
        this.data = data;
    }

    public class UpdateName {
        private String birthday;
        private String intro;
        private String nickname;
        /**
         * taskReward is a primitive int, so it reads 0 when it was never set, and a reader can't
         * tell that from a real zero.
         */
        private int taskReward;

        public String getBirthday() {
            return birthday;
        }

        public String getIntro() {
            return intro;
        }

        public String getNickname() {
            return nickname;
        }

        public int getTaskReward() {
            return taskReward;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setTaskReward(int taskReward) {
            this.taskReward = taskReward;
        }
    }
}
