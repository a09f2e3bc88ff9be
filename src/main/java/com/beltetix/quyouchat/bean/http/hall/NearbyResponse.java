/*
 * Follows FollowResponse's layout, but its own FollowItemData pairs guess_rooms with nearby_rooms
 * instead of follow_rooms. The two nested types share a simple name yet are distinct types, so an
 * import must name the right enclosing class.
 */
package com.beltetix.quyouchat.bean.http.hall;

import com.beltetix.quyouchat.bean.HallMasterData;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class NearbyResponse extends HttpBaseResponse {
    private FollowItemData data;

    public FollowItemData getData() {
        return data;
    }

    public void setData(FollowItemData data) {
        this.data = data;
    }

    /**
     * Inner class; instances exist only through an enclosing NearbyResponse.
     */
    public class FollowItemData {
        private List<HallMasterData> guess_rooms;
        private List<HallMasterData> nearby_rooms;

        public List<HallMasterData> getGuess_rooms() {
            return guess_rooms;
        }

        public List<HallMasterData> getNearby_rooms() {
            return nearby_rooms;
        }

        public void setGuess_rooms(List<HallMasterData> guess_rooms) {
            this.guess_rooms = guess_rooms;
        }

        public void setNearby_rooms(List<HallMasterData> nearby_rooms) {
            this.nearby_rooms = nearby_rooms;
        }
    }

}
