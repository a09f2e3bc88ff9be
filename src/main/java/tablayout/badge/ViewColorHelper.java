package tablayout.badge;

import android.animation.ArgbEvaluator;
import android.view.View;

/**
 * 颜色辅助方法
 */
public final class ViewColorHelper {

    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    /** Blends ARGB channel by channel: fraction 0 gives startColor and 1 gives endColor. */
    public static int evaluateColor(float fraction, int startColor, int endColor) {
        return (int) new ArgbEvaluator().evaluate(fraction, startColor, endColor);
    }
}
