// Stand-in for the Umeng share SDK's ContextUtil: the application context from the first Umeng call given one.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        if (context == null && c != null) {
            context = c.getApplicationContext();
        }
    }
}
