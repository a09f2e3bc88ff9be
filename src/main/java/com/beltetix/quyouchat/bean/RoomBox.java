package com.beltetix.quyouchat.bean;

/**
 * Holds two int timing values, boxTime and countDown, and a hashSign string behind plain
 * accessors. The ints read 0 and the string reads null until their setters run.
 */
public class RoomBox {
    private int boxTime;
    private int countDown;
    private String hashSign;

    public int getBoxTime() {
        return boxTime;
    }

    public int getCountDown() {
        return countDown;
    }

    public String getHashSign() {
        return hashSign;
    }

    public void setBoxTime(int boxTime) {
        this.boxTime = boxTime;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setHashSign(String hashSign) {
        this.hashSign = hashSign;
    }
}
