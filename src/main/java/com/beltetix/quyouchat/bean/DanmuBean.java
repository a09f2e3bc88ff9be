/*
 * Holds one item with a title, message text, photo URL and the ints index, vip and width, and
 * provides a toString override.
 */
package com.beltetix.quyouchat.bean;

/**
 * 弹幕
 */

public class DanmuBean {
	private String title;
	/**
	 * msg and photoUrl share one declaration, as do index, vip and width; each field still has its
	 * own accessors.
	 */
	private String msg,photoUrl;
	private int index,vip,width;
	public int getIndex() {
		return index;
	}
	public String getMsg() {
		return msg;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	
	public String getTitle() {
		return title;
	}
	public int getVip() {
		return vip;
	}
	public int getWidth() {
		return width;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public void setVip(int vip) {
		this.vip = vip;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	/**
	 * Prints all six fields, with vip ahead of index and width last; a new object with only title
	 * "a" set prints title=a, msg=null, photoUrl=null, vip=0, index=0, width=0.
	 */
	@Override
	public String toString() {
		return "DanmuBean [title=" + title + ", msg=" + msg
				+ ", photoUrl=" + photoUrl + ", vip=" + vip + ", index="
				+ index + ", width=" + width + "]";
	}
	
}
