/*
 * Carries a response whose data is a NearbyInfoData holding two HallMasterData lists, new_room and
 * room_list. The getters return the stored list objects themselves, so edits made to them change
 * this response.
 */
package com.beltetix.quyouchat.bean.http.hall;

import com.beltetix.quyouchat.bean.HallMasterData;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class FoundResponse extends HttpBaseResponse {
    private NearbyInfoData data;

    public NearbyInfoData getData() {
        return data;
    }

    public void setData(NearbyInfoData data) {
        this.data = data;
    }

    /**
     * Being an inner class, each NearbyInfoData keeps a reference to the FoundResponse it was
     * created from.
     */
    public class NearbyInfoData {
        private List<HallMasterData> new_room;
        private List<HallMasterData> room_list;

        public List<HallMasterData> getNew_room() {
            return new_room;
        }

        public List<HallMasterData> getRoom_list() {
            return room_list;
        }

        public void setNew_room(List<HallMasterData> new_room) {
            this.new_room = new_room;
        }

        public void setRoom_list(List<HallMasterData> room_list) {
            this.room_list = room_list;
        }
    }
}
