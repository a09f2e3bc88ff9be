/*
 * Callback contract for translation deltas, scaling about a pivot point, and four crop edges.
 */
package app.gesture;

public interface MatrixUpdateListener {
    void onTranslate(float dx, float dy);
    void onScale(float scale, float px, float py);
    void onCropChanged(float l, float t, float r, float b);
}
