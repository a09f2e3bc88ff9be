// Stand-in for utilcode's Utils (com.blankj): the running Application, which the other utils work on.
package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.app.Application;

final class Utils {

    private Utils() {
    }

    static Application getApp() {
        return ActivityThread.currentApplication();
    }
}
