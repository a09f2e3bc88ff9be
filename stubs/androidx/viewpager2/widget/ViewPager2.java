// Stand-in for androidx.viewpager2.widget.ViewPager2: pages from a RecyclerView.Adapter shown by an inner RecyclerView
// (its child 0), one page at a time, snapping to the page nearest the center after a drag.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;

/**
 * Unlike the library, this pager never calls onPageScrolled and has no
 * unregisterOnPageChangeCallback or one-argument setCurrentItem.
 */
public final class ViewPager2 extends ViewGroup {
    public static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int ORIENTATION_VERTICAL = RecyclerView.VERTICAL;

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final ArrayList<OnPageChangeCallback> callbacks = new ArrayList<>();
    private PageTransformer transformer;
    private int current;
    private int offscreenLimit;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, ORIENTATION_HORIZONTAL, false) {
            @Override
            protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
                extraLayoutSpace[0] = extraLayoutSpace[1] = offscreenLimit * Math.max(0, pageSize());
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                for (OnPageChangeCallback c : new ArrayList<>(callbacks)) c.onPageScrollStateChanged(newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int page = centeredPage();
                    if (page != RecyclerView.NO_POSITION) select(page);
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                transformPages();
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        current = 0;
    }

    public void setOrientation(int orientation) {
        layoutManager.setOrientation(orientation);
    }

    public void setOffscreenPageLimit(int limit) {
        // A limit of 0 or below is kept as 0 here, where the library throws for anything but -1
        // (its default) or a limit of 1 or more.
        offscreenLimit = Math.max(0, limit);
        requestLayout();
    }

    public void setPageTransformer(PageTransformer transformer) {
        this.transformer = transformer;
        transformPages();
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) return;
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        // smoothScroll is ignored and the page jumps straight there, where the library animates a
        // smooth change.
        recyclerView.scrollToPosition(item);
        select(item);
    }

    private void select(int page) {
        if (page == current) return;
        current = page;
        for (OnPageChangeCallback c : new ArrayList<>(callbacks)) c.onPageSelected(page);
    }

    private int pageSize() {
        return layoutManager.getOrientation() == ORIENTATION_HORIZONTAL
                ? recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()
                : recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom();
    }

    private float offsetOf(View page) {
        int size = pageSize();
        if (size <= 0) return 0;
        return layoutManager.getOrientation() == ORIENTATION_HORIZONTAL
                ? (float) (page.getLeft() - recyclerView.getPaddingLeft()) / size
                : (float) (page.getTop() - recyclerView.getPaddingTop()) / size;
    }

    private int centeredPage() {
        int best = RecyclerView.NO_POSITION;
        float bestOffset = Float.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View page = recyclerView.getChildAt(i);
            float off = Math.abs(offsetOf(page));
            if (off < bestOffset) {
                bestOffset = off;
                best = recyclerView.getChildAdapterPosition(page);
            }
        }
        return best;
    }

    private void transformPages() {
        if (transformer == null) return;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View page = recyclerView.getChildAt(i);
            transformer.transformPage(page, offsetOf(page));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(recyclerView, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(recyclerView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(recyclerView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        recyclerView.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        transformPages();
    }
}
