package com.beltetix.quyouchat.bean;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** The users suggested to a new user to follow (/v1-1/match/skillRecom). */
public class SkillGirlResponse extends HttpBaseResponse {
    private List<SkillGirlBean> data;

    public List<SkillGirlBean> getData() {
        return data;
    }

    /** One suggested user; select is the list's own tick, not sent by the server. */
    public static class SkillGirlBean {
        private int uid;
        private String nickname;
        private String appface;
        private String skill;
        private int age;
        private transient boolean select;

        public int getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAppface() {
            return appface;
        }

        public String getSkill() {
            return skill;
        }

        public int getAge() {
            return age;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
