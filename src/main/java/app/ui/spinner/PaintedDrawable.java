package app.ui.spinner;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Drawable that draws using a paint object that can be modified externally.
 */
public abstract class PaintedDrawable extends Drawable {

  /**
   * Paint used for drawing; subclasses draw with it too.
   */
  public Paint paint;

  /**
   * These defaults apply until a caller changes them: filled, anti-aliased shapes in a fixed grey.
   */
  public PaintedDrawable() {
    paint = new Paint();
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
    paint.setColor(0xffaaaaaa);
  }

  public void setPaintColor(int color) {
    paint.setColor(color);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  /**
   * Always reports TRANSLUCENT, whatever alpha or color is set.
   */
  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
