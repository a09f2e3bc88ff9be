// Stand-in for Fresco (drawee.generic.GenericDraweeHierarchy). The drawable is drawn by the
// SimpleDraweeView itself with the view's scale type and no fade, so both settings (fade duration,
// actual image scale type) are only accepted.
package com.facebook.drawee.generic;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {
    public void setFadeDuration(int fadeDurationMs) {
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
    }
}
