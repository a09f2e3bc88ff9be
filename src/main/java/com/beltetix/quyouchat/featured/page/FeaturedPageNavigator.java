package com.beltetix.quyouchat.featured.page;

import android.app.Activity;
import android.content.Intent;

import com.beltetix.quyouchat.core.api.ApiUrls;

/** The page of featured video shows, shown as examples to whoever publishes one. */
public final class FeaturedPageNavigator {
    private FeaturedPageNavigator() {
    }

    public static void open(Activity activity) {
        Intent intent = new Intent().setClassName(activity, "com.beltetix.quyouchat.live.activity.QycH5WebViewActivity");
        intent.putExtra("title", "精选范例");
        intent.putExtra("hall_master_data", ApiUrls.getUrl("/h5/vshow/featured"));
        activity.startActivity(intent);
    }
}
