// Stand-in for cardlib's utils.ReItemTouchHelper: swipes the top card out left or right.
package com.lin.cardlib.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lin.cardlib.CardTouchHelperCallback;

/**
 * The top card follows the finger; let go past the swipe threshold it flies out (and comes back otherwise).
 * swipeManually(direction) flies it out by itself.
 */
public class ReItemTouchHelper implements RecyclerView.OnItemTouchListener {
    private final CardTouchHelperCallback<?> callback;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder pressed;
    private boolean dragging;
    private float downX;
    private float downY;

    public ReItemTouchHelper(CardTouchHelperCallback<?> callback) {
        this.callback = callback;
    }

    /** Starts taking the touches of the list (once). */
    public void attachToRecyclerView(RecyclerView rv) {
        // Only this helper's own touch listener is added to the new list, and it is never taken
        // off an earlier one; ItemTouchHelper also removes its listeners from a list it was
        // attached to before.
        if (recyclerView != rv) {
            recyclerView = rv;
            rv.addOnItemTouchListener(this);
        }
    }

    /** Swipes the top card out towards direction (ItemTouchHelper.LEFT or RIGHT). */
    public void swipeManually(int direction) {
        RecyclerView.ViewHolder top = recyclerView == null ? null : recyclerView.findViewHolderForLayoutPosition(0);
        if (top != null) {
            flyOut(top, direction);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            View child = rv.findChildViewUnder(downX, downY);
            pressed = child == null ? null : rv.getChildViewHolder(child);
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && pressed != null && pressed.getLayoutPosition() == 0
                && Math.abs(e.getX() - downX) > ViewConfiguration.get(rv.getContext()).getScaledTouchSlop()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        View card = pressed.itemView;
        float dx = e.getX() - downX;
        float dy = e.getY() - downY;
        int direction = dx < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT;
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            card.setTranslationX(dx);
            card.setTranslationY(dy);
            card.setRotation(15 * dx / Math.max(1, rv.getWidth()));
            callback.swiping(pressed, dx, dy, direction);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // Only the drag distance decides here, and the fling speed is ignored; ItemTouchHelper
            // also swipes a card out on a fast enough fling.
            if (Math.abs(dx) > rv.getWidth() * callback.swipeThreshold()) {
                flyOut(pressed, direction);
            } else {
                card.animate().translationX(0).translationY(0).rotation(0).setDuration(200).setListener(null).start();
                callback.swiping(pressed, 0, 0, direction);
            }
        }
    }

    private void flyOut(RecyclerView.ViewHolder card, int direction) {
        float distance = recyclerView.getWidth() * 1.5f;
        card.itemView.animate()
                .translationX(direction == ItemTouchHelper.LEFT ? -distance : distance)
                .setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        card.itemView.animate().setListener(null);
                        callback.swiped(card, direction);
                    }
                })
                .start();
    }

    /**
     * This body is empty, so a parent that disallows interception leaves the drag going;
     * ItemTouchHelper drops its selected item in that case.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
