// Stand-in for androidx.viewpager.widget.ViewPager: shows the adapter's pages side by side, one page wide, scrolled to the current one.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import java.util.ArrayList;

/**
 * Unlike the library, this pager never animates, gives every page exactly one client width, and
 * has no decor views, adapter-change listeners or saved state.
 */
public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private static final class Item {
        Object object;
        int position;
    }

    private PagerAdapter adapter;
    private final ArrayList<Item> items = new ArrayList<>();
    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    private OnPageChangeListener listener;
    private PageTransformer transformer;
    private int current;
    private int offscreenLimit = 1;
    private int scrollState = SCROLL_STATE_IDLE;
    private float downX, downY;
    private boolean dragging;
    private final int touchSlop;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter.startUpdate(this);
            for (Item it : items) adapter.destroyItem(this, it.position, it.object);
            adapter.finishUpdate(this);
            items.clear();
            removeAllViews();
            scrollTo(0, 0);
        }
        adapter = newAdapter;
        current = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        populate();
        // A smooth change reports SETTLING and then IDLE within this same call, with no animation,
        // where the library scrolls over time; a call for the page already shown still fires
        // onPageScrolled here, which the library skips.
        if (smoothScroll && changed) setScrollState(SCROLL_STATE_SETTLING);
        if (changed) {
            for (OnPageChangeListener l : allListeners()) l.onPageSelected(item);
        }
        scrollToPage();
        setScrollState(SCROLL_STATE_IDLE);
    }

    public int getOffscreenPageLimit() {
        return offscreenLimit;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = Math.max(1, limit);
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener l) {
        listeners.add(l);
    }

    public void removeOnPageChangeListener(OnPageChangeListener l) {
        listeners.remove(l);
    }

    public void clearOnPageChangeListeners() {
        listeners.clear();
    }

    public void setOnPageChangeListener(OnPageChangeListener l) {
        listener = l;
    }

    /**
     * reverseDrawingOrder is ignored here; the library uses it to choose the order in which pages
     * are drawn.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer t) {
        transformer = t;
        transformPages();
    }

    private ArrayList<OnPageChangeListener> allListeners() {
        ArrayList<OnPageChangeListener> all = new ArrayList<>(listeners);
        // The one listener set through setOnPageChangeListener is called after the added ones
        // here; the library calls it first.
        if (listener != null) all.add(listener);
        return all;
    }

    private void setScrollState(int state) {
        if (scrollState == state) return;
        scrollState = state;
        for (OnPageChangeListener l : allListeners()) l.onPageScrollStateChanged(state);
    }

    private Item itemFor(View child) {
        for (Item it : items) if (adapter.isViewFromObject(child, it.object)) return it;
        return null;
    }

    // Keeps the pages within the offscreen limit of the current one, and no others.
    void populate() {
        if (adapter == null) return;
        int count = adapter.getCount();
        adapter.startUpdate(this);
        int first = Math.max(0, current - offscreenLimit), last = Math.min(count - 1, current + offscreenLimit);
        for (int i = items.size() - 1; i >= 0; i--) {
            Item it = items.get(i);
            if (it.position < first || it.position > last) {
                items.remove(i);
                adapter.destroyItem(this, it.position, it.object);
            }
        }
        Item primary = null;
        for (int p = first; p <= last; p++) {
            Item found = null;
            for (Item it : items) if (it.position == p) found = it;
            if (found == null) {
                found = new Item();
                found.position = p;
                found.object = adapter.instantiateItem(this, p);
                items.add(found);
            }
            if (p == current) primary = found;
        }
        if (primary != null) adapter.setPrimaryItem(this, current, primary.object);
        adapter.finishUpdate(this);
        requestLayout();
    }

    void dataSetChanged() {
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            Item it = items.get(i);
            int pos = adapter.getItemPosition(it.object);
            if (pos == PagerAdapter.POSITION_NONE) {
                items.remove(i);
                adapter.destroyItem(this, it.position, it.object);
            } else if (pos != PagerAdapter.POSITION_UNCHANGED) {
                it.position = pos;
            }
        }
        adapter.finishUpdate(this);
        // Unlike the library, the current index stays as it was when the current page's item
        // reports a new position, instead of following that item.
        current = Math.max(0, Math.min(current, adapter.getCount() - 1));
        populate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = MeasureSpec.makeMeasureSpec(pageWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Item it = adapter == null ? null : itemFor(child);
            int left = getPaddingLeft() + (it == null ? 0 : it.position) * w;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        scrollToPage();
    }

    private int pageWidth() {
        return Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
    }

    private void scrollToPage() {
        scrollTo(current * pageWidth(), 0);
        for (OnPageChangeListener l : allListeners()) l.onPageScrolled(current, 0f, 0);
        transformPages();
    }

    private void transformPages() {
        int w = pageWidth();
        if (transformer == null || w == 0) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            transformer.transformPage(child, (float) (child.getLeft() - getPaddingLeft() - getScrollX()) / w);
        }
    }

    // Horizontal drag: follows the finger, then settles on the page a third of a width away, or back.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = Math.abs(ev.getX() - downX);
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                dragging = true;
                setScrollState(SCROLL_STATE_DRAGGING);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) return false;
        int w = pageWidth();
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging && w > 0) {
                    int x = Math.max(0, Math.min((int) (current * w - dx), (adapter.getCount() - 1) * w));
                    scrollTo(x, 0);
                    for (OnPageChangeListener l : allListeners()) l.onPageScrolled(x / w, (float) (x % w) / w, x % w);
                    transformPages();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Fling velocity plays no part here: only a drag past a third of the width
                    // changes the page, and by one page at most, unlike the library.
                    int target = dx < -w / 3f ? current + 1 : dx > w / 3f ? current - 1 : current;
                    setScrollState(SCROLL_STATE_SETTLING);
                    setCurrentItem(target, true);
                    scrollToPage();
                }
                return true;
            default:
                return true;
        }
    }
}
