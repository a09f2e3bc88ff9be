/*
 * Serializable pair of a tag name and its int position.
 */
package com.beltetix.quyouchat.bean;

import java.io.Serializable;

public class FollowDataTag  implements Serializable{
	/**
	 * A fixed serialVersionUID keeps earlier serialized copies readable after compatible changes
	 * such as adding a field.
	 */
	private static final long serialVersionUID = 5448877890720968357L;
	private String tagName;
	private int tagPos;
	public String getTagName() {
		return tagName;
	}
	public int getTagPos() {
		return tagPos;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	public void setTagPos(int tagPos) {
		this.tagPos = tagPos;
	} 
}
