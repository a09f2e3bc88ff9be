/*
 * An empty RelativeLayout subclass: the one- and two-argument constructors forward to the
 * three-argument one with null attributes and zero style, which only calls the superclass.
 */
package com.beltetix.quyouchat.mission.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MissionIncomingView extends RelativeLayout {
    
    public MissionIncomingView(Context context) {
        this(context, null, 0);
    }
    
    public MissionIncomingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public MissionIncomingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
    }
}
