/*
 * Bundles the three integer codes for a recharge: a configuration id, a payment channel and a
 * recharge type.
 */
package com.meldatra.flower.http.request;

/**
 * @describe：充值请求
 */
public class RechargeRequest {

    public int configId;
    // 支付渠道
    public int payChannelType;
    // 充值类型
    public int rechargeType;

    /**
     * All three parameters are ints, in the order configId, payChannelType, rechargeType. None is
     * validated, so a swapped argument compiles and is stored as it is.
     */
    public RechargeRequest(int configId, int payChannelType, int rechargeType) {
        this.configId = configId;
        this.payChannelType = payChannelType;
        this.rechargeType = rechargeType;
    }

    public int getConfigId() {
        return configId;
    }

    public int getPayChannelType() {
        return payChannelType;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public void setPayChannelType(int payChannelType) {
        this.payChannelType = payChannelType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }
}
