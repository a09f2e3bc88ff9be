/*
 * Runs on the UI thread after the online list is prepared. It passes the top users to the room
 * view along with the count of nobility uids, which is zero when that array is null. Only after
 * that does it refresh the current user's entry in the online list.
 */
package com.beltetix.quyouchat.room.activity;

import java.util.List;

class RoomBaseActivity$LoadTopUsers$UiUpdate implements Runnable
{
    final RoomBaseActivity$LoadTopUsers task;
    final List tops;
    
    RoomBaseActivity$LoadTopUsers$UiUpdate(final RoomBaseActivity$LoadTopUsers task, final List tops) {
        super();
        this.task = task;
        this.tops = tops;
    }
    
    @Override
    public void run() {
        this.task.activity.roomView.updateTopUsers(this.tops, true, (this.task.info.getNobility_uids() != null) ? this.task.info.getNobility_uids().length : 0);
        this.task.activity.refreshSelfInOnlineList();
    }
}
