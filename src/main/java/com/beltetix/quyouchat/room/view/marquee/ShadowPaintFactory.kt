/*
 * A function object that returns a new default Paint; SimpleMarqueeView uses it to create its
 * shadow paint lazily.
 */
package com.beltetix.quyouchat.room.view.marquee

import android.graphics.Paint

internal object ShadowPaintFactory : () -> Paint {
  override fun invoke(): Paint {
    return Paint()
  }
}
