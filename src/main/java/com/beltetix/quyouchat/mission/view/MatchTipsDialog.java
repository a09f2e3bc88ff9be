package com.beltetix.quyouchat.mission.view;

import android.app.Activity;

import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;

/** The rules of the video match, shown the first time. */
public class MatchTipsDialog extends ConfirmDialog {
    public MatchTipsDialog(Activity activity) {
        super(activity);
        setMessage("开启视频配对后，系统会为你推荐正在等待的男生；请保持镜头前文明友善，违规将被封禁。");
        setSingleButton("我知道了", v -> dismiss());
    }
}
