/*
 * Gives a TextView's text a horizontal two-color gradient by setting a shader on its paint; the
 * other three methods only call setGradientColor.
 */
package lib.app.core.util;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

/**
 * Text painted with a left-to-right color gradient (the names of gold VIPs).
 */
public final class TextGradientUtils {
    private TextGradientUtils() {
    }

    public static void setGradientColor(TextView view, int startColor, int endColor) {
        float width = view.getPaint().measureText(view.getText().toString());
        // The gradient spans the text's width at call time, and at least one pixel for empty text.
        // CLAMP keeps endColor past that width, so longer text set later stays endColor beyond it.
        view.getPaint().setShader(new LinearGradient(0, 0, Math.max(width, 1), 0, startColor, endColor, Shader.TileMode.CLAMP));
        view.invalidate();
    }

    public static void setGradient(TextView view, int startColor, int endColor) {
        setGradientColor(view, startColor, endColor);
    }

    public static void applyGradient(TextView view, int startColor, int endColor) {
        setGradientColor(view, startColor, endColor);
    }

    public static void setGradientText(TextView view, int startColor, int endColor) {
        setGradientColor(view, startColor, endColor);
    }
}
