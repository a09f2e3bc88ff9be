/*
 * Gathers the following behind plain accessors: a Head, a color string, one HonorRoom, a list of
 * HonorRoom under u, a list of HonorTag medals, Integer tags and an int array under user. Because
 * it is Serializable, Java serialization of an instance only succeeds if every non-null field's
 * type is serializable as well.
 */
package com.beltetix.quyouchat.bean;

import java.io.Serializable;
import java.util.List;

public class RoomHonor implements Serializable {

    private Head head;
    private String color;
    private HonorRoom room;
    private List<HonorTag> medal;
    private List<HonorRoom> u;
    private List<Integer> tags;
    /**
     * getUser returns the stored array itself, so a caller's writes into it change this object,
     * and setUser keeps the caller's array rather than copying it.
     */
    private int[] user;

    public Head getHead() {
        return head;
    }

    public String getColor() {
        return color;
    }

    public HonorRoom getRoom() {
        return room;
    }

    public List<HonorTag> getMedal() {
        return medal;
    }

    public List<HonorRoom> getU() {
        return u;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public int[] getUser() {
        return user;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setRoom(HonorRoom room) {
        this.room = room;
    }

    public void setMedal(List<HonorTag> medal) {
        this.medal = medal;
    }

    public void setU(List<HonorRoom> u) {
        this.u = u;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

    public void setUser(int[] user) {
        this.user = user;
    }
}
