/*
 * Holds the data for a draw entrance: a count and the diamond cost of a single draw, a ten draw
 * and a hundred draw, each a separate int. No cost is derived from another, so a ten-draw price
 * can be set to any value and is not ten times the single price unless the source says so.
 */
package com.meldatra.flower.http.model;

public class GrabTreasureEntranceData {

    /**
     * Each cost is set on its own, so any discount for larger batches is already built into the
     * numbers stored here.
     */
    public int hundredDrawCostDiamond;
    public int num;
    public int oneDrawCostDiamond;
    public int tenDrawCostDiamond;

    public int getHundredDrawCostDiamond() {
        return hundredDrawCostDiamond;
    }

    public int getNum() {
        return num;
    }

    public int getOneDrawCostDiamond() {
        return oneDrawCostDiamond;
    }

    public int getTenDrawCostDiamond() {
        return tenDrawCostDiamond;
    }

    public void setHundredDrawCostDiamond(int hundredDrawCostDiamond) {
        this.hundredDrawCostDiamond = hundredDrawCostDiamond;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOneDrawCostDiamond(int oneDrawCostDiamond) {
        this.oneDrawCostDiamond = oneDrawCostDiamond;
    }

    public void setTenDrawCostDiamond(int tenDrawCostDiamond) {
        this.tenDrawCostDiamond = tenDrawCostDiamond;
    }
}
