// Stand-in for androidx.recyclerview.widget.RecyclerView: creates, binds and lays out adapter items through its LayoutManager,
// reusing holders.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    // ---------------------------------------------------------------- nested types

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int layoutPosition = NO_POSITION;
        int itemViewType;
        boolean needsBind = true;
        boolean removed;
        RecyclerView owner;
        final ArrayList<Object> payloads = new ArrayList<>();

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            // After notifyDataSetChanged this still gives the old position; the library returns
            // NO_POSITION for such invalidated holders until they are bound again.
            return owner == null || removed ? NO_POSITION : position;
        }

        public final int getLayoutPosition() {
            return layoutPosition == NO_POSITION ? position : layoutPosition;
        }

        public final int getItemViewType() {
            return itemViewType;
        }

        /** Item ids are kept only with stable ids, which no adapter here turns on. */
        public final long getItemId() {
            return NO_ID;
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created.");
            }
            holder.itemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.position = position;
            ArrayList<Object> payloads = new ArrayList<>(holder.payloads);
            holder.payloads.clear();
            holder.needsBind = false;
            onBindViewHolder(holder, position, payloads);
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (!observers.contains(observer)) observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (int i = observers.size() - 1; i >= 0; i--) observers.get(i).onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (int i = observers.size() - 1; i >= 0; i--) observers.get(i).onItemRangeChanged(positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (int i = observers.size() - 1; i >= 0; i--) observers.get(i).onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = observers.size() - 1; i >= 0; i--) observers.get(i).onItemRangeRemoved(positionStart, itemCount);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (int i = observers.size() - 1; i >= 0; i--) observers.get(i).onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder holder;
        final Rect insets = new Rect();

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getViewLayoutPosition() {
            return holder.getLayoutPosition();
        }
    }

    public static class State {
        RecyclerView rv;

        public int getItemCount() {
            return rv.adapter == null ? 0 : rv.adapter.getItemCount();
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    /** Item change animations are not played; the animator only carries its settings. */
    public abstract static class ItemAnimator {
        private long addDuration = 120, removeDuration = 120, moveDuration = 250, changeDuration = 250;

        public long getAddDuration() {
            return addDuration;
        }

        public void setAddDuration(long d) {
            addDuration = d;
        }

        public long getRemoveDuration() {
            return removeDuration;
        }

        public void setRemoveDuration(long d) {
            removeDuration = d;
        }

        public long getMoveDuration() {
            return moveDuration;
        }

        public void setMoveDuration(long d) {
            moveDuration = d;
        }

        public long getChangeDuration() {
            return changeDuration;
        }

        public void setChangeDuration(long d) {
            changeDuration = d;
        }
    }

    /** Moves the view of a target position into place. */
    public abstract static class SmoothScroller {
        private int targetPosition = NO_POSITION;
        private LayoutManager layoutManager;
        private boolean running;

        public void setTargetPosition(int targetPosition) {
            this.targetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return targetPosition;
        }

        public LayoutManager getLayoutManager() {
            return layoutManager;
        }

        public boolean isRunning() {
            return running;
        }

        void start(RecyclerView rv, LayoutManager lm) {
            layoutManager = lm;
            running = true;
            rv.setScrollState(SCROLL_STATE_SETTLING);
            // The whole scroll happens in one posted step on the main looper: a target not yet
            // laid out is reached by scrollToPosition and an immediate layout, then fitted once;
            // the library instead moves toward the target over animation frames, guided by the
            // scroll vector, until the view appears.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                if (running && rv.layout == lm) {
                    View target = lm.findViewByPosition(targetPosition);
                    if (target == null) {
                        lm.scrollToPosition(targetPosition);
                        rv.layoutNow();
                        target = lm.findViewByPosition(targetPosition);
                    }
                    if (target != null) onTargetFound(target, rv);
                }
                stop();
                rv.setScrollState(SCROLL_STATE_IDLE);
            });
        }

        /** Scrolls so the found target view sits where this scroller wants it. */
        protected abstract void onTargetFound(View targetView, RecyclerView rv);

        protected final void stop() {
            running = false;
        }
    }

    public final class Recycler {
        public View getViewForPosition(int position) {
            // The view returned here is already added to this list; in the library
            // getViewForPosition returns a detached view that the layout manager must add itself
            // with addView.
            return obtain(position).itemView;
        }
    }

    // ---------------------------------------------------------------- LayoutManager

    public abstract static class LayoutManager {
        RecyclerView rv;
        SmoothScroller smoothScroller;

        public abstract LayoutParams generateDefaultLayoutParams();

        public void onLayoutChildren(Recycler recycler, State state) {
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            return 0;
        }

        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            return 0;
        }

        public void scrollToPosition(int position) {
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
        }

        public void startSmoothScroll(SmoothScroller scroller) {
            if (smoothScroller != null) smoothScroller.stop();
            smoothScroller = scroller;
            if (rv != null) scroller.start(rv, this);
        }

        public void requestLayout() {
            if (rv != null) rv.requestLayout();
        }

        public int getChildCount() {
            return rv == null ? 0 : rv.getChildCount();
        }

        public View getChildAt(int index) {
            return rv == null ? null : rv.getChildAt(index);
        }

        public int getItemCount() {
            return rv == null || rv.adapter == null ? 0 : rv.adapter.getItemCount();
        }

        public int getPosition(View view) {
            return ((LayoutParams) view.getLayoutParams()).holder.getLayoutPosition();
        }

        public View findViewByPosition(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                ViewHolder h = ((LayoutParams) child.getLayoutParams()).holder;
                if (h.getLayoutPosition() == position && !h.removed) return child;
            }
            return null;
        }

        public int getWidth() {
            return rv == null ? 0 : rv.getWidth();
        }

        public int getHeight() {
            return rv == null ? 0 : rv.getHeight();
        }

        public int getPaddingLeft() {
            return rv == null ? 0 : rv.getPaddingLeft();
        }

        public int getPaddingTop() {
            return rv == null ? 0 : rv.getPaddingTop();
        }

        public int getPaddingRight() {
            return rv == null ? 0 : rv.getPaddingRight();
        }

        public int getPaddingBottom() {
            return rv == null ? 0 : rv.getPaddingBottom();
        }

        /** Fills the main axis up to extent (laid out children); returns the content size used. */
        int fill(Recycler recycler, int extent, int crossExtent) {
            onLayoutChildren(recycler, rv.state);
            return 0;
        }

        int contentCross() {
            return 0;
        }

        boolean canScrollBack() {
            return false;
        }

        boolean canScrollForward() {
            return false;
        }
    }

    // ---------------------------------------------------------------- the view

    private Adapter adapter;
    private LayoutManager layout;
    final State state = new State();
    private final Recycler recycler = new Recycler();
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener activeTouchListener;
    private ItemAnimator itemAnimator = new DefaultItemAnimator();
    private final HashMap<Integer, ArrayList<ViewHolder>> pool = new HashMap<>();
    // Holders attached before the current pass; whatever the pass does not take back is recycled.
    private ArrayList<ViewHolder> scrap = new ArrayList<>();
    private int scrollState = SCROLL_STATE_IDLE;
    private int lastFirst = NO_POSITION, lastLast = NO_POSITION;
    private float lastX, lastY, downX, downY;
    private final int touchSlop;
    private Object flingListener;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            for (ViewHolder h : attached()) h.needsBind = true;
            // The recycled holders are dropped too; the library keeps its recycled view pool on
            // notifyDataSetChanged and only marks the known views invalid.
            pool.clear();
            requestLayout();
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            for (ViewHolder h : attached()) {
                if (h.position >= start && h.position < start + count) {
                    if (payload != null) h.payloads.add(payload);
                    h.needsBind = true;
                }
            }
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            for (ViewHolder h : attached()) if (h.position >= start) h.position += count;
            requestLayout();
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            for (ViewHolder h : attached()) {
                if (h.position >= start + count) h.position -= count;
                else if (h.position >= start) h.removed = true;
            }
            requestLayout();
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            for (ViewHolder h : attached()) {
                if (h.position == from) h.position = to;
                else if (from < to && h.position > from && h.position <= to) h.position--;
                else if (from > to && h.position >= to && h.position < from) h.position++;
            }
            requestLayout();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        state.rv = this;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    private List<ViewHolder> attached() {
        ArrayList<ViewHolder> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) list.add(holderOf(getChildAt(i)));
        return list;
    }

    private static ViewHolder holderOf(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).holder : null;
    }

    // ---- adapter and layout manager

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(observer);
            for (ViewHolder h : attached()) recycle(h);
            removeAllViews();
        }
        pool.clear();
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager lm) {
        if (layout != null) {
            for (ViewHolder h : attached()) recycle(h);
            removeAllViews();
            layout.rv = null;
        }
        layout = lm;
        if (lm != null) {
            if (lm.rv != null) throw new IllegalArgumentException("LayoutManager " + lm + " is already attached to a RecyclerView");
            lm.rv = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    /** Sizes are measured on every pass, fixed or not. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    // ---- decorations and listeners

    public void addItemDecoration(ItemDecoration decor) {
        addItemDecoration(decor, -1);
    }

    public void addItemDecoration(ItemDecoration decor, int index) {
        if (index < 0) decorations.add(decor);
        else decorations.add(index, decor);
        requestLayout();
        invalidate();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        decorations.remove(decor);
        requestLayout();
        invalidate();
    }

    public void addOnScrollListener(OnScrollListener l) {
        scrollListeners.add(l);
    }

    public void removeOnScrollListener(OnScrollListener l) {
        scrollListeners.remove(l);
    }

    public void addOnItemTouchListener(OnItemTouchListener l) {
        touchListeners.add(l);
    }

    public void removeOnItemTouchListener(OnItemTouchListener l) {
        touchListeners.remove(l);
        if (activeTouchListener == l) activeTouchListener = null;
    }

    /** The snap helper attached to this list (at most one). */
    public Object getOnFlingListener() {
        return flingListener;
    }

    public void setOnFlingListener(Object listener) {
        flingListener = listener;
    }

    // ---- positions and holders

    public ViewHolder getChildViewHolder(View child) {
        if (child.getParent() != this) throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        return holderOf(child);
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = holderOf(child);
        return h == null ? NO_POSITION : h.getAdapterPosition();
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder h = holderOf(child);
        return h == null ? NO_POSITION : h.getLayoutPosition();
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        for (ViewHolder h : attached()) if (!h.removed && h.position == position) return h;
        return null;
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        for (ViewHolder h : attached()) if (!h.removed && h.getLayoutPosition() == position) return h;
        return null;
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View c = getChildAt(i);
            float tx = c.getTranslationX(), ty = c.getTranslationY();
            if (x >= c.getLeft() + tx && x <= c.getRight() + tx && y >= c.getTop() + ty && y <= c.getBottom() + ty) return c;
        }
        return null;
    }

    // ---- holder supply for layout managers

    ViewHolder obtain(int position) {
        int type = adapter.getItemViewType(position);
        ViewHolder h = null;
        for (int i = 0; i < scrap.size(); i++) {
            ViewHolder s = scrap.get(i);
            if (s.position == position && !s.removed && s.itemViewType == type) {
                h = scrap.remove(i);
                break;
            }
        }
        boolean fromScrap = h != null;
        if (h == null) {
            ArrayList<ViewHolder> list = pool.get(type);
            if (list != null && !list.isEmpty()) h = list.remove(list.size() - 1);
        }
        if (h == null) h = adapter.createViewHolder(this, type);
        h.owner = this;
        h.removed = false;
        // A pooled holder last bound to this same position is reused without binding; in the
        // library every holder taken from the recycled view pool is bound again, and only its
        // small cache of recently removed views can skip the bind.
        if (h.needsBind || h.position != position) {
            h.needsBind = true;
            adapter.bindViewHolder(h, position);
        }
        h.layoutPosition = position;
        if (fromScrap) {
            attachViewToParent(h.itemView, -1, h.itemView.getLayoutParams());
        } else {
            ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
            LayoutParams params = lp == null ? layout.generateDefaultLayoutParams()
                    : lp instanceof LayoutParams ? (LayoutParams) lp : lp instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) lp) : new LayoutParams(lp);
            params.holder = h;
            addViewInLayout(h.itemView, -1, params, true);
            adapter.onViewAttachedToWindow(h);
        }
        return h;
    }

    @SuppressWarnings("unchecked")
    private void recycle(ViewHolder h) {
        if (h == null) return;
        if (adapter != null) {
            adapter.onViewDetachedFromWindow(h);
        }
        h.owner = null;
        h.layoutPosition = NO_POSITION;
        ArrayList<ViewHolder> list = pool.get(h.itemViewType);
        if (list == null) pool.put(h.itemViewType, list = new ArrayList<>());
        if (list.size() < 5) list.add(h);
    }

    /** Measures a child with its decoration insets; main-axis MATCH_PARENT takes the whole extent. */
    void measureChild(View child, int widthSize, int widthMode, int heightSize, int heightMode, boolean vertical) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        lp.insets.set(0, 0, 0, 0);
        Rect tmp = new Rect();
        for (ItemDecoration d : decorations) {
            tmp.set(0, 0, 0, 0);
            d.getItemOffsets(tmp, child, this, state);
            lp.insets.left += tmp.left;
            lp.insets.top += tmp.top;
            lp.insets.right += tmp.right;
            lp.insets.bottom += tmp.bottom;
        }
        int padW = lp.insets.left + lp.insets.right + lp.leftMargin + lp.rightMargin;
        int padH = lp.insets.top + lp.insets.bottom + lp.topMargin + lp.bottomMargin;
        int ws = childSpec(widthSize - padW, widthMode, lp.width, !vertical);
        int hs = childSpec(heightSize - padH, heightMode, lp.height, vertical);
        child.measure(ws, hs);
    }

    private static int childSpec(int size, int mode, int dim, boolean scrolling) {
        size = Math.max(0, size);
        if (dim >= 0) return MeasureSpec.makeMeasureSpec(dim, MeasureSpec.EXACTLY);
        if (scrolling) {
            if (dim == LayoutParams.MATCH_PARENT && mode != MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(size, mode);
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        if (dim == LayoutParams.MATCH_PARENT) {
            return mode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, mode) : MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(size, mode == MeasureSpec.UNSPECIFIED ? mode : MeasureSpec.AT_MOST);
    }

    // ---- measure and layout

    private int pass(int width, int height, int wMode, int hMode) {
        scrap = new ArrayList<>(attached());
        detachAllViewsFromParent();
        int used = 0;
        if (adapter != null && layout != null) {
            boolean vertical = layout.canScrollVertically() || !layout.canScrollHorizontally();
            int main = vertical ? height - getPaddingTop() - getPaddingBottom() : width - getPaddingLeft() - getPaddingRight();
            int cross = vertical ? width - getPaddingLeft() - getPaddingRight() : height - getPaddingTop() - getPaddingBottom();
            crossMode = vertical ? wMode : hMode;
            used = layout.fill(recycler, (vertical ? hMode : wMode) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 4 : main, cross);
        }
        for (ViewHolder h : scrap) {
            removeDetachedView(h.itemView, false);
            recycle(h);
        }
        scrap.clear();
        return used;
    }

    int crossMode = MeasureSpec.EXACTLY;

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int wMode = MeasureSpec.getMode(widthSpec), hMode = MeasureSpec.getMode(heightSpec);
        int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
        if (layout == null || (wMode == MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY)) {
            setMeasuredDimension(wMode == MeasureSpec.UNSPECIFIED ? getSuggestedMinimumWidth() : w,
                    hMode == MeasureSpec.UNSPECIFIED ? getSuggestedMinimumHeight() : h);
            return;
        }
        boolean vertical = layout.canScrollVertically() || !layout.canScrollHorizontally();
        int used = pass(w, h, wMode, hMode);
        int cross = layout.contentCross();
        int mainPad = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossPad = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mw = vertical ? resolve(w, wMode, cross + crossPad) : resolve(w, wMode, used + mainPad);
        int mh = vertical ? resolve(h, hMode, used + mainPad) : resolve(h, hMode, cross + crossPad);
        setMeasuredDimension(mw, mh);
    }

    private static int resolve(int size, int mode, int wanted) {
        if (mode == MeasureSpec.EXACTLY) return size;
        if (mode == MeasureSpec.AT_MOST) return Math.min(size, wanted);
        return wanted;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutNow();
    }

    void layoutNow() {
        if (getWidth() == 0 && getHeight() == 0) return;
        pass(getWidth(), getHeight(), MeasureSpec.EXACTLY, MeasureSpec.EXACTLY);
        crossMode = MeasureSpec.EXACTLY;
        int first = NO_POSITION, last = NO_POSITION;
        for (ViewHolder h : attached()) {
            if (first == NO_POSITION || h.layoutPosition < first) first = h.layoutPosition;
            if (h.layoutPosition > last) last = h.layoutPosition;
        }
        if (first != lastFirst || last != lastLast) {
            lastFirst = first;
            lastLast = last;
            dispatchScrolled(0, 0);
        }
        invalidate();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return layout == null ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) : layout.generateDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    // ---- drawing

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : decorations) d.onDraw(c, this, state);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration d : decorations) d.onDrawOver(c, this, state);
    }

    // ---- scrolling

    void setScrollState(int newState) {
        if (newState == scrollState) return;
        scrollState = newState;
        // Only a change to dragging stops the running smooth scroller here; the library stops its
        // scrollers on every change to a state other than settling, idle included.
        if (newState != SCROLL_STATE_SETTLING && layout != null && layout.smoothScroller != null && newState == SCROLL_STATE_DRAGGING) {
            layout.smoothScroller.stop();
        }
        onScrollStateChanged(newState);
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrollStateChanged(this, newState);
    }

    public void onScrollStateChanged(int state) {
    }

    public void onScrolled(int dx, int dy) {
    }

    private void dispatchScrolled(int dx, int dy) {
        onScrolled(dx, dy);
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrolled(this, dx, dy);
    }

    public void stopScroll() {
        if (layout != null && layout.smoothScroller != null) layout.smoothScroller.stop();
        setScrollState(SCROLL_STATE_IDLE);
    }

    public void scrollToPosition(int position) {
        stopScroll();
        if (layout != null) layout.scrollToPosition(position);
    }

    public void smoothScrollToPosition(int position) {
        if (layout != null) layout.smoothScrollToPosition(this, state, position);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Content scrolls by relaying out its children, never by the view's own scroll offset.
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollByInternal(x, y);
    }

    /**
     * The distance is applied in one step, passing through the settling state and straight back to
     * idle; the library animates it over time.
     */
    public void smoothScrollBy(int dx, int dy) {
        setScrollState(SCROLL_STATE_SETTLING);
        scrollByInternal(dx, dy);
        setScrollState(SCROLL_STATE_IDLE);
    }

    int scrollByInternal(int dx, int dy) {
        if (layout == null || adapter == null) return 0;
        int cx = layout.canScrollHorizontally() ? layout.scrollHorizontallyBy(dx, recycler, state) : 0;
        int cy = layout.canScrollVertically() ? layout.scrollVerticallyBy(dy, recycler, state) : 0;
        if (cx != 0 || cy != 0) {
            lastFirst = NO_POSITION;
            lastLast = NO_POSITION;
            for (ViewHolder h : attached()) {
                if (lastFirst == NO_POSITION || h.layoutPosition < lastFirst) lastFirst = h.layoutPosition;
                if (h.layoutPosition > lastLast) lastLast = h.layoutPosition;
            }
            dispatchScrolled(cx, cy);
            invalidate();
        }
        return layout.canScrollVertically() ? cy : cx;
    }

    /** Lays out again at the new scroll offset (called by layout managers while scrolling). */
    void relayout() {
        pass(getWidth(), getHeight(), MeasureSpec.EXACTLY, MeasureSpec.EXACTLY);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (layout == null || !layout.canScrollVertically()) return false;
        return direction < 0 ? layout.canScrollBack() : layout.canScrollForward();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (layout == null || !layout.canScrollHorizontally()) return false;
        return direction < 0 ? layout.canScrollBack() : layout.canScrollForward();
    }

    // ---- touch: item touch listeners first, then dragging along the scroll axis

    // Offers an event to the item touch listeners once; true when one of them now owns the gesture.
    private boolean dispatchItemTouch(MotionEvent e) {
        if (e.getEventTime() == offeredTime && e.getActionMasked() == offeredAction) return activeTouchListener != null;
        offeredTime = e.getEventTime();
        offeredAction = e.getActionMasked();
        if (activeTouchListener != null) {
            activeTouchListener.onTouchEvent(this, e);
            if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) activeTouchListener = null;
            return true;
        }
        for (OnItemTouchListener l : new ArrayList<>(touchListeners)) {
            if (l.onInterceptTouchEvent(this, e)) {
                activeTouchListener = l;
                return true;
            }
        }
        return false;
    }

    private long offeredTime = -1;
    private int offeredAction = -1;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) activeTouchListener = null;
        if (dispatchItemTouch(e)) return true;
        if (layout == null) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                if (scrollState == SCROLL_STATE_SETTLING) setScrollState(SCROLL_STATE_DRAGGING);
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING && pastSlop(e)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollState == SCROLL_STATE_DRAGGING) setScrollState(SCROLL_STATE_IDLE);
                break;
            default:
                break;
        }
        return scrollState == SCROLL_STATE_DRAGGING;
    }

    private boolean pastSlop(MotionEvent e) {
        float dx = Math.abs(e.getX() - downX), dy = Math.abs(e.getY() - downY);
        // Dragging starts only when the motion along the scroll axis is past the touch slop and
        // larger than the motion across it; the library starts on the slop alone for each axis it
        // can scroll.
        return layout.canScrollVertically() ? dy > touchSlop && dy > dx : layout.canScrollHorizontally() && dx > touchSlop && dx > dy;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (dispatchItemTouch(e)) return true;
        if (layout == null) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING && pastSlop(e)) setScrollState(SCROLL_STATE_DRAGGING);
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    scrollByInternal(layout.canScrollHorizontally() ? (int) (lastX - e.getX()) : 0,
                            layout.canScrollVertically() ? (int) (lastY - e.getY()) : 0);
                }
                lastX = e.getX();
                lastY = e.getY();
                return true;
            // Lifting the finger ends the drag at once with no fling; the library measures the
            // velocity here and flings when it exceeds the minimum fling velocity.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        for (OnItemTouchListener l : touchListeners) l.onRequestDisallowInterceptTouchEvent(disallow);
        super.requestDisallowInterceptTouchEvent(disallow);
    }
}
