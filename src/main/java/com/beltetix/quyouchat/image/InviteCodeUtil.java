package com.beltetix.quyouchat.image;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.common.utils.SharedPrefs;

/** The invite code the app was opened with (invite link ?invite_code=), else the one kept before. */
public final class InviteCodeUtil {
    private InviteCodeUtil() {
    }

    public static String getInviteCode(Activity activity) {
        Uri link = activity.getIntent() == null ? null : activity.getIntent().getData();
        String code = link == null || link.isOpaque() ? null : link.getQueryParameter("invite_code");
        if (TextUtils.isEmpty(code)) {
            code = SharedPrefs.getInstance(AppContextHolder.getContext(), "file_settings").getString("msg_invite_code", "");
        }
        return code;
    }
}
