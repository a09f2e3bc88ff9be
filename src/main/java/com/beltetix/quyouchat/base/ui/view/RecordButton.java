/*
 * Draws a white disc with a smaller coloured disc on top. Each click flips the recording flag,
 * redraws, and reports the new state to the listener as 1 for recording or 0 for stopped. The
 * inner disc is smaller while recording, which is the only visual difference between the states.
 */
package com.beltetix.quyouchat.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A round record button: a tap starts recording (state 1), the next stops it (state 0). */
public class RecordButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRecordStateChangedListener listener;
    private boolean recording;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnRecordStateChangedListener(OnRecordStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The flag flips before the listener is called, so the reported state is the one just
        // entered.
        recording = !recording;
        invalidate();
        if (listener != null) {
            listener.onStateChanged(recording ? 1 : 0);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so the disc fits a non-square view: on a 100×80
        // view r is 40, and the inner disc is 20 while recording and 32 otherwise.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        paint.setColor(Color.parseColor("#ff346f"));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, recording ? r * 0.5f : r * 0.8f, paint);
    }
}
