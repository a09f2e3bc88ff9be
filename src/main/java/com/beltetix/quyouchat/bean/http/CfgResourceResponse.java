/*
 * Response bean whose data bundles profile values (avatar and nickname), a level resource URL with
 * an int version, and two int flags, each stored as given.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

public class CfgResourceResponse extends HttpBaseResponse {

	/**
	 * Public as well as reachable through getData and setData, so direct field access and the
	 * accessors read and write the same reference.
	 */
	public CfgResourceData data;

	public CfgResourceData getData() {
		return data;
	}

	public void setData(CfgResourceData data) {
		this.data = data;
	}

	public class CfgResourceData {
		private String appface;
		/**
		 * levelVersion is only stored; nothing here compares it against another version.
		 */
		private int levelVersion;
		private String masterLevelURL;
		private String nickname;
		private int skillFlag;
		private int unfinish;

		public String getAppface() {
			return appface;
		}

		public int getLevelVersion() {
			return levelVersion;
		}

		public String getMasterLevelURL() {
			return masterLevelURL;
		}

		public String getNickname() {
			return nickname;
		}

		public int getSkillFlag() {
			return skillFlag;
		}

		public int getUnfinish() {
			return unfinish;
		}

		public void setAppface(String appface) {
			this.appface = appface;
		}

		public void setLevelVersion(int levelVersion) {
			this.levelVersion = levelVersion;
		}

		public void setMasterLevelURL(String masterLevelURL) {
			this.masterLevelURL = masterLevelURL;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setSkillFlag(int skillFlag) {
			this.skillFlag = skillFlag;
		}

		public void setUnfinish(int unfinish) {
			this.unfinish = unfinish;
		}
	}
}
