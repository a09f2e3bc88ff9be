/*
 * Applies one step of a selection transition to a view. Each blend method takes a selected value,
 * a normal value and a fraction, and sets the interpolated result. Every method ignores a null
 * view, and text color applies only to TextView instances.
 */
package tablayout.badge;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * View过渡动画辅助执行类
 */
public class ViewTransitionHelper {

    /** 设置背景色 */
    public void applyColor(View transitionView, int transitionColor) {
        if (transitionView != null) {
            ViewColorHelper.setBackgroundColor(transitionView, transitionColor);
        }
    }

    /** 混合设置文本颜色 */
    public void applyTextColorBlend(View transitionView,
                                    int selectColor,
                                    int normalColor,
                                    float fraction) {
        TextView textView = transitionView instanceof TextView ? (TextView) transitionView : null;
        if (textView != null) {
            textView.setTextColor(ViewColorHelper.evaluateColor(fraction, selectColor, normalColor));
        }
    }

    /** 混合设置background color */
    public void applyColorBlend(View transitionView,
                                int selectBackgroundColor,
                                int normalBackgroundColor,
                                float fraction) {
        // The color is blended before the null check, which happens inside applyColor.
        applyColor(transitionView, ViewColorHelper.evaluateColor(fraction, selectBackgroundColor, normalBackgroundColor));
    }

    /** 混合设置文本的尺寸 */
    public void applyTextSizeBlend(TextView transitionView,
                                   float selectSize,
                                   float normalSize,
                                   float fraction) {
        if (transitionView != null) {
            // A fraction of 0 gives selectSize and 1 gives normalSize: select 20, normal 14 and
            // fraction 0.5 give 20 + (14 - 20) * 0.5 = 17. Sizes are pixels, because of
            // COMPLEX_UNIT_PX.
            transitionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectSize + (normalSize - selectSize) * fraction);
        }
    }

    /** 混合设置缩放属性 */
    public void applyScaleBlend(View transitionView,
                                float selectScale,
                                float normalScale,
                                float fraction) {
        if (transitionView != null) {
            // Same formula as text size, applied equally to X and Y: select 1.2, normal 1.0 and
            // fraction 0.25 give 1.15.
            float transitionScale = selectScale + (normalScale - selectScale) * fraction;
            transitionView.setScaleX(transitionScale);
            transitionView.setScaleY(transitionScale);
        }
    }
}
