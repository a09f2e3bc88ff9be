/*
 * Draws a centered row of page dots for a ViewPager, with one highlighted dot over the current
 * page's slot. `setupWithViewPager` reads the adapter's page count, registers the page listener
 * and requests layout. `onMeasure` then sizes the view to exactly the dot row and stores that
 * width in `contentWidth`, which `onDraw` uses to center the row. Set the dot size and both
 * drawables before the first draw, because `onDraw` uses both drawables with no null check.
 */
package com.beltetix.quyouchat.base.ui.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerIndicator extends View {
    private int itemWidth;
    private int itemHeight;
    private int itemSpacing;
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    private int position;
    /**
     * Added to `position` to place the selected dot between two slots; page selection resets it to
     * 0, so the dot lands exactly on a slot.
     */
    private float positionOffset = 0;
    private int pageCount;
    /**
     * Written by `onMeasure` and read by `onDraw`; it stays 0 until the first measure pass.
     */
    int contentWidth = 0;

    public ViewPagerIndicator(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
    }

    /**
     * The oval has no intrinsic size here; `onDraw` sets its bounds to the configured dot size
     * before each draw.
     */
    Drawable createDot(int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        drawable.getPaint().setAntiAlias(true);
        return drawable;
    }

    /**
     * Returns this so configuration calls can be chained.
     */
    public ViewPagerIndicator setDotColors(int normalColor, int selectedColor)   {
        normalDrawable = createDot(normalColor);
        selectedDrawable = createDot(selectedColor);
        return this;
    }

    public ViewPagerIndicator setDotDrawables(Drawable normal, Drawable selected) {
        normalDrawable = normal;
        selectedDrawable = selected;
        return this;
    }

    public ViewPagerIndicator setSpacing(int dotSpacing) {
        itemSpacing = dotSpacing;
        return this;
    }

    public ViewPagerIndicator setDotSize(int w, int h) {
        itemWidth = w;
        itemHeight = h;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int flag = 0;
        // On API 28 and above `ALL_SAVE_FLAG` is passed; older versions get 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            flag = Canvas.ALL_SAVE_FLAG;
        }
        int saveId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, flag);

        // Horizontal stride between dot origins; e.g. itemWidth 10 and spacing 6 give d = 16, so
        // dot i sits at startX + 16·i.
        int d = itemWidth + itemSpacing;
        // Centers the row; e.g. a width of 100 and a `contentWidth` of 58 give startX = 21.
        int startX = (getWidth() - contentWidth) / 2;
        int startY = (getHeight() - itemHeight) / 2;

        // Bounds stay at the origin and each dot is positioned by translating the canvas, so one
        // drawable instance serves every slot.
        normalDrawable.setBounds(0, 0, itemWidth, itemHeight);
        selectedDrawable.setBounds(0, 0, itemWidth, itemHeight);

        // default dots
        for (int i = 0; i < pageCount; ++i) {
            canvas.save();
            canvas.translate(startX + i * d, startY);
            normalDrawable.draw(canvas);
            canvas.restore();
        }

        // active dot
        canvas.save();
        // Float position times stride; position 1 with offset 0.5 and d = 16 puts the selected dot
        // 24 px from startX, halfway between slots 1 and 2.
        canvas.translate(startX + (position+ positionOffset) * d, startY);
        selectedDrawable.draw(canvas);
        canvas.restore();

        // Pops the layer from `saveLayer` together with any inner saves.
        canvas.restoreToCount(saveId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pageCount > 1) {
            // No trailing gap after the last dot; e.g. 4 pages, width 10, spacing 6 give 16·4 − 6
            // = 58.
            contentWidth = (itemWidth + itemSpacing) * pageCount - itemSpacing;
        } else if (pageCount == 1) {
            contentWidth = itemWidth;
        } else {
            contentWidth = 0;
        }
        // The measure specs are ignored: the view is always exactly as large as the dot row.
        setMeasuredDimension(contentWidth, itemHeight);
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageSelected(int position) {
            // Qualified because the parameter shadows the field.
            ViewPagerIndicator.this.position = position;
            positionOffset = 0;
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    };

    public void setupWithViewPager(ViewPager viewPager) {
        // The adapter must already be set; the count is read once here, so later adapter changes
        // do not update the dots.
        pageCount = viewPager.getAdapter().getCount();
        // Removing before adding keeps repeated setup calls from registering the listener twice.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Triggers `onMeasure` so `contentWidth` is recomputed for the new page count.
        requestLayout();
    }
}
