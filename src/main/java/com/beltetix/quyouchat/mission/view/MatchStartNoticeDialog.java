package com.beltetix.quyouchat.mission.view;

import android.app.Activity;

import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.http.GirlVideoMatchStartResponse;

/** Why the video match cannot start yet, as the server says. */
public class MatchStartNoticeDialog extends ConfirmDialog {
    public MatchStartNoticeDialog(Activity activity, GirlVideoMatchStartResponse.GirlVideoMatchStart data) {
        super(activity);
        setMessage(data.getTips());
        setSingleButton("知道了", v -> dismiss());
    }
}
