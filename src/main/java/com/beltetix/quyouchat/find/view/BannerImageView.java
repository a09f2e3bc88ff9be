/*
 * Shows a row of four rounded thumbnails, one of them large and opaque, and cycles images through
 * them with a sliding animation. Views are looked up by tag ("index_1" to "index_4", left to
 * right), never by field. After each slide, rotateTags relabels them, and the view that slid out
 * is reset at the right end and given the next URL. takeNextUrls holds the rotation position
 * shared by the first load and every later refill. setImageUrls loads four images and arms a
 * Runnable that calls advance every ANIMATION_INTERVAL.
 */
package com.beltetix.quyouchat.find.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.base.ui.view.imageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

class BannerImageView extends FrameLayout {
    private static final int ANIMATION_INTERVAL = 3000;// 动画间隔
    /**
     * Field initializers run after the FrameLayout constructor has set the context, so dpToPx can
     * already read the display density here.
     */
    private int largeSize = dpToPx(45);// 大图尺寸
    private int smallSize = dpToPx(35);// 小图尺寸
    /**
     * Each slide takes half of ANIMATION_INTERVAL, so the row stands still for the other 1500 ms.
     */
    private long durationMs = 1500;// 动画时长
    /**
     * 图片轮播列表
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * Only takeNextUrls changes it, adding one per call.
     */
    private int rotationIndex = 0;// 用来做图片轮播的变量

    public BannerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Builds the four slots at left margins 0, 20, 50 and 85 dp, all bottom-aligned. Only the
        // second slot is 45 dp and opaque; the others are 35 dp at half alpha.
        RoundedImageView iv1 = new RoundedImageView(context);
        RoundedImageView iv2 = new RoundedImageView(context);
        RoundedImageView iv3 = new RoundedImageView(context);
        RoundedImageView iv4 = new RoundedImageView(context);
        iv1.setTag("index_1");
        iv2.setTag("index_2");
        iv3.setTag("index_3");
        iv4.setTag("index_4");

        // 设置iv1的布局
        LayoutParams lp1 = new LayoutParams(smallSize, smallSize);
        lp1.gravity = Gravity.BOTTOM;

        // 设置iv2的布局
        LayoutParams lp2 = new LayoutParams(largeSize, largeSize);
        lp2.leftMargin = dpToPx(20);
        lp2.gravity = Gravity.BOTTOM;

        //设置iv3的布局
        LayoutParams lp3 = new LayoutParams(smallSize, smallSize);
        lp3.leftMargin = dpToPx(50);
        lp3.gravity = Gravity.BOTTOM;

        //设置iv4的布局
        LayoutParams lp4 = new LayoutParams(smallSize, smallSize);
        lp4.leftMargin = dpToPx(85);
        lp4.gravity = Gravity.BOTTOM;

        // 设置iv1、iv3、iv4的透明度
        iv1.setAlpha(0.5f);
        iv3.setAlpha(0.5f);
        iv4.setAlpha(0.5f);

        //设置圆角半径
        iv1.setRoundValue(dpToPx(6));
        iv2.setRoundValue(dpToPx(6));
        iv3.setRoundValue(dpToPx(6));
        iv4.setRoundValue(dpToPx(6));

        iv1.setLayoutParams(lp1);
        iv2.setLayoutParams(lp2);
        iv3.setLayoutParams(lp3);
        iv4.setLayoutParams(lp4);

        iv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv4.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The large view is added last so it draws above both neighbours it overlaps, because
        // FrameLayout draws children in the order they were added.
        this.addView(iv1);
        this.addView(iv3);
        this.addView(iv4);
        this.addView(iv2);
    }

    /**
     * 将 tag 为 "index_3" 的视图移到前面
     */
    private void moveIndex3ToTop() {
        // 查找 tag 为 "index_3" 的视图
        View view = findViewWithTag("index_3");

        // 从父容器移除视图（不是销毁）
        removeView(view);

        // 重新添加到父容器，使其显示在最前面
        addView(view);
    }

    /**
     * 从图片列表轮次取出四张图
     */
    private String[] takeNextUrls() {
        // A null or empty list gives null, so callers skip loading.
        if (imageUrls == null || imageUrls.size() == 0) return null;
        // Takes four consecutive URLs starting at rotationIndex, wrapping with modulo. With fewer
        // than four URLs some repeat; for example, three URLs at index 0 give 0, 1, 2, 0.
        String[] urls = new String[]{
                imageUrls.get(rotationIndex % imageUrls.size()),
                imageUrls.get((rotationIndex + 1) % imageUrls.size()),
                imageUrls.get((rotationIndex + 2) % imageUrls.size()),
                imageUrls.get((rotationIndex + 3) % imageUrls.size())
        };
        // Because of this increment, the next call's fourth URL is the one after the visible row.
        // The first load shows URLs 0 to 3, and the refill after the first slide runs at index 1
        // and yields URL 4 for the new right slot.
        rotationIndex++;
        return urls;
    }

    /**
     * 创建平移动画，目前只用到了iv4
     */
    private Animator createShiftAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        float startX = view.getTranslationX();
        // 35 dp moves the fourth slot from margin 85 to 50, which is the third slot's position.
        float endX = startX - dpToPx(35);
        // 平移动画
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(view, "translationX",
                startX, endX);
        translationAnim.setDuration(durationMs);
        //同时播放动画
        animatorSet.playTogether(translationAnim);
        return animatorSet;
    }

    /**
     * 创建视图消失动画，目前只用到了iv1
     */
    private AnimatorSet createExitAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        float startX = view.getTranslationX();
        // Slides the view left by its own width, measured when the animator is built, which takes
        // it out of the row from margin 0. A view not yet laid out has width 0 and stays put.
        float endX = startX - view.getWidth();
        // 平移动画
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(view, "translationX",
                startX, endX);
        translationAnim.setDuration(durationMs);
        animatorSet.playTogether(translationAnim);
        return animatorSet;
    }

    /**
     * 创建新图片显示动画，目前只用到了iv3
     */
    private Animator createEnterAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        float startX = view.getTranslationX();
        // 30 dp carries the third slot from margin 50 to 20, where the large slot sits, while it
        // grows from 35 to 45 dp and becomes opaque.
        float endX = startX - dpToPx(30);
        //平移动画
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(view, "translationX",
                startX, endX);
        translationAnim.setDuration(durationMs);
        //透明度动画
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha",
                0.5f, 1.0f);
        alphaAnim.setDuration(durationMs);
        //缩放动画
        ValueAnimator scaleAnim = ValueAnimator.ofInt(smallSize, largeSize);
        scaleAnim.setDuration(durationMs);
        // Halfway through, the growing view is raised above the shrinking one. The tag still names
        // the same view at that moment, because tags rotate only when the whole animation ends.
        view.postDelayed(() -> {
            // 将 iv3 移到前面显示
            raiseIndex3View();
        }, durationMs / 2);

        scaleAnim.addUpdateListener(animation -> {
            // Width and height are rewritten every frame through the layout params, which re-lays
            // out the view. Keeping BOTTOM gravity makes it grow upward from the shared baseline.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = (Integer) animation.getAnimatedValue();
            layoutParams.height = (Integer) animation.getAnimatedValue();
            layoutParams.gravity = Gravity.BOTTOM;
            view.setLayoutParams(layoutParams);
        });
        // 同时播放所有动画（平移+透明度+缩放）
        animatorSet.playTogether(translationAnim, alphaAnim, scaleAnim);
        return animatorSet;
    }

    /**
     * 创建iv2缩小动画
     */
    private AnimatorSet createShrinkAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        float startX = view.getTranslationX();
        // 20 dp moves the large slot from margin 20 to 0, the first slot's position, while it
        // shrinks from 45 to 35 dp.
        float endX = startX - dpToPx(20);
        // 平移动画
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
        translationAnim.setDuration(durationMs);

        //透明度动画
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.5f);
        alphaAnim.setDuration(durationMs);

        //缩放动画
        ValueAnimator scaleAnim = ValueAnimator.ofInt(largeSize, smallSize);
        scaleAnim.setDuration(durationMs);
        scaleAnim.addUpdateListener(animation -> {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = (Integer) animation.getAnimatedValue();
            layoutParams.height = (Integer) animation.getAnimatedValue();
            layoutParams.gravity = Gravity.BOTTOM;
            view.setLayoutParams(layoutParams);
        });
        // 同时播放所有动画 （缩小，变透明，平移）
        animatorSet.playTogether(translationAnim, alphaAnim, scaleAnim);
        return animatorSet;
    }


    /**
     * 加载图片到四个ImageView
     */
    private void loadBannerImages() {
        String[] urls = takeNextUrls();
        if (urls == null) return;

        if (this.getChildCount() != 4) return;
        loadImage((ImageView) findViewWithTag("index_1"), urls[0]);
        loadImage((ImageView) findViewWithTag("index_2"), urls[1]);
        loadImage((ImageView) findViewWithTag("index_3"), urls[2]);
        loadImage((ImageView) findViewWithTag("index_4"), urls[3]);
    }

    /**
     * 将 iv3 移到前面显示
     */
    private void raiseIndex3View() {
        moveIndex3ToTop();
    }

    /**
     * 播放组合动画
     */
    private void playCarouselAnimation() {
        // All four slot animations are built from the current tags and played together, so they
        // share one start and one duration.
        AnimatorSet disappear = createExitAnimator(findViewWithTag("index_1"));
        AnimatorSet shrink = createShrinkAnimator(findViewWithTag("index_2"));
        Animator enter = createEnterAnimator(findViewWithTag("index_3"));
        Animator shift = createShiftAnimator(findViewWithTag("index_4"));

        AnimatorSet combineAnimator = new AnimatorSet();
        combineAnimator.playTogether(disappear, shrink, enter, shift);
        combineAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Tags are rotated first, so "index_4" now names the view that just slid out, and
                // that view is the one relocated below.
                rotateTags();
                ImageView iv4 = findViewWithTag("index_4");
                // The view is removed and re-added with fresh params at margin 85 and translation
                // 0, which clears the offset it built up while sliding. Re-adding also puts it
                // last in drawing order.
                BannerImageView.this.removeView(iv4);
                String[] urls = takeNextUrls();

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(smallSize, smallSize);
                lp.leftMargin = dpToPx(85);
                lp.gravity = Gravity.BOTTOM;
                iv4.setLayoutParams(lp);
                iv4.setTranslationX(0);
                BannerImageView.this.addView(iv4);
                // With an empty list, the view keeps its old image.
                if (urls != null) {
                    loadImage(iv4, urls[3]);
                }
            }
        });
        combineAnimator.start();
    }

    private void rotateTags() {
        // Each tag shifts one slot left and the first wraps to the fourth, matching where each
        // view has moved. For example, the old second slot now sits at 20 - 20 = 0 dp.
        View iv1 = findViewWithTag("index_1");
        View iv2 = findViewWithTag("index_2");
        View iv3 = findViewWithTag("index_3");
        View iv4 = findViewWithTag("index_4");
        // 交换 tag
        iv1.setTag("index_4");
        iv2.setTag("index_1");
        iv3.setTag("index_2");
        iv4.setTag("index_3");
    }

    /**
     * 加载图片
     */
    private void loadImage(ImageView imageView, String url) {
        // The current drawable serves as the placeholder, so the slot keeps its old image until
        // the new one arrives, and dontAnimate skips the fade. Loading through the application
        // context ties the request to the app's lifecycle rather than this view's.
        Glide
                .with(AppContextHolder.getAppContext())
                .load(url)
                .placeholder(imageView.getDrawable())
                .dontAnimate()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * dp转px
     */
    public int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example, 35 dp at density 1.5 gives 52.5 + 0.5 = 53.
        return (int) (dp * density + 0.5f);
    }

    public void stopAutoScroll() {
        // Only pending posts are removed; a slide already running still finishes.
        removeCallbacks(autoScrollTask);
    }

    public void startAutoScroll() {
        // Removing first keeps a single chain of posts, so repeated starts don't speed up the
        // rotation. The first slide comes after 1500 ms.
        removeCallbacks(autoScrollTask);
        postDelayed(autoScrollTask, 1500);
    }

    /**
     * 配置轮播数据并启动
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        loadBannerImages();
        removeCallbacks(autoScrollTask);
        postDelayed(autoScrollTask, 1500);
    }

    /**
     * 播放动画
     */
    public void advance() {
        post(() -> playCarouselAnimation());
    }

    /**
     * 自动播放
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            advance();
            // Reschedules itself every 3000 ms, twice the animation length, so slides started only
            // by this task don't overlap.
            postDelayed(this, ANIMATION_INTERVAL);
        }
    };

}
