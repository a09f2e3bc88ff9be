/*
 * Serializable holder with ten fields, all strings except the int isLive, each with a plain getter
 * and setter and no validation.
 */
package com.beltetix.quyouchat.bean;

import java.io.Serializable;

public class BannerRoomInfo implements Serializable{

	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape, and adding,
	 * removing or retyping a field makes earlier serialized copies unreadable.
	 */
	private String appface;
	private int isLive;
	private String nickname;
	/**
	 * numid, tuid and uid are strings, so compare them with equals, not ==.
	 */
	private String numid;
	private String param;
	private String pullStream;
	private String roombg;
	private String tuid;
	private String uid;
	private String url;
	public String getAppface() {
		return appface;
	}
	public int getIsLive() {
		return isLive;
	}
	public String getNickname() {
		return nickname;
	}
	public String getNumid() {
		return numid;
	}
	public String getParam() {
		return param;
	}
	public String getPullStream() {
		return pullStream;
	}
	public String getRoombg() {
		return roombg;
	}
	public String getTuid() {
		return tuid;
	}
	public String getUid() {
		return uid;
	}
	public String getUrl() {
		return url;
	}
	public void setAppface(String appface) {
		this.appface = appface;
	}
	public void setIsLive(int isLive) {
		this.isLive = isLive;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setNumid(String numid) {
		this.numid = numid;
	}
	public void setParam(String param) {
		this.param = param;
	}
	public void setPullStream(String pullStream) {
		this.pullStream = pullStream;
	}
	public void setRoombg(String roombg) {
		this.roombg = roombg;
	}
	public void setTuid(String tuid) {
		this.tuid = tuid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
