// Stand-in for SimplifySpan's unit.SpecialLabelUnit: text drawn centred on a bitmap background.
package cn.iwgang.simplifyspan.unit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

public class SpecialLabelUnit extends BaseSpecialUnit {
    private final String text;
    private final int color;
    private final float textSize;
    private final Bitmap background;
    private boolean bold;
    private int width;
    private int height;
    private int radius;

    public SpecialLabelUnit(String text, int color, float textSize, Bitmap background) {
        this.text = text;
        this.color = color;
        this.textSize = textSize;
        this.background = background;
        width = background.getWidth();
        height = background.getHeight();
    }

    public void useTextBold() {
        bold = true;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** In px. */
    public void setLabelBgSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** In px. */
    public void setLabelBgRadius(int radius) {
        this.radius = radius;
    }

    /** Sets the spacing after the label, in px. */
    public void A(int px) {
        right = px;
    }

    @Override
    public CharSequence toSpanned() {
        SpannableString s = new SpannableString(text);
        s.setSpan(new Label(), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    private final class Label extends ReplacementSpan {

        @Override
        public int getSize(Paint paint, CharSequence t, int start, int end, Paint.FontMetricsInt fm) {
            return width + right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence t, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            float boxTop = gravity == 2 ? (top + bottom - height) / 2f : y - height;
            RectF box = new RectF(x, boxTop, x + width, boxTop + height);
            Path clip = new Path();
            clip.addRoundRect(box, radius, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            canvas.drawBitmap(background, null, box, null);
            canvas.restore();
            Paint textPaint = new Paint(paint);
            textPaint.setColor(color);
            textPaint.setTextSize(textSize);
            textPaint.setFakeBoldText(bold);
            textPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(text, box.centerX(), box.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}
