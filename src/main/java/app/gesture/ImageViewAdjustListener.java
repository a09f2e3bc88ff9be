/*
 * Callback contract that reports an ImageView together with float width and height values.
 */
package app.gesture;

import android.widget.ImageView;

public interface ImageViewAdjustListener {
    void onAdjust(ImageView view, float width, float height);
}
