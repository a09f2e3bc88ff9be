/*
 * Holds one int power value; getPowerNum and setPowerNum read and write the power field.
 */
package com.meldatra.flower.http.model;

public class ExchangePowerModel {

    public int power;

    public int getPowerNum() {
        return power;
    }

    public void setPowerNum(int power) {
        this.power = power;
    }
}
