// Stand-in for TalkingData item-click tracking: no tracking, the listener is used as it is.
package com.tendcloud.dot;

import android.widget.AdapterView;

public class DotOnItemClickListener {

    public static AdapterView.OnItemClickListener getDotOnItemClickListener(AdapterView.OnItemClickListener listener) {
        return listener;
    }
}
