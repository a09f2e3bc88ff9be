/*
 * Lists the two payment methods, each pairing a numeric id, a display label, a DrawableRes icon
 * value and a channel string.
 */
package com.beltetix.quyouchat.bean.pay;

import com.beltetix.quyouchat.DrawableRes;

/*支付方式*/
public enum PayMode {
    AliPay(0, "支付宝", DrawableRes.zhifubao, "alipay"),
    WechatPay(1, "微信", DrawableRes.weixin, "wx");

    private final int id;
    private final String name;
    private final int redId;
    private final String channel;


    PayMode(int id, String name, int redId, String channel) {
        this.id = id;
        this.name = name;
        this.redId = redId;
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the label passed to the constructor, not Enum.name(), which gives AliPay or
     * WechatPay.
     */
    public String getName() {
        return name;
    }

    public int getRedId() {
        return redId;
    }
}
