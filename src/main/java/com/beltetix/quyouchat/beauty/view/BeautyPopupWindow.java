/*
 * Builds its whole view in code with no layout file: a row of text buttons for each d_2 value, one
 * for each face shape, and one labelled slider per beauty level, stacked in a vertical panel.
 * Every pick goes to the single listener set afterwards; while none is set, picks are dropped.
 * Slider keys run 1 to 8 in the order of LEVELS.
 */
package com.beltetix.quyouchat.beauty.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.faceunity.beautycontrolview.d_2;
import com.faceunity.beautycontrolview.o.b;

/**
 * The beauty panel under the camera preview: a filter row, a face shape row and one slider
 * (0-100) for each beauty level. A level is only saved when the finger leaves its slider.
 */
public class BeautyPopupWindow extends PopupWindow {
    /**
     * onFaceShapeChanged receives the SHAPES index, 0 for the first entry through 3 for the last.
     */
    public interface BeautyChangeListener {
        void onFilterChanged(b filter);

        void onFaceShapeChanged(int faceShape);

        /** key 1 磨皮, 2 美白, 3 红润, 4 瘦脸, 5 发际线, 6 美牙, 7 大眼, 8 瘦鼻. */
        void onBeautyLevelChanged(int key, int value, boolean save);
    }

    /**
     * Order matters: entry i is reported as key i + 1, so the first label is key 1 and the last is
     * key 8, matching the listener's key list.
     */
    private static final String[] LEVELS = {"磨皮", "美白", "红润", "瘦脸", "发际线", "美牙", "大眼", "瘦鼻"};
    private static final String[] SHAPES = {"女神", "网红", "自然", "默认"};

    /**
     * Read on each event rather than captured, so a listener set after construction still receives
     * every pick.
     */
    private BeautyChangeListener listener;

    public BeautyPopupWindow(Context context) {
        super(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.argb(0xcc, 0, 0, 0));
        LinearLayout filters = new LinearLayout(context);
        for (d_2 filter : d_2.values()) {
            // Each lambda captures its own loop value, so every button reports the filter it was
            // built for.
            filters.addView(choice(context, filter.name(), () -> {
                if (listener != null) {
                    listener.onFilterChanged(filter.a());
                }
            }));
        }
        panel.addView(filters);
        LinearLayout shapes = new LinearLayout(context);
        for (int i = 0; i < SHAPES.length; i++) {
            // A copy of i, because the lambda needs an effectively final value; tapping the third
            // shape reports 2.
            int shape = i;
            shapes.addView(choice(context, SHAPES[i], () -> {
                if (listener != null) {
                    listener.onFaceShapeChanged(shape);
                }
            }));
        }
        panel.addView(shapes);
        for (int i = 0; i < LEVELS.length; i++) {
            panel.addView(level(context, i + 1, LEVELS[i]));
        }
        setContentView(panel);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable leaves only the panel's own translucent black showing.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setBeautyChangeListener(BeautyChangeListener listener) {
        this.listener = listener;
    }

    private static TextView choice(Context context, String name, Runnable onPick) {
        TextView view = new TextView(context);
        view.setText(name);
        view.setTextColor(Color.WHITE);
        // setPadding takes raw pixels, so the buttons' size varies with screen density.
        view.setPadding(24, 16, 24, 16);
        view.setOnClickListener(v -> onPick.run());
        return view;
    }

    private LinearLayout level(Context context, int key, String name) {
        LinearLayout row = new LinearLayout(context);
        TextView label = new TextView(context);
        label.setText(name);
        label.setTextColor(Color.WHITE);
        row.addView(label);
        SeekBar bar = new SeekBar(context);
        bar.setMax(100);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made from code are ignored; a user's drag sends each value with save
                // false, so it can be previewed without being stored.
                if (fromUser && listener != null) {
                    listener.onBeautyLevelChanged(key, progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The release sends the final value with save true, which is when it is stored.
                if (listener != null) {
                    listener.onBeautyLevelChanged(key, seekBar.getProgress(), true);
                }
            }
        });
        // Width 0 with weight 1 lets the slider fill the room the label leaves.
        row.addView(bar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }
}
