package com.beltetix.quyouchat.router;

import android.app.Activity;
import android.content.Intent;

import com.beltetix.quyouchat.sweetcircle.activity.QycSweetCirclePublicActivity;

/** Opens the post editor; the new post comes back to the opener under request code 101. */
public final class ChatNavigator {
    public static final int REQUEST_PUBLISH = 101;

    private ChatNavigator() {
    }

    public static void open(Activity activity) {
        joinTopic(activity, null, null);
    }

    /** The editor with the topic already chosen. */
    public static void joinTopic(Activity activity, String topicId, String topicName) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, QycSweetCirclePublicActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("topic_name", topicName);
        activity.startActivityForResult(intent, REQUEST_PUBLISH);
    }
}
