/*
 * Inflates the room player cache layout resource into this RelativeLayout as soon as any
 * constructor runs, and holds no other state or behavior. The one- and two-argument constructors
 * delegate to the three-argument one, which does the inflation.
 */
package com.beltetix.quyouchat.room.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.beltetix.quyouchat.LayoutRes;

public class RoomPlayerCacheLayout extends RelativeLayout {
    public RoomPlayerCacheLayout(Context context) {
        this(context, null);
    }

    public RoomPlayerCacheLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomPlayerCacheLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.room_player_cache_layout, this);
    }
}
