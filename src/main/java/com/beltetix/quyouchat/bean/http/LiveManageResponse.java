/*
 * Wraps a room's admins: getData gives the holder with the entries and two counts.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.LiveManageBean;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** A room's admins, with how many the anchor has set and may set. */
public class LiveManageResponse extends HttpBaseResponse {
    private LiveManageData data;

    public LiveManageData getData() {
        return data;
    }

    public static class LiveManageData {
        private List<LiveManageBean> list;
        /**
         * Callers can work out the remaining slots from used and max; with used 3 and max 5, two
         * more admins may be set.
         */
        private int used;
        private int max;

        public List<LiveManageBean> getList() {
            return list;
        }

        public int getUsed() {
            return used;
        }

        public int getMax() {
            return max;
        }
    }
}
