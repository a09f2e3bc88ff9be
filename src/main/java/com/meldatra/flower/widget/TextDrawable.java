/*
 * A TextView with left, right and top compound drawables whose pixel sizes come from XML
 * attributes. Sizes are read once in initAttributes. onMeasure applies them as bounds, and onDraw
 * re-sets the compound drawables on each draw. The setters only swap a drawable and invalidate;
 * they leave the size fields as they are, so a side with no XML drawable keeps a size of 0 by 0.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.meldatra.flower.R;

public class TextDrawable extends AppCompatTextView {
    public Context context;
    public Drawable leftDrawable;
    public Drawable rightDrawable;
    public Drawable topDrawable;

    public int leftWidth;
    public int leftHeight;
    public int rightWidth;
    public int rightHeight;
    public int topWidth;
    public int topHeight;

    public TextDrawable(Context context) {
        super(context);
        this.context = context;
        initAttributes(context, null);
    }

    public TextDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    public TextDrawable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Styleable indexes: 0, 3 and 6 are the left, right and top drawables; 1, 4 and 7 are
        // their heights; 2, 5 and 8 are their widths. A size is read only when its drawable is
        // present and defaults to 20dp.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextDrawable);
        leftDrawable = a.getDrawable(0);
        rightDrawable = a.getDrawable(3);
        topDrawable = a.getDrawable(6);
        if (leftDrawable != null) {
            leftWidth = a.getDimensionPixelOffset(2, dpToPx(context, 20));
            leftHeight = a.getDimensionPixelOffset(1, dpToPx(context, 20));
        }
        if (rightDrawable != null) {
            rightWidth = a.getDimensionPixelOffset(5, dpToPx(context, 20));
            rightHeight = a.getDimensionPixelOffset(4, dpToPx(context, 20));
        }

        if (topDrawable != null) {
            topWidth = a.getDimensionPixelOffset(8, dpToPx(context, 20));
            topHeight = a.getDimensionPixelOffset(7, dpToPx(context, 20));
        }
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Re-applying the drawables on each draw is what makes drawables passed to the setters
        // appear after invalidate.
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Bounds are set here because setCompoundDrawables uses each drawable's existing bounds
        // rather than its intrinsic size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (leftDrawable != null)
            leftDrawable.setBounds(0, 0, leftWidth, leftHeight);
        if (rightDrawable != null)
            rightDrawable.setBounds(0, 0, rightWidth, rightHeight);
        if (topDrawable != null)
            topDrawable.setBounds(0, 0, topWidth, topHeight);

    }

    /**
     * Sets the top drawable, the same slot that setDrawableTop(int) fills.
     */
    public void setDrawable(Drawable drawable) {
        topDrawable = drawable;
        invalidate();
    }


    public void setDrawableLeft(Drawable drawable) {
        leftDrawable = drawable;
        invalidate();
    }

    public void setDrawableRight(Drawable drawable) {
        rightDrawable = drawable;
        invalidate();
    }

    public void setDrawableTop(int id) {
        topDrawable = context.getResources().getDrawable(id);
        invalidate();
    }

    public void setDrawableLeft(int id) {
        leftDrawable = context.getResources().getDrawable(id);
        invalidate();
    }

    public void setDrawableRight(int id) {
        rightDrawable = context.getResources().getDrawable(id);
        invalidate();
    }

    /**
     * Rounds to the nearest pixel. For example, a density of 3.0 and 20dp gives 60.5, which
     * truncates to 60.
     */
    public int dpToPx(Context context, float dip) {
        float f = context.getResources().getDisplayMetrics().density;
        return (int) (f * dip + 0.5F);
    }
}
