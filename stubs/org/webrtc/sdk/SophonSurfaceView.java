// Stand-in for the Alibaba RTC SDK's SophonSurfaceView: a plain SurfaceView the engine would draw into.
package org.webrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SophonSurfaceView extends SurfaceView {

    public SophonSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
