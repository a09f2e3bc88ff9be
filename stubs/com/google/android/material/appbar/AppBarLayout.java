// Stand-in for Material's AppBarLayout: a vertical LinearLayout that tells its listeners how far it is moved up (0 or less).
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {
    private final List<BaseOnOffsetChangedListener> listeners = new ArrayList<>();
    private int offset;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public interface BaseOnOffsetChangedListener<T extends AppBarLayout> {
        void onOffsetChanged(T appBarLayout, int verticalOffset);
    }

    public interface OnOffsetChangedListener extends BaseOnOffsetChangedListener<AppBarLayout> {
    }

    public void addOnOffsetChangedListener(BaseOnOffsetChangedListener listener) {
        listeners.add(listener);
    }

    /** Moving the bar (as a scrolling parent does) reports the new offset. */
    @Override
    @SuppressWarnings("unchecked")
    public void offsetTopAndBottom(int delta) {
        super.offsetTopAndBottom(delta);
        offset += delta;
        for (BaseOnOffsetChangedListener listener : new ArrayList<>(listeners)) {
            listener.onOffsetChanged(this, offset);
        }
    }
}
