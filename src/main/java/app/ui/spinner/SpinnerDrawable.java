/*
 * Draws a twelve-spoke loading spinner that steps round while an animator runs. draw builds one
 * spoke path, kept until the bounds change, and paints it twelve times at 30-degree turns with
 * rising opacity. The animator's value, snapped to a multiple of 30, sets the overall rotation.
 * start and stop attach and detach this object as the animator's update listener.
 */
package app.ui.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

public class SpinnerDrawable extends PaintedDrawable implements Animatable,
    ValueAnimator.AnimatorUpdateListener {

  public ValueAnimator animator;

  public int cachedWidth = 0;

  public int cachedHeight = 0;

  public int rotationAngle = 0;

  /**
   * Path of a single spoke
   */
  public Path spokesPath = new Path();

  public SpinnerDrawable() {
    // A linear, endlessly restarting run from 30 to 3600 over 10 seconds; after snapping, the
    // spinner advances one 30-degree step about every 84 ms.
    animator = ValueAnimator.ofInt(30, 3600);
    animator.setDuration(10000);
    animator.setInterpolator(null);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setRepeatMode(ValueAnimator.RESTART);
  }

  @Override
  public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    int width = bounds.width();
    int height = bounds.height();

    // Example: a 220-pixel-wide drawable gives radius 10, so a spoke is a 20-pixel-thick bar
    // spanning x 160 to 220, round ends included.
    float baseRadius = Math.max(width / 22.0f, 1);

    if (cachedWidth != width || cachedHeight != height) {
      spokesPath.reset();
      spokesPath.addCircle(width - baseRadius, height / 2.0f, baseRadius,
          Path.Direction.CW);
      spokesPath.addRect(width - 5.0f * baseRadius, height / 2.0f - baseRadius,
          width - baseRadius, height / 2.0f + baseRadius, Path.Direction.CW);
      spokesPath.addCircle(width - 5.0f * baseRadius, height / 2.0f,
          baseRadius, Path.Direction.CW);
      cachedWidth = width;
      cachedHeight = height;
    }

    canvas.save();
    canvas.rotate(rotationAngle, width / 2.0f, height / 2.0f);
    for (int i = 0; i < 12; i++) {
      // Opacity rises by 17 per spoke, starting at 85 and capped at 255.
      paint.setAlpha(Math.min((i + 5) * 17, 255));
      canvas.rotate(30, width / 2.0f, height / 2.0f);
      canvas.drawPath(spokesPath, paint);
    }
    canvas.restore();
  }

  @Override
  public boolean isRunning() {
    return animator.isRunning();
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // Integer division floors to a multiple of 30; for example, 95 becomes 90.
    rotationAngle = ((Integer) animation.getAnimatedValue() / 30) * 30;
    invalidateSelf();
  }

  @Override
  public void start() {
    if (!animator.isRunning()) {
      animator.addUpdateListener(this);
      animator.start();
    }
  }

  @Override
  public void stop() {
    if (animator.isRunning()) {
      // The update listener is removed here, which is why start adds it again each time it starts
      // the animator.
      animator.removeAllListeners();
      animator.removeAllUpdateListeners();
      animator.cancel();
    }
  }

}
