// Stand-in for VerticalViewPager (fr.castorflex): a ViewPager whose pages follow each other top to bottom and turn with vertical drags.
package fr.castorflex.android.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager keeps its horizontal model: a page transformer wrapped around the caller's moves the pages onto one
 * column, and touch events reach it with x and y exchanged.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, null);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, (page, position) -> {
            // From its place in the row to position page heights below the current page.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
            if (transformer != null) {
                transformer.transformPage(page, position);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swap(ev));
        swap(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(swap(ev));
        swap(ev);
        return handled;
    }

    /** Exchanges the event's x and y, each scaled to the other axis; doing it twice restores the event. */
    private MotionEvent swap(MotionEvent ev) {
        float w = Math.max(1, getWidth());
        float h = Math.max(1, getHeight());
        ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        return ev;
    }
}
