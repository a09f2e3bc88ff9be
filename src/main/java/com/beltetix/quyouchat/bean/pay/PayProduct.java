/*
 * Describes one purchasable product: coin amount, price with its display name, product id and
 * several tip strings, plus an isSelect flag that marks it as chosen. Nothing here keeps selection
 * exclusive across a list; each product only stores its own flag.
 */
package com.beltetix.quyouchat.bean.pay;

public class PayProduct  {

    /**
     * coin is a long while price is an int; neither is checked for range or sign.
     */
    private long coin;

    private int price;
    private String price_name;
    private String product_id;
    private String recharge_tips;
    private String reference_name;
    private String tips;
    private boolean isSelect;

    public long getCoin() {
        return coin;
    }

    public int getPrice() {
        return price;
    }

    public String getPrice_name() {
        return price_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getRecharge_tips() {
        return recharge_tips;
    }

    public String getReference_name() {
        return reference_name;
    }

    public String getTips() {
        return tips;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPrice_name(String price_name) {
        this.price_name = price_name;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setRecharge_tips(String recharge_tips) {
        this.recharge_tips = recharge_tips;
    }

    public void setReference_name(String reference_name) {
        this.reference_name = reference_name;
    }

    /**
     * Paired with isSelect(), so the boolean property reads as select rather than isSelect.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
