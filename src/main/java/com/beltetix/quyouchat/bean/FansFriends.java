/*
 * Holds one user's thirteen profile fields, including age, sex, ids, nickname, intro, charm and
 * wealth levels, a follow value and a RoomHonor. Every field is read and written through plain
 * accessors with no validation.
 */
package com.beltetix.quyouchat.bean;

public class FansFriends {
	private int age;
	private String appface;
	private int charmLevel;
	/**
	 * follow is an int that reads 0 until setFollow is called.
	 */
	private int follow;
	/**
	 * honor holds a RoomHonor object and stays null until setHonor is called.
	 */
	private RoomHonor honor;
	private String intro;
	/**
	 * isfans is a String here, while FollowFriends stores it as an int, so code that reads or
	 * compares this field must handle the two classes separately.
	 */
	private String isfans;
	/**
	 * level is a String even though charmLevel and wealthLevel are ints.
	 */
	private String level;
	private String nickname;
	private String numid;
	private int sex;
	private String uid;
	private int wealthLevel;
	public int getAge() {
		return age;
	}
	public String getAppface() {
		return appface;
	}
	public int getCharmLevel() {
		return charmLevel;
	}
	public int getFollow() {
		return follow;
	}
	public RoomHonor getHonor() {
		return honor;
	}
	public String getIntro() {
		return intro;
	}
	public String getIsfans() {
		return isfans;
	}
	public String getLevel() {
		return level;
	}
	public String getNickname() {
		return nickname;
	}
	public String getNumid() {
		return numid;
	}
	public int getSex() {
		return sex;
	}
	public String getUid() {
		return uid;
	}
	public int getWealthLevel() {
		return wealthLevel;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public void setAppface(String appface) {
		this.appface = appface;
	}
	public void setCharmLevel(int charmLevel) {
		this.charmLevel = charmLevel;
	}
	public void setFollow(int follow) {
		this.follow = follow;
	}
	public void setHonor(RoomHonor honor) {
		this.honor = honor;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setIsfans(String isfans) {
		this.isfans = isfans;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setNumid(String numid) {
		this.numid = numid;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setWealthLevel(int wealthLevel) {
		this.wealthLevel = wealthLevel;
	}
	
}
