/*
 * Plain holder for a returned id string and an integer type, exposed through getters and setters
 * with no validation.
 */
package com.beltetix.quyouchat.bean;

public class AVChatFrom {
	private String rt_id;//返回id
	private int type;

	public String getRt_id() {
		return rt_id;
	}

	public int getType() {
		return type;
	}

	public void setRt_id(String rt_id) {
		this.rt_id = rt_id;
	}

	public void setType(int type) {
		this.type = type;
	}
}
