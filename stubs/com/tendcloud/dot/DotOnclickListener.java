// Stand-in for TalkingData click tracking: no tracking, the listener is used as it is.
package com.tendcloud.dot;

import android.view.View;

public class DotOnclickListener {

    public static View.OnClickListener getDotOnclickListener(View.OnClickListener listener) {
        return listener;
    }
}
