/*
 * Carries a PK start forward once the PK start dialog is dismissed. When the activity's roomMode
 * is 2, it starts a channel relay from the Agora values in the server's client params, or logs a
 * message if those params are null. In every mode it then calls startPk on the room view, provided
 * the view is not null.
 */
package com.beltetix.quyouchat.room.activity;

import com.beltetix.quyouchat.bean.ClientParams;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.live.ui.DismissListener;

class RoomBaseActivity$StartPkTask$DismissHandler implements DismissListener
{
    final RoomBaseActivity$StartPkTask task;
    
    RoomBaseActivity$StartPkTask$DismissHandler(final RoomBaseActivity$StartPkTask task) {
        super();
        this.task = task;
    }
    
    @Override
    public void onDismiss() {
        if (this.task.activity.roomMode == 2) {
            if (this.task.data.getClient_params() != null) {
                final ClientParams.AgoraParams agora = this.task.data.getClient_params().getAgora();
                // Each pair passes the source value before the plain one, in this order: channel
                // name, token, uid.
                this.task.activity.startChannelRelay(agora.getSource_channel_name(), agora.getChannel_name(), agora.getSource_token(), agora.getToken(), agora.getSource_uid(), agora.getUid());
            }
            else {
                Logger.getInstance().logMessage("the data is error from server");
            }
        }
        // startPk runs even when the relay was skipped for missing params, and always after any
        // relay start.
        if (this.task.activity.roomView != null) {
            this.task.activity.roomView.startPk(this.task.data);
        }
    }
}
