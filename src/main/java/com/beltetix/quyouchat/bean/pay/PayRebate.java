/*
 * Holds one rebate option: a price, a rebate amount, a tips string, a first_pay flag and an
 * isSelect flag. All values are set and read directly, with no checks and no derived values.
 */
package com.beltetix.quyouchat.bean.pay;

public class PayRebate  {

    private boolean first_pay;
    private int price;
    private int rebate;
    private String tips;
    /**
     * Starts false, like first_pay, until a setter changes it.
     */
    private boolean isSelect;

    public int getPrice() {
        return price;
    }

    public int getRebate() {
        return rebate;
    }

    public String getTips() {
        return tips;
    }

    public boolean isFirst_pay() {
        return first_pay;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setFirst_pay(boolean first_pay) {
        this.first_pay = first_pay;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRebate(int rebate) {
        this.rebate = rebate;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
