/*
 * Draws text tight to its glyph bounds instead of the font's line box. onDraw skips TextView's
 * drawing and calls drawTrimmedText, which measures the text with the view's paint and draws it so
 * its ink starts at the view's top-left corner. When the wrapContent attribute is set, onMeasure
 * also sizes the view to exactly those bounds. Both paths share textBounds, which getTrimmedText
 * refreshes on each call.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.meldatra.flower.R;

public class NoPaddingTextView extends AppCompatTextView {

    public Paint    paint      = null;
    public Rect     textBounds = null;
    public Boolean  wrapContent;

    public NoPaddingTextView(Context context) {
        super(context);

        paint = getPaint();
        textBounds = new Rect();
        wrapContent = false;
    }

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = getPaint();
        textBounds = new Rect();
        wrapContent = false;

        readAttributes(context, attrs);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = getPaint();
        textBounds = new Rect();
        wrapContent = false;

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NoPaddingTextView);

        // Index 0 is the first attribute of the NoPaddingTextView styleable; it defaults to false
        // when absent.
        wrapContent = a.getBoolean(0, false);

        a.recycle();
    }

    private String getTrimmedText() {
        String text = getText().toString();
        int length = text.length();

        // textBounds is relative to the baseline, so top is usually negative and bottom is the
        // descent below it.
        paint.getTextBounds(text, 0, length, textBounds);

        // Forces a zero width for empty text, so a wrap-content measure of "" gives width 0.
        if (length == 0) {
            textBounds.right = textBounds.left;
        }

        return text;
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawTrimmedText(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if(wrapContent) {
            getTrimmedText();
            // Replaces the size super.onMeasure just set. Bounds (2, -30, 102, 8) give 100 × 38
            // px.
            setMeasuredDimension(textBounds.right - textBounds.left,
                    -textBounds.top + textBounds.bottom);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }



    /**
     * @param canvas where text is drawn.
     */
    private void drawTrimmedText(Canvas canvas) {
        String text = getTrimmedText();

        int left = textBounds.left;
        int bottom = textBounds.bottom;

        // Moving the bounds to the origin turns bottom into the ink height. With top -30 and
        // bottom 8, bottom becomes 38 and the baseline is drawn at 38 − 8 = 30, so the glyph tops
        // land at y = 0.
        textBounds.offset(-left, -textBounds.top);

        // Draw the text.
        paint.setAntiAlias(true);
        // Using the current text color lets state-dependent text colors still apply, since
        // TextView's own drawing is bypassed.
        paint.setColor(getCurrentTextColor());
        canvas.drawText(text, -left, textBounds.bottom - bottom, paint);
    }
}
