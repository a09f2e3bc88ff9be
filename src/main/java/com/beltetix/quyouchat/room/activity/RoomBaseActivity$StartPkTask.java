/*
 * Shows the PK start dialog for a PK start response only when several conditions hold: a room is
 * current, both fuser and tuser are present, pk_time and ready_time are positive, and the room
 * view exists. Otherwise it does nothing. In that case the attached DismissHandler, which starts
 * the relay and the PK, never runs.
 */
package com.beltetix.quyouchat.room.activity;

import com.beltetix.quyouchat.bean.http.RoomPKStartResponse;
import com.beltetix.quyouchat.live.room.RoomManager;

class RoomBaseActivity$StartPkTask implements Runnable
{
    final RoomBaseActivity activity;
    final RoomPKStartResponse.RoomPKStartData data;
    
    RoomBaseActivity$StartPkTask(final RoomBaseActivity activity, final RoomPKStartResponse.RoomPKStartData data) {
        super();
        this.activity = activity;
        this.data = data;
    }
    
    @Override
    public void run() {
        if (RoomManager.getInstance().getCurrentRoom() != null && this.data != null && this.data.getFuser() != null && this.data.getTuser() != null && this.data.getPk_time() > 0 && this.data.getReady_time() > 0 && this.activity.roomView != null) {
            this.activity.roomView.showPkStart(this.data, new RoomBaseActivity$StartPkTask$DismissHandler(this));
        }
    }
}
