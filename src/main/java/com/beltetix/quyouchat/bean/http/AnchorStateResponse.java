/*
 * Small response bean whose data holds a numeric room id and an rtmp string; when unset, roomid
 * reads as 0 and rtmp as null.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

public class AnchorStateResponse extends HttpBaseResponse {

	private AnchorState data;

	public AnchorState getData() {
		return data;
	}

	public void setData(AnchorState data) {
		this.data = data;
	}

	public class AnchorState {
		private int roomid;
		private String rtmp;

		public int getRoomid() {
			return roomid;
		}

		public String getRtmp() {
			return rtmp;
		}

		public void setRoomid(int roomid) {
			this.roomid = roomid;
		}

		public void setRtmp(String rtmp) {
			this.rtmp = rtmp;
		}
	}
}
