/*
 * Wraps a response whose data splits rooms into two HallMasterData lists, follow_rooms and
 * guess_rooms, inside one FollowItemData object. Each accessor only stores or returns references
 * unchanged, so a missing section reads as null and every list is shared with whoever set it.
 */
package com.beltetix.quyouchat.bean.http.hall;

import com.beltetix.quyouchat.bean.HallMasterData;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class FollowResponse extends HttpBaseResponse {
    private FollowItemData data;

    public FollowItemData getData() {
        return data;
    }

    public void setData(FollowItemData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one outside FollowResponse needs an enclosing instance,
     * as in response.new FollowItemData().
     */
    public class FollowItemData {
        private List<HallMasterData> follow_rooms;
        private List<HallMasterData> guess_rooms;

        public List<HallMasterData> getFollow_rooms() {
            return follow_rooms;
        }

        public List<HallMasterData> getGuess_rooms() {
            return guess_rooms;
        }

        public void setFollow_rooms(List<HallMasterData> follow_rooms) {
            this.follow_rooms = follow_rooms;
        }

        public void setGuess_rooms(List<HallMasterData> guess_rooms) {
            this.guess_rooms = guess_rooms;
        }
    }

}
