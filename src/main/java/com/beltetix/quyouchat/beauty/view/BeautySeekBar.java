/*
 * Compound view that inflates a titled SeekBar layout and forwards progress to an optional
 * OnProgressListener. The constructor reads the title and level from XML attributes, then initView
 * inflates the layout, validates both values and wires the listeners. Touches on the parent view
 * are remapped onto the bar, so a loose touch still drags it. Each change is reported with isSet
 * false, and the value at release with isSet true.
 */
package com.beltetix.quyouchat.beauty.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StyleableIds;

public class BeautySeekBar extends LinearLayout implements View.OnClickListener {

    /**
     * Upper bound for the level attribute; initView rejects a level above it or at or below zero.
     */
    private int maxLevel = 5;
    private int level;
    private String title;
    private TextView titleView;
    private SeekBar seekBar;
    private View parentView;

    private OnProgressListener progressListener;

    public interface OnProgressListener {
        void onProgressUpdate(int progress, boolean isSet);
    }

    public BeautySeekBar(Context context) {
        this(context, null);
    }

    public BeautySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A LinearLayout, as a ViewGroup, skips its own drawing by default; this turns drawing
        // back on.
        this.setWillNotDraw(false);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.BeautyProgressStyle, defStyleAttr, 0);
        title = typedArray.getString(StyleableIds.BeautyProgressStyle_beautyTitle);
        // A missing beautyLevel attribute yields 0, which initView rejects, so every use in XML
        // must give a level from 1 to 5.
        level = typedArray.getInteger(StyleableIds.BeautyProgressStyle_beautyLevel, 0);
        typedArray.recycle();

        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.beauty_progress, this, true);
        titleView = (TextView) view.findViewById(IdRes.beauty_progress_title);
        parentView = view.findViewById(IdRes.beauty_seekbar_parent);
        seekBar = (SeekBar) view.findViewById(IdRes.beauty_seekbar);
        seekBar.setProgress(0);

        // Both checks run after inflation and throw, so a layout that omits the title or gives a
        // level of 0 or 6 fails when the view is created.
        if (TextUtils.isEmpty(title)) {
            throw new RuntimeException("the title is Empty");
        }
        titleView.setText(title);
        if (level > maxLevel || level <= 0) {
            throw new RuntimeException("the level is illegal");
        }
        // Forwards touches near the seek bar to it, clamped horizontally and centred vertically
        parentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect seekRect = new Rect();
                seekBar.getHitRect(seekRect);
                // Touches more than 500 pixels above or below the bar's hit rectangle are declined
                // and not forwarded.
                if (event.getY() < (seekRect.top - 500) || event.getY() > (seekRect.bottom + 500)) {
                    return false;
                }

                float y = seekRect.top + seekRect.height() / 2;
                // x is made relative to the bar and clamped to its width. With a 300-pixel-wide
                // bar, a touch 350 pixels past its left edge becomes 300, and one left of the bar
                // becomes 0.
                float x = event.getX() - seekRect.left;
                if (x < 0)
                    x = 0;
                else if (x > seekRect.width())
                    x = seekRect.width();

                MotionEvent seekEvent = MotionEvent.obtain(event.getDownTime(),
                        event.getEventTime(),
                        event.getAction(),
                        x,
                        y,
                        event.getMetaState());
                return seekBar.onTouchEvent(seekEvent);

            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for setProgress calls alike, always with isSet false;
                // fromUser is not passed on.
                if (progressListener != null) {
                    progressListener.onProgressUpdate(progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value at release is reported with isSet true, so a listener can tell it
                // apart from the intermediate updates.
                int progress = seekBar.getProgress();
                if (progressListener != null) {
                    progressListener.onProgressUpdate(progress, true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * SeekBar.setProgress triggers onProgressChanged when the value changes, so the listener hears
     * it with isSet false.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }
}
