/*
 * Holds one string for each of five named slots: chat, find, live, my and publish. Callers read
 * them by name rather than by index, and BottomHttpResponse keeps one instance for each selection
 * state.
 */
package com.beltetix.quyouchat.bean;

/**
 * 底部Icon图标
 */

public class BottomIcon {

	private String chat;
	private String find;
	private String live;
	private String my;
	private String publish;

	public String getChat() {
		return chat;
	}

	public String getFind() {
		return find;
	}

	public String getLive() {
		return live;
	}

	public String getMy() {
		return my;
	}

	public String getPublish() {
		return publish;
	}

	public void setChat(String chat) {
		this.chat = chat;
	}

	public void setFind(String find) {
		this.find = find;
	}

	public void setLive(String live) {
		this.live = live;
	}

	public void setMy(String my) {
		this.my = my;
	}

	public void setPublish(String publish) {
		this.publish = publish;
	}
}
