/*
 * Response bean whose data is a list of backpack items, each a Gift subclass with its own type,
 * id, flag, count and picture fields.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.Gift;
import com.mt.http.net.HttpBaseResponse;

import java.io.Serializable;
import java.util.List;

public class BackpackGetResponse extends HttpBaseResponse {

	private List<BackpackGet> data;

	public List<BackpackGet> getData() {
		return data;
	}

	public void setData(List<BackpackGet> data) {
		this.data = data;
	}

	/**
	 * Static nested and Serializable, so unlike the inner data classes elsewhere in this package
	 * it can be constructed without a response instance.
	 */
	public static class BackpackGet extends Gift implements Serializable {
		private int bag_type;
		private int id;
		private int isim;
		private int num;
		private String pic;

		public int getBag_type() {
			return bag_type;
		}

		public int getId() {
			return id;
		}

		public int getIsim() {
			return isim;
		}

		public int getNum() {
			return num;
		}

		public String getPic() {
			return pic;
		}

		public void setBag_type(int bag_type) {
			this.bag_type = bag_type;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setIsim(int isim) {
			this.isim = isim;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}
	}
}
