package com.beltetix.quyouchat.image.track;

import com.beltetix.quyouchat.image.debug.DebugLog;

/** Traces the users whose cards the user saw. */
public final class UserViewTracker {
    private UserViewTracker() {
    }

    public static void onUserViewed(String uid) {
        if (uid != null) {
            DebugLog.log("用户曝光", uid);
        }
    }
}
