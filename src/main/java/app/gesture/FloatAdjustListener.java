/*
 * Callback contract that receives two float scroll positions plus one adjusted float value.
 */
package app.gesture;

public interface FloatAdjustListener {
    void onAdjust(float mScrollX, float mScrollY, float value);
}
