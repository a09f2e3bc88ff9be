// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: a FrameLayout whose children may be anchored to the
// parent's left and/or right side.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;
        public int leftToLeft = UNSET;
        public int leftToRight = UNSET;
        public int rightToLeft = UNSET;
        public int rightToRight = UNSET;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * No layout_constraint attributes are read from XML here, unlike ConstraintLayout, so the
         * four anchors stay UNSET unless code sets them.
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Only parent left and right anchors take effect, turned into FrameLayout gravity.
            // ConstraintLayout, by contrast, solves all constraints, including sibling and
            // vertical ones.
            boolean toLeft = lp.leftToLeft == LayoutParams.PARENT_ID, toRight = lp.rightToRight == LayoutParams.PARENT_ID;
            if (toLeft || toRight) {
                int h = toLeft && toRight ? Gravity.CENTER_HORIZONTAL : toLeft ? Gravity.LEFT : Gravity.RIGHT;
                int v = lp.gravity == -1 ? Gravity.TOP : lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                lp.gravity = h | v;
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
