/*
 * Holds and draws the bubble for a view that also implements BubbleSuperPaddingHost. init records
 * the view, sets dp-based arrow and corner defaults and takes the view's current padding as the
 * base; each setter then stores its value and calls refresh. refresh sets the host's real padding
 * to the base plus border and fill padding, plus the arrow height on the arrow's side. It then
 * replaces the background with a ShapeDrawable that fills, and optionally strokes, one path: the
 * rounded body joined with the arrow triangle. Until init runs, host is null and refresh does
 * nothing.
 */
package com.beltetix.quyouchat.base.ui.view.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bubble of a bubble view: its arrow, corners, fill and border, drawn as the view's background;
 * the view's content padding is its own padding plus the arrow on the arrow's side.
 */
public class BubbleDelegate {
    /**
     * view and host are the same object kept under both types; both stay null until init.
     */
    private View view;
    private BubbleSuperPaddingHost host;
    private ArrowDirection arrowDirection = ArrowDirection.None;
    private float arrowHeight;
    private float arrowWidth;
    private float arrowOffset;
    private View arrowTo;
    private int arrowToId;
    private int borderColor;
    private float borderWidth;
    private float cornerTopLeft;
    private float cornerTopRight;
    private float cornerBottomLeft;
    private float cornerBottomRight;
    private int fillColor = 0xCC000000;
    private float fillPadding;
    /**
     * These hold the base padding without the bubble's additions. refresh always rebuilds the real
     * padding from them, so the additions never pile up across refreshes.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public <T extends View & BubbleSuperPaddingHost> void init(T view, Context context, AttributeSet attrs) {
        this.view = view;
        this.host = view;
        float density = context.getResources().getDisplayMetrics().density;
        // The defaults are in dp: an arrow 6 high and 12 wide, and corners of 4. At density 3 the
        // arrow is 18 by 36 px.
        arrowHeight = 6 * density;
        arrowWidth = 12 * density;
        float corner = 4 * density;
        cornerTopLeft = cornerTopRight = cornerBottomLeft = cornerBottomRight = corner;
        // The padding the view has at init becomes the base that refresh adds to.
        paddingLeft = host.getSuperPaddingLeft();
        paddingTop = host.getSuperPaddingTop();
        paddingRight = host.getSuperPaddingRight();
        paddingBottom = host.getSuperPaddingBottom();
        // The path is built from the view's current size, which is 0 before the first layout;
        // updateLayout with redraw true rebuilds it once the size is known.
        refresh();
    }

    /**
     * refresh reads the size from the view itself, so only the redraw flag matters here; without
     * it the background keeps its old size.
     */
    public void updateLayout(int width, int height, boolean redraw) {
        if (redraw) {
            refresh();
        }
    }

    /** Applies the padding with room for the arrow and redraws the background. */
    private void refresh() {
        if (host == null) {
            return;
        }
        int arrow = Math.round(arrowHeight);
        // Border and fill padding are rounded together: a 1.5 px border plus 2 px fill padding
        // rounds 3.5 to 4 px more padding on every side.
        int fill = Math.round(fillPadding + borderWidth);
        // For example, with the arrow Up, height 6.4 px, base padding 10 and fill 4, the top
        // becomes 10+4+6 = 20 and the other sides 14.
        host.setSuperPadding(paddingLeft + fill + (arrowDirection == ArrowDirection.Left ? arrow : 0),
                paddingTop + fill + (arrowDirection == ArrowDirection.Up ? arrow : 0),
                paddingRight + fill + (arrowDirection == ArrowDirection.Right ? arrow : 0),
                paddingBottom + fill + (arrowDirection == ArrowDirection.Down ? arrow : 0));
        // The body inset by the arrow on its side (the border drawn inside the view), plus the arrow: centred on
        // that side, or on the arrowTo view, moved by the offset.
        float inset = borderWidth / 2;
        // With the arrow Right on a 200 px wide view, arrow height 12 and border 2, the body runs
        // from x 1 to 187, leaving 12 px for the arrow.
        RectF body = new RectF(inset + (arrowDirection == ArrowDirection.Left ? arrowHeight : 0),
                inset + (arrowDirection == ArrowDirection.Up ? arrowHeight : 0),
                view.getWidth() - inset - (arrowDirection == ArrowDirection.Right ? arrowHeight : 0),
                view.getHeight() - inset - (arrowDirection == ArrowDirection.Down ? arrowHeight : 0));
        final Path path = new Path();
        // The radii array runs clockwise from the top left, giving each corner its x and y radius.
        path.addRoundRect(body, new float[]{cornerTopLeft, cornerTopLeft, cornerTopRight, cornerTopRight,
                cornerBottomRight, cornerBottomRight, cornerBottomLeft, cornerBottomLeft}, Path.Direction.CW);
        if (arrowDirection != ArrowDirection.None) {
            boolean vertical = arrowDirection == ArrowDirection.Up || arrowDirection == ArrowDirection.Down;
            // Without a target, the arrow's centre is the middle of its side plus the offset: Up
            // on a 200 px wide view with offset -30 gives x 70.
            float center = (vertical ? view.getWidth() : view.getHeight()) / 2f + arrowOffset;
            View target = getArrowTo();
            // Both positions are in window coordinates, so their difference places the target
            // within this view whatever their parents are. The target's position is read only when
            // refresh runs.
            if (target != null) {
                int[] self = new int[2];
                int[] to = new int[2];
                view.getLocationInWindow(self);
                target.getLocationInWindow(to);
                center = vertical ? to[0] - self[0] + target.getWidth() / 2f + arrowOffset
                        : to[1] - self[1] + target.getHeight() / 2f + arrowOffset;
            }
            float edge = arrowDirection == ArrowDirection.Left ? body.left : arrowDirection == ArrowDirection.Up
                    ? body.top : arrowDirection == ArrowDirection.Right ? body.right : body.bottom;
            // Left and Up point toward smaller coordinates, so their tip is the edge minus the
            // height; Right and Down add it.
            float tip = edge + (arrowDirection == ArrowDirection.Left || arrowDirection == ArrowDirection.Up
                    ? -arrowHeight : arrowHeight);
            Path triangle = new Path();
            // The triangle's base lies on the body's edge, arrowWidth wide around center, and its
            // tip is arrowHeight outside it.
            triangle.moveTo(vertical ? center - arrowWidth / 2 : edge, vertical ? edge : center - arrowWidth / 2);
            triangle.lineTo(vertical ? center : tip, vertical ? tip : center);
            triangle.lineTo(vertical ? center + arrowWidth / 2 : edge, vertical ? edge : center + arrowWidth / 2);
            triangle.close();
            // The union makes one outline, so the stroke follows the arrow's sides with no line
            // across its base.
            path.op(triangle, Path.Op.UNION);
        }
        // Each refresh installs a new drawable. The path is fixed when it is made, while
        // fillColor, borderWidth and borderColor are read from the fields at each draw.
        view.setBackground(new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fillColor);
                canvas.drawPath(path, paint);
                // The stroke is drawn over the fill and centred on the path, so half its width
                // lies over the body's edge.
                if (borderWidth > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(borderWidth);
                    paint.setColor(borderColor);
                    canvas.drawPath(path, paint);
                }
            }
        }));
    }

    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }

    /**
     * Changing the side moves the room left in the padding as well as the arrow in the path.
     */
    public void setArrowDirection(ArrowDirection direction) {
        arrowDirection = direction;
        refresh();
    }

    public float getArrowHeight() {
        return arrowHeight;
    }

    public void setArrowHeight(float height) {
        arrowHeight = height;
        refresh();
    }

    public float getArrowOffset() {
        return arrowOffset;
    }

    public void setArrowOffset(float offset) {
        arrowOffset = offset;
        refresh();
    }

    public View getArrowTo() {
        // The id is looked up from the root view on first use and cached. If the lookup finds
        // nothing, arrowTo stays null, the arrow is centred on its side, and the next call tries
        // again.
        if (arrowTo == null && arrowToId != 0 && view != null && view.getRootView() != null) {
            arrowTo = view.getRootView().findViewById(arrowToId);
        }
        return arrowTo;
    }

    public void setArrowTo(int id) {
        arrowToId = id;
        // Clearing the cached view makes the next getArrowTo look up the new id.
        arrowTo = null;
        refresh();
    }

    public void setArrowTo(View v) {
        arrowTo = v;
        // Passing null clears both the view and the id, so the arrow goes back to the middle of
        // its side.
        arrowToId = v == null ? 0 : v.getId();
        refresh();
    }

    public float getArrowWidth() {
        return arrowWidth;
    }

    public void setArrowWidth(float width) {
        arrowWidth = width;
        refresh();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int color) {
        borderColor = color;
        refresh();
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        refresh();
    }

    public float getCornerTopLeftRadius() {
        return cornerTopLeft;
    }

    public float getCornerTopRightRadius() {
        return cornerTopRight;
    }

    public float getCornerBottomLeftRadius() {
        return cornerBottomLeft;
    }

    public float getCornerBottomRightRadius() {
        return cornerBottomRight;
    }

    public void setCornerRadius(float radius) {
        setCornerRadius(radius, radius, radius, radius);
    }

    /**
     * The order here is top left, top right, bottom left, bottom right, unlike the clockwise array
     * that refresh builds.
     */
    public void setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        cornerTopLeft = topLeft;
        cornerTopRight = topRight;
        cornerBottomLeft = bottomLeft;
        cornerBottomRight = bottomRight;
        refresh();
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
        refresh();
    }

    public float getFillPadding() {
        return fillPadding;
    }

    /**
     * The fill padding is added on every side, together with the border width.
     */
    public void setFillPadding(float padding) {
        fillPadding = padding;
        refresh();
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    /**
     * These set only the base values; refresh adds the border, the fill padding and the arrow room
     * on top when it sets the host's real padding.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        refresh();
    }
}
