/*
 * Builds the room settings notice from the caller's role. Admins and super admins get one text,
 * everyone else another. Only a super admin's confirming button is turned into a way into the room
 * manager screen; for everyone else it keeps the base dialog's plain dismiss.
 */
package com.beltetix.quyouchat.room.view;

import android.content.Context;
import android.content.Intent;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.my.activity.QycLiveRoomManagerActivity;

/** A room's settings for its admins; the anchor also reaches the room's admin and mute lists. */
public class RoomSettingDialog extends RoomTipDialog {
    /**
     * Kept only to be handed back by getChatRoomId; nothing else here reads it.
     */
    private final String chatRoomId;

    public RoomSettingDialog(Context context, String chatRoomId, boolean isSuperAdmin, boolean isAdmin,
                             boolean canOpenRoomShield, String roomId, int roomShieldPrice) {
        super(context);
        this.chatRoomId = chatRoomId;
        setTitle(context.getString(R.string.room_settings));
        setContent(context.getString(isAdmin || isSuperAdmin ? R.string.room_settings_admin : R.string.room_settings_none));
        if (isSuperAdmin) {
            setOk(context.getString(R.string.room_settings_manage), v -> {
                dismiss();
                Navigator.startIntent(context, new Intent(context, QycLiveRoomManagerActivity.class));
            });
        }
    }

    public String getChatRoomId() {
        return chatRoomId;
    }
}
