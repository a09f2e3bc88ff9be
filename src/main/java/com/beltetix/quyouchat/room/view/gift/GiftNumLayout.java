/*
 * Plays a burst of gift images that rise from below the bottom edge to the top along random curved
 * paths. showGiftImages creates one ImageView per copy, loads the image into it and posts
 * addGiftView with a short random delay. addGiftView attaches the view and starts the sequence
 * from createFlyAnimator: a fade-and-grow step, then a curve step whose update listener moves,
 * spins and fades the view. When the sequence ends the view removes itself. The size cached in
 * onMeasure feeds every random position, so gifts must only be shown after the layout has been
 * measured with a nonzero size.
 */
package com.beltetix.quyouchat.room.view.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.image.ScreenSize;
import com.beltetix.quyouchat.room.view.BezierEvaluator;

import java.util.Random;

public class GiftNumLayout extends FrameLayout {

  private Interpolator linearInterpolator = new LinearInterpolator();
  private Interpolator accelerateInterpolator = new AccelerateInterpolator();
  private Interpolator decelerateInterpolator = new DecelerateInterpolator();
  private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
  /**
   * Filled in the constructor with the four interpolators above; createFlyAnimator picks one per
   * gift by index 0 to 3.
   */
  private Interpolator[] interpolators;
  private Random random = new Random();
  /**
   * Measured size cached by onMeasure; random.nextInt throws on a zero bound, so randomPoint needs
   * both values nonzero and addGiftView needs viewWidth above 300.
   */
  private int viewWidth;
  private int viewHeight;
  /**
   * Fixed 350 by 350 pixel size of each gift view, set in initInterpolators.
   */
  private int itemWidth;
  private int itemHeight;

  public GiftNumLayout(@NonNull Context context) {
    this(context, null);
  }

  public GiftNumLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GiftNumLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initInterpolators();
  }

  private class FlyUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private View view;
    private boolean rotating;

    public FlyUpdateListener(View view) {
      this.view = view;
      // A coin flip decides whether this gift spins.
      rotating = random.nextInt(2) % 2 == 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      PointF animatedValue = (PointF) animation.getAnimatedValue();
      view.setX(animatedValue.x);
      view.setY(animatedValue.y);

      // Runs from 1 at the start of the curve to 0 at its end, so a spinning gift turns from 360
      // degrees back to 0.
      float fraction = 1.0f - animation.getAnimatedFraction();
      if (rotating) {
        view.setRotation(360f * fraction);
      }

      // Fading happens only in the top third of the screen: alpha is fraction plus 0.6 capped at
      // 1, so at 80 percent done fraction is 0.2 and alpha 0.8, and alpha never drops below 0.6.
      if (animatedValue.y < ScreenSize.height / 3f) {
        float alpha = fraction + 0.6f;
        if (alpha > 1.0f) alpha = 1.0f;
        view.setAlpha(alpha);
      }


    }
  }

  private class RemoveViewOnEndListener extends AnimatorListenerAdapter {

    private View flyView;

    public RemoveViewOnEndListener(View view) {
      flyView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      // Detaches the gift once its whole sequence ends, so finished gifts don't pile up in the
      // layout.
      removeView(flyView);
    }
  }

  private Animator createFlyAnimator(View view, int startX) {

    AnimatorSet animatorSet = createFadeInAnimator(view);
    ValueAnimator valueAnimator = createPathAnimator(view, startX);

    AnimatorSet animatorSet1 = new AnimatorSet();
    // Fade-in for 500 ms, then the 3000 ms flight; the randomly chosen interpolator is set on the
    // whole sequence.
    animatorSet1.playSequentially(animatorSet, valueAnimator);
    animatorSet1.setInterpolator(interpolators[random.nextInt(4)]);
    animatorSet1.setTarget(view);
    return animatorSet1;
  }

  /**
   * 礼物从底部沿贝塞尔曲线飞到顶部的位移动画
   */
  private ValueAnimator createPathAnimator(View view, int startX) {
    /**
     * 将 动画 交给了自定义的`Evaluator`
     */
    ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(
            randomPoint(2),
            randomPoint(1)
        ), new PointF(startX, viewHeight), new PointF(random.nextInt(getWidth()), 0));

    /**
     * 在每次动画开始前 都会调用`Evaluator`的`evaluate`获取对应的位置
     * 因此可以在`UpdateListener`中拿到每次的坐标 并移动礼物到对应坐标
     */

    animator.addUpdateListener(new FlyUpdateListener(view));
    animator.setTarget(view);
    animator.setDuration(3000);
    return animator;
  }

  private AnimatorSet createFadeInAnimator(View view) {

    ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, View.ALPHA, 0.2f, 1.0f);
    ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.2f, 1.0f);
    ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.2f, 1.0f);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setDuration(500);
    animatorSet.setInterpolator(new LinearInterpolator());
    animatorSet.playTogether(animator1, animator2, animator3);
    animatorSet.setTarget(view);
    return animatorSet;
  }

  /**
   * Random control point for the curve: x anywhere across the width, y divided by i, so with
   * viewHeight 800 and i of 2 the y lies in 0 to 399, the upper half.
   */
  private PointF randomPoint(int i) {
    PointF pointF = new PointF();
    pointF.x = random.nextInt(viewWidth);
    pointF.y = random.nextInt(viewHeight) / i;
    return pointF;
  }

  private void initInterpolators() {
    itemHeight = 350;
    itemWidth = 350;

    interpolators = new Interpolator[4];
    interpolators[0] = (linearInterpolator);
    interpolators[1] = (accelerateInterpolator);
    interpolators[2] = (decelerateInterpolator);
    interpolators[3] = (accelerateDecelerateInterpolator);
  }

  private void addGiftView(ImageView imageView) {
    LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
    // Places the view below the bottom edge so it stays out of sight until the animator sets its X
    // and Y directly.
    layoutParams.topMargin = viewHeight+itemHeight;
    // giftX stays 300 pixels short of the right edge; with viewWidth 1080 it falls in 0 to 779 and
    // the margin in 150 to 929, while the curve itself starts from giftX.
    int giftX = random.nextInt(viewWidth-300);
    layoutParams.leftMargin = giftX + 150;

    imageView.setLayoutParams(layoutParams);
    addView(imageView);

    Animator flyAnimator = createFlyAnimator(imageView, giftX);
    flyAnimator.addListener(new RemoveViewOnEndListener(imageView));
    flyAnimator.start();
  }

  public void clearViews() {
    removeAllViews();
  }

  public void showGiftImages(String imageUrl, int imageCount) {
    for (int i = 0; i < imageCount; i++) {
      ImageView imageView = new ImageView(getContext());
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      ImageLoader.load(imageView, imageUrl);
      // Staggers the gifts in 20 ms steps below imageCount times 20; with 10 images each waits 0,
      // 20 and so on up to 180 ms, and several may share a delay.
      postDelayed(() -> addGiftView(imageView), random.nextInt(imageCount)*20);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Cached for randomPoint and addGiftView, which run later from posted callbacks.
    viewWidth = getMeasuredWidth();
    viewHeight = getMeasuredHeight();
  }
}
