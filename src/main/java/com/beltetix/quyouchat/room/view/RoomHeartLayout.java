/*
 * Floats heart images up from the bottom center to a random point on the top edge. addHeart picks
 * one of seventeen drawables and adds an ImageView using shared bottom-centered layout params. It
 * then starts an animator set: a half-second fade-and-grow, followed by a three-second move along
 * a BezierEvaluator curve with two random control points, fading out on the way. When the set
 * ends, the view is removed again. The view size cached in onMeasure feeds the start point and
 * control points, and a 30 ms gate limits how often hearts are added.
 */
package com.beltetix.quyouchat.room.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beltetix.quyouchat.DrawableRes;

import java.util.Random;

/**
 * Description   :飘爱心的控件
 */
public class RoomHeartLayout extends RelativeLayout {
    /**
     * 图片的宽和高
     */
    private int heartWidth, heartHeight;
    /**
     * Filled in initResources with seventeen drawables. addHeart indexes it with
     * random.nextInt(17), so the array length and that bound must stay equal.
     */
    private Drawable[] heartDrawables;
    /**
     * One instance is shared by every heart view: sized from the first drawable and pinned bottom
     * center. Each heart is then moved away from that laid-out spot through setX and setY.
     */
    private RelativeLayout.LayoutParams heartLayoutParams;
    /**
     * View自身的宽和高
     */
    private int viewWidth, viewHeight;

    private Interpolator linearInterpolator = new LinearInterpolator();// 线性
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();// 加速
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();// 减速
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();// 加速减速
    /**
     * Four entries, matched by random.nextInt(4) in createHeartAnimator.
     */
    private Interpolator interpolators[];
    private Random random = new Random();

    /**
     * Starts at 0, so the first addHeart always passes the 30 ms gate.
     */
    private long lastAddTime = 0;// 最后添加心部的时间(单位：ms)

    public RoomHeartLayout(Context context) {
        super(context);
        initResources();// 初始化所需资源
    }

    public RoomHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public RoomHeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    /**
     * 初始化资源
     *
     */
    private void initResources() {
        // 初始化图片
        heartDrawables = new Drawable[17];
        Drawable d1 = getResources().getDrawable(DrawableRes.room_heart1);
        Drawable d2 = getResources().getDrawable(DrawableRes.room_heart2);
        Drawable d3 = getResources().getDrawable(DrawableRes.room_heart3);
        Drawable d4 = getResources().getDrawable(DrawableRes.room_heart4);
        Drawable d5 = getResources().getDrawable(DrawableRes.room_heart5);
        Drawable d6 = getResources().getDrawable(DrawableRes.room_heart6);
        Drawable d7 = getResources().getDrawable(DrawableRes.room_heart7);
        Drawable d8 = getResources().getDrawable(DrawableRes.room_heart8);
        Drawable d9 = getResources().getDrawable(DrawableRes.room_heart9);
        Drawable d10 = getResources().getDrawable(DrawableRes.room_heart10);
        Drawable d11 = getResources().getDrawable(DrawableRes.room_heart11);
        Drawable d12 = getResources().getDrawable(DrawableRes.room_heart12);
        Drawable d13 = getResources().getDrawable(DrawableRes.room_heart13);
        Drawable d14 = getResources().getDrawable(DrawableRes.room_heart14);
        Drawable d15 = getResources().getDrawable(DrawableRes.room_heart15);
        Drawable d16 = getResources().getDrawable(DrawableRes.room_heart16);
        Drawable d17 = getResources().getDrawable(DrawableRes.room_heart17);
        heartDrawables[0] = d1;
        heartDrawables[1] = d2;
        heartDrawables[2] = d3;
        heartDrawables[3] = d4;
        heartDrawables[4] = d5;
        heartDrawables[5] = d6;
        heartDrawables[6] = d7;
        heartDrawables[7] = d8;
        heartDrawables[8] = d9;
        heartDrawables[9] = d10;
        heartDrawables[10] = d11;
        heartDrawables[11] = d12;
        heartDrawables[12] = d13;
        heartDrawables[13] = d14;
        heartDrawables[14] = d15;
        heartDrawables[15] = d16;
        heartDrawables[16] = d17;

        // 初始化图像的宽和高
        heartHeight = d1.getIntrinsicHeight() * 2 / 3;
        // Only the first drawable sets the size, so all seventeen are shown in a box two thirds of
        // its intrinsic size. For example, a 90 by 75 image gives 60 by 50 in integer math.
        heartWidth = d1.getIntrinsicWidth() * 2 / 3;
        heartLayoutParams = new RelativeLayout.LayoutParams(heartWidth, heartHeight);
        heartLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        heartLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);

        // 初始化Interpolator
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
    }

    /**
     * 添加一个爱心
     *
     */
    public void addHeart() {
        // Calls inside the gate are dropped, not queued: calls at 0, 20 and 35 ms add hearts at 0
        // and 35 only.
        long now = System.currentTimeMillis();
        if ((now - lastAddTime) < 30) {
            return;// 若距离上次添加爱心的时间小于30ms，则不添加
        }
        lastAddTime = now;
        ImageView target = new ImageView(getContext());// 新建一个爱心
        target.setImageDrawable(heartDrawables[random.nextInt(17)]);// 随机使用Drawables中的一种爱心
        target.setLayoutParams(heartLayoutParams);// 设置新建ImageView的布局参数
        addView(target);// 将新建（爱心）ImageView加入到RoomHeartLayout中
        Animator animator = createHeartAnimator(target);// 创建通用的爱心动画
        // Removal waits for the whole set, so both the grow step and the path step finish first.
        animator.addListener(new RemoveOnEndListener(target));// 在动画结束后将爱心从RoomHeartLayout中移除
        animator.start();
    }

    /**
     * 在爱心（光点）移动到目的地后，将其从RoomHeartLayout中移除
     *
     */
    private class RemoveOnEndListener extends AnimatorListenerAdapter {
        private View mTarget;

        public RemoveOnEndListener(View target) {
            mTarget = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Removes the heart from this RoomHeartLayout, which holds it since addHeart.
            removeView(mTarget);
        }

    }

    /**
     * 获取爱心的动画，使用ObjectAnimator，有两套动画，一套是无级变速的贝赛尔路线移动动画，一套是透明度渐变、大小缩放动画
     *
     */
    private Animator createHeartAnimator(View target) {
        AnimatorSet translateFade = createFadeScaleAnimator(target);// 透明度渐变、大小缩放动画

        ValueAnimator translate = createPathAnimator(target);// 获取一个按照贝塞尔曲线运动的Animator，本质上是一个ValueAnimator，用于结合贝塞尔算法来获取当前所处的路径点位

        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playSequentially(translateFade);
        mAnimatorSet.playSequentially(translateFade, translate);
        // An AnimatorSet passes its interpolator to all its child animations. That replaces the
        // fade step's linear interpolator too, so both steps share this random pick.
        mAnimatorSet.setInterpolator(interpolators[random.nextInt(4)]);
        mAnimatorSet.setTarget(target);
        return mAnimatorSet;
    }

    /**
     * 获取一个按照贝塞尔曲线运动的Animator，本质上是一个ValueAnimator，用于结合贝塞尔算法来获取当前所处的路径点位
     *
     */
    private ValueAnimator createPathAnimator(View target) {
        // Scale 2 halves the random height, keeping the first control point in the upper half.
        // With viewHeight 800, point1.y falls in 0..349 and point2.y in 0..699.
        PointF point1 = randomPoint(2);// 二阶贝塞尔的曲线控制点1
        PointF point2 = randomPoint(1);// 二阶贝塞尔的曲线控制点2
        // The start is the bottom center in this view's coordinates: a 400 by 800 view with a 60
        // by 50 heart gives (170, 750). The end x can be anywhere across the width, at y 0.
        PointF startPoint = new PointF((viewWidth - heartWidth) / 2, viewHeight - heartHeight);
        PointF endPoint = new PointF(random.nextInt(getWidth()), 0);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(point1, point2), startPoint, endPoint);// 贝赛尔二阶曲线估值器（固定了开始点位和结束点位）
        valueAnimator.addUpdateListener(new PathUpdateListener(target));// 添加路径更新监听器，在监听器中更新爱心的实时位置
        valueAnimator.setTarget(target);
        // Added after the 500 ms grow step, so a heart lives about 3.5 seconds.
        valueAnimator.setDuration(3000);
        return valueAnimator;
    }

    /**
     * 路径动画的监听器
     *
     */
    private class PathUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View mTarget;

        public PathUpdateListener(View target) {
            mTarget = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF point = (PointF) animation.getAnimatedValue();// 获取当前所处的路径点位
            this.mTarget.setX(point.x);// 设置爱心的X为所处路径的X点位
            this.mTarget.setY(point.y);// 设置爱心的Y为所处路径的Y点位
            // Alpha falls from 1 to 0 as the animated fraction of the path step goes from 0 to 1.
            this.mTarget.setAlpha(1 - animation.getAnimatedFraction());
        }
    }

    /**
     * 获取心部淡入，并各自放大的动画
     *
     */
    private AnimatorSet createFadeScaleAnimator(View target) {
        // Alpha and both scales rise together from 0.2 to 1 over the 500 ms set duration.
        ObjectAnimator fade = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(fade, scaleX, scaleY);
        set.setTarget(target);
        return set;
    }

    /**
     * 随机产生贝赛尔二阶曲线控制点位
     *
     * @param scale 随机高度的除数，取值越大产生的点位越靠上
     * @return 随机的控制点位
     */
    private PointF randomPoint(int scale) {
        PointF point = new PointF();
        // nextInt needs a positive bound, so the view must be measured larger than 100 pixels in
        // each direction before a heart is added. Before the first measure, both sizes are zero.
        point.x = random.nextInt(viewWidth - 100);
        point.y = random.nextInt(viewHeight - 100) / scale;
        return point;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached here for the start point and randomPoint. The end point instead uses getWidth(),
        // the laid-out width.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }
}
