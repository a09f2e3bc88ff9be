package com.beltetix.quyouchat.room.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.router.Navigator;

/** A notice the system account sent into the room, opening its page when it has one. */
public class SystemTipDialog extends RoomTipDialog {
    public SystemTipDialog(Context context) {
        super(context);
    }

    public void setData(String title, String content, String link) {
        setTitle(title);
        setContent(content);
        setOk(null, v -> {
            dismiss();
            if (!TextUtils.isEmpty(link)) {
                Navigator.startIntent(getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrls.getUrl(link))));
            }
        });
    }
}
