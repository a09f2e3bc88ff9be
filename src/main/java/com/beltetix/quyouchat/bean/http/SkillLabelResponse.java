/*
 * Holds two skill label lists inside a SkillListBean, one under boy_tag and one under girl_tag.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.Skill;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class SkillLabelResponse extends HttpBaseResponse {

    private SkillListBean data;

    public SkillListBean getData() {
        return data;
    }

    public void setData(SkillListBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it needs no enclosing response instance. Each getter returns the same list
     * object that was set, or null.
     */
    public static class SkillListBean {
        private List<Skill> boy_tag;
        private List<Skill> girl_tag;

        public List<Skill> getBoy_tag() {
            return boy_tag;
        }

        public void setBoy_tag(List<Skill> boy_tag) {
            this.boy_tag = boy_tag;
        }

        public List<Skill> getGirl_tag() {
            return girl_tag;
        }

        public void setGirl_tag(List<Skill> girl_tag) {
            this.girl_tag = girl_tag;
        }
    }

}
