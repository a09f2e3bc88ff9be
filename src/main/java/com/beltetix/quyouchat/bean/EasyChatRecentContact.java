/*
 * Pairs an IM SDK RecentContact with a separately stored unread count.
 */
package com.beltetix.quyouchat.bean;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近的用户联系人
 */

public class EasyChatRecentContact {
	private RecentContact recentContact;
	/**
	 * Stored apart from the contact; nothing here keeps it in step with the contact's own data.
	 */
	private int unReadCount;

	public RecentContact getRecentContact() {
		return recentContact;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setRecentContact(RecentContact recentContact) {
		this.recentContact = recentContact;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}
}
