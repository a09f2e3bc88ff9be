/*
 * Bean for a live-room start result: data groups the room's identity, tokens, a stream address,
 * the host's nickname and avatar, and nested ChatRoom, ClientParams and RoomHonor objects.
 * Accessors only pass references, so a caller that changes the returned ChatRoom changes the one
 * held here.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.ClientParams;
import com.beltetix.quyouchat.bean.RoomHonor;
import com.beltetix.quyouchat.bean.chatroom.ChatRoom;
import com.mt.http.net.HttpBaseResponse;

public class AnchorLiveResponse extends HttpBaseResponse {

	private AnchorLive data;

	public AnchorLive getData() {
		return data;
	}

	public void setData(AnchorLive data) {
		this.data = data;
	}

	/**
	 * Inner, not static, so building one by hand needs an outer instance; unset fields stay null.
	 */
	public class AnchorLive {

		private String ag_key;
		private String appface;
		private ChatRoom chatRoom;
		private ClientParams client_params;
		private RoomHonor honor;
		private String nickname;
		/**
		 * roomid is a String here, while AnchorState in the same package keeps roomid as an int,
		 * so moving a value between them needs parsing.
		 */
		private String roomid;
		private String roomtoken;
		private String rtmp;

		public String getAg_key() {
			return ag_key;
		}

		public String getAppface() {
			return appface;
		}

		public ChatRoom getChatRoom() {
			return chatRoom;
		}

		public ClientParams getClient_params() {
			return client_params;
		}

		public RoomHonor getHonor() {
			return honor;
		}

		public String getNickname() {
			return nickname;
		}

		public String getRoomid() {
			return roomid;
		}

		public String getRoomtoken() {
			return roomtoken;
		}

		public String getRtmp() {
			return rtmp;
		}

		public void setAg_key(String ag_key) {
			this.ag_key = ag_key;
		}

		public void setAppface(String appface) {
			this.appface = appface;
		}

		public void setChatRoom(ChatRoom chatRoom) {
			this.chatRoom = chatRoom;
		}

		public void setClient_params(ClientParams client_params) {
			this.client_params = client_params;
		}

		public void setHonor(RoomHonor honor) {
			this.honor = honor;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setRoomid(String roomid) {
			this.roomid = roomid;
		}

		public void setRoomtoken(String roomtoken) {
			this.roomtoken = roomtoken;
		}

		public void setRtmp(String rtmp) {
			this.rtmp = rtmp;
		}
	}
}
