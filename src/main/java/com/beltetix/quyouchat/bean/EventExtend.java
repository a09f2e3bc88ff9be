/*
 * Holds one string, gift_url, with a plain getter and setter.
 */
package com.beltetix.quyouchat.bean;

/**
 * 礼物相关信息【礼物url】
 */

public class EventExtend {
	private String gift_url;

	public String getGift_url() {
		return gift_url;
	}

	public void setGift_url(String gift_url) {
		this.gift_url = gift_url;
	}
}
