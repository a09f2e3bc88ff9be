// Stand-in for Fresco (drawee.interfaces.DraweeController): getAnimatable() = the loaded image's Animatable,
// if any.
package com.facebook.drawee.interfaces;

import android.graphics.drawable.Animatable;

public interface DraweeController {
    Animatable getAnimatable();
}
