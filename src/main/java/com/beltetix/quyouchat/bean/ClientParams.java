/*
 * Wraps a single AgoraParams holding channel names, tokens, uids, an expiry and publishing values.
 * The class only stores these values and performs no checks or conversions.
 */
package com.beltetix.quyouchat.bean;

/**
 * 直播间视频连麦所需要的参数
 */

public class ClientParams {

	private AgoraParams agora;

	public AgoraParams getAgora() {
		return agora;
	}

	public void setAgora(AgoraParams agora) {
		this.agora = agora;
	}

	public static class AgoraParams {
		private String appid;
		private String channel_name;
		/**
		 * expired_at stays a raw string; nothing here parses it or compares it to the clock.
		 */
		private String expired_at;
		/**
		 * publish_sign is an int beside the publish_url string, and nothing here links the two.
		 */
		private int publish_sign;
		private String publish_url;
		/**
		 * The source_ fields form a second set alongside channel_name, token and uid, with a
		 * separate name, token and uid of their own.
		 */
		private String source_channel_name;
		private String source_token;
		private int source_uid;
		private String token;
		/**
		 * uid and source_uid are ints, while the channel names and tokens are strings.
		 */
		private int uid;

		public String getAppid() {
			return appid;
		}

		public String getChannel_name() {
			return channel_name;
		}

		public String getExpired_at() {
			return expired_at;
		}

		public int getPublish_sign() {
			return publish_sign;
		}

		public String getPublish_url() {
			return publish_url;
		}

		public String getSource_channel_name() {
			return source_channel_name;
		}

		public String getSource_token() {
			return source_token;
		}

		public int getSource_uid() {
			return source_uid;
		}

		public String getToken() {
			return token;
		}

		public int getUid() {
			return uid;
		}

		public void setAppid(String appid) {
			this.appid = appid;
		}

		public void setChannel_name(String channel_name) {
			this.channel_name = channel_name;
		}

		public void setExpired_at(String expired_at) {
			this.expired_at = expired_at;
		}

		public void setPublish_sign(int publish_sign) {
			this.publish_sign = publish_sign;
		}

		public void setPublish_url(String publish_url) {
			this.publish_url = publish_url;
		}

		public void setSource_channel_name(String source_channel_name) {
			this.source_channel_name = source_channel_name;
		}

		public void setSource_token(String source_token) {
			this.source_token = source_token;
		}

		public void setSource_uid(int source_uid) {
			this.source_uid = source_uid;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}
	}
}
