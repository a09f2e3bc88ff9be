/*
 * Extends AtUsersBean with int start and end positions, named star and end, next to the nickname
 * and id passed to the parent.
 */
package com.meldatra.flower.http.model;

public class AtUsersBeanInfo extends AtUsersBean {
    /**
     * 起始位置
     */
    public int star;
    /**
     * 结束位置
     */
    public int end;

    public int getEnd() {
        return end;
    }

    public int getStar() {
        return star;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStar(int star) {
        this.star = star;
    }

    /**
     * Leaves star and end at 0.
     */
    public AtUsersBeanInfo(String nickName, String id) {
        super(nickName, id);
    }

    public AtUsersBeanInfo(String nickName, String id, int star, int end) {
        super(nickName, id);
        this.star = star;
        this.end = end;
    }
}
