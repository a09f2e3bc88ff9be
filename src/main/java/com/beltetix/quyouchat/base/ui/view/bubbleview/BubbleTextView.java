/*
 * A TextView whose bubble appearance and padding are managed by a `BubbleDelegate`. Bubble getters
 * and setters forward to the delegate, and so do the padding getters and `setPadding`. Through
 * `BubbleSuperPaddingHost`, the delegate can read and write the padding the base View actually
 * stores via the `getSuperPadding*` and `setSuperPadding` methods, bypassing the overrides here.
 * `onLayout` reports size changes to the delegate. Because the super constructor can call
 * `setPadding` before the delegate field is assigned, `setPadding` must tolerate a null delegate.
 */
package com.beltetix.quyouchat.base.ui.view.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带有气泡功能的TextView
 */
public class BubbleTextView extends AppCompatTextView implements BubbleSuperPaddingHost {
    /**
     * Java runs this initializer only after the super constructor returns, so the field is still
     * null while the base TextView constructor executes.
     */
    private BubbleDelegate bubbleDelegate = new BubbleDelegate();

    public BubbleTextView(Context context) {
        super(context);
        initBubble(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBubble(context, attrs);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBubble(context, attrs);
    }

    /**
     * Hands the delegate this view as its host; every constructor calls this after super, once the
     * delegate field exists.
     */
    private void initBubble(Context context, AttributeSet attrs) {
        bubbleDelegate.init(this, context, attrs);
    }

    /**
     * The bubble property getters below hold no state of their own and return the delegate's
     * values.
     */
    public ArrowDirection getArrowDirection() {
        return bubbleDelegate.getArrowDirection();
    }

    public float getArrowHeight() {
        return bubbleDelegate.getArrowHeight();
    }

    public float getArrowOffset() {
        return bubbleDelegate.getArrowOffset();
    }

    public View getArrowTo() {
        return bubbleDelegate.getArrowTo();
    }

    public float getArrowWidth() {
        return bubbleDelegate.getArrowWidth();
    }

    public int getBorderColor() {
        return bubbleDelegate.getBorderColor();
    }

    public float getBorderWidth() {
        return bubbleDelegate.getBorderWidth();
    }

    public float getCornerBottomLeftRadius() {
        return bubbleDelegate.getCornerBottomLeftRadius();
    }

    public float getCornerBottomRightRadius() {
        return bubbleDelegate.getCornerBottomRightRadius();
    }

    public float getCornerTopLeftRadius() {
        return bubbleDelegate.getCornerTopLeftRadius();
    }

    public float getCornerTopRightRadius() {
        return bubbleDelegate.getCornerTopRightRadius();
    }

    public int getFillColor() {
        return bubbleDelegate.getFillColor();
    }

    public float getFillPadding() {
        return bubbleDelegate.getFillPadding();
    }

    /**
     * 获取当前下内边距，如果使用其他Padding请覆盖
     */
    @Override
    public int getPaddingBottom() {
        // Returns the delegate's padding, not the base View's; the stored value is read through
        // `getSuperPaddingBottom`.
        return bubbleDelegate.getPaddingBottom();
    }

    /**
     * 获取当前左内边距，如果使用其他Padding请覆盖
     */
    @Override
    public int getPaddingLeft() {
        return bubbleDelegate.getPaddingLeft();
    }

    /**
     * 获取当前右内边距，如果使用其他Padding请覆盖
     */
    @Override
    public int getPaddingRight() {
        return bubbleDelegate.getPaddingRight();
    }

    /**
     * 获取当前上内边距，如果使用其他Padding请覆盖
     */
    @Override
    public int getPaddingTop() {
        return bubbleDelegate.getPaddingTop();
    }

    @Override
    public int getSuperPaddingBottom() {
        // These four `getSuperPadding*` methods let the delegate reach the padding stored by the
        // base View without going through the overrides above.
        return super.getPaddingBottom();
    }

    @Override
    public int getSuperPaddingLeft() {
        return super.getPaddingLeft();
    }

    @Override
    public int getSuperPaddingRight() {
        return super.getPaddingRight();
    }

    @Override
    public int getSuperPaddingTop() {
        return super.getPaddingTop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //当大小有变化的时候需要更新layout
        if (changed) {
            // Passes the new size; e.g. left 0 and right 300 give width 300. Nothing is sent when
            // the bounds did not change.
            bubbleDelegate.updateLayout(right - left, bottom - top, true);
        }
    }

    /**
     * 设置箭头方向
     */
    public void setArrowDirection(ArrowDirection direction) {
        // Bubble setters store nothing here; all state lives in the delegate.
        bubbleDelegate.setArrowDirection(direction);
    }

    public void setArrowHeight(float height) {
        bubbleDelegate.setArrowHeight(height);
    }

    public void setArrowOffset(float offset) {
        bubbleDelegate.setArrowOffset(offset);
    }

    public void setArrowTo(int id) {
        bubbleDelegate.setArrowTo(id);
    }

    public void setArrowTo(View v) {
        bubbleDelegate.setArrowTo(v);
    }

    public void setArrowWidth(float width) {
        bubbleDelegate.setArrowWidth(width);
    }

    public void setBorderColor(int color) {
        bubbleDelegate.setBorderColor(color);
    }

    public void setBorderWidth(float width) {
        bubbleDelegate.setBorderWidth(width);
    }

    public void setCornerRadius(float radius) {
        bubbleDelegate.setCornerRadius(radius);
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        bubbleDelegate.setCornerRadius(topLeft, topRight, bottomLeft, bottomRight);
    }

    public void setFillColor(int color) {
        bubbleDelegate.setFillColor(color);
    }

    public void setFillPadding(float padding) {
        bubbleDelegate.setFillPadding(padding);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (bubbleDelegate == null) {//super构造的时候会调用该方法
            Log.w("BubbleView", "mBubbleImpl == null on old Android platform");
            // During base construction, the padding is written straight to the base View because
            // no delegate exists yet.
            setSuperPadding(left, top, right, bottom);
        } else {
            // After construction, the delegate decides the padding and can apply it through
            // `setSuperPadding`.
            bubbleDelegate.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setSuperPadding(int left, int top, int right, int bottom) {
        // After construction, this is the only route to the base View's `setPadding`.
        super.setPadding(left, top, right, bottom);
    }
}
