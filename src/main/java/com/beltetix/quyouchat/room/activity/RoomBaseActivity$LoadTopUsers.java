/*
 * Prepares the top users of an online-list response and hands them to the UI thread. Each user's
 * appface is prefixed in place with the response's bath value. The same list is then given to a
 * UiUpdate, which is posted through runOnUiThread.
 */
package com.beltetix.quyouchat.room.activity;

import com.beltetix.quyouchat.bean.http.RoomOnlineListResponse;
import com.beltetix.quyouchat.room.bean.RoomUserInfo;

import java.util.List;

class RoomBaseActivity$LoadTopUsers implements Runnable
{
    final RoomBaseActivity activity;
    final RoomOnlineListResponse.RoomOnlineInfo info;
    
    RoomBaseActivity$LoadTopUsers(final RoomBaseActivity activity, final RoomOnlineListResponse.RoomOnlineInfo info) {
        super();
        this.activity = activity;
        this.info = info;
    }
    
    @Override
    public void run() {
        final String bath = this.info.getBath();
        final List<RoomUserInfo> tops = this.info.getTops();
        // This changes the list in place, so running it twice on one response would prefix twice.
        // For example, bath "p/" with appface "a.png" gives "p/a.png" after one run.
        for (final RoomUserInfo roomUserInfo : tops) {
            roomUserInfo.setAppface(bath + roomUserInfo.getAppface());
        }
        this.activity.runOnUiThread(new RoomBaseActivity$LoadTopUsers$UiUpdate(this, tops));
    }
}
