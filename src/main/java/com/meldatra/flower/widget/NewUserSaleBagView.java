/*
 * Shows a full-screen bundle offer over the current screen. bindData fills a price, a diamond
 * total and up to three reward rows from a PreferentialModel, and wires the get and store buttons.
 * It returns this, so it can be chained before showIn, which adds the view over an Activity's
 * content frame and plays an entry animation on the content panel. hideWithAnimation shrinks and
 * moves the panel, then removes the view. While attached, the view listens on RxBus for native and
 * web payment-success events and closes itself on either; detaching or removal disposes those
 * subscriptions.
 */
package com.meldatra.flower.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.NewUserAfterVideoChatNotice;
import com.meldatra.flower.http.model.PreferentialModel;
import com.meldatra.flower.rxbus.event.NativePaySucceedEvent;
import com.meldatra.flower.rxbus.event.WebPaySucceedEvent;

import com.meldatra.flower.rxbus.RxBus;
import core.common.base.web.PageRoute;
import core.flower.common.ui.dialog.RechargeDialogHelper;
import e.y.a.m.GiftResUtils;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.utils.RouterUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class NewUserSaleBagView extends FrameLayout {

    /**
     * Both values are in milliseconds. hideWithAnimation animates a value from 0 to their sum
     * (1500 ms by default): the first fadeDuration shrinks the panel, and the view is removed once
     * the value reaches holdDuration.
     */
    public int fadeDuration = 500;
    public int holdDuration = 1000;
    public TextView goStoreText;
    public ImageView getButton;
    public ConstraintLayout itemContainer1;
    public ImageView giftIcon0;
    public ConstraintLayout itemContainer2;
    public ConstraintLayout itemContainer0;
    public TextView giftNameText0;
    /**
     * Set by bindData and read only in hideWithAnimation. True subtracts 150 dp from the panel's
     * vertical travel; false subtracts 50 dp.
     */
    public boolean useLargeOffset;
    public ImageView giftIcon1;
    public View bgView;
    public TextView giftNameText1;
    public ImageView giftIcon2;
    public TextView giftNameText2;
    public GiftBagNumTextView rmbPriceText;
    public TextView diamondPriceText;
    public View contentHolder;

    public NewUserSaleBagView(@NonNull Context context) {
        this(context, null);
    }

    public NewUserSaleBagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NewUserSaleBagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before initViews looks up its children, or
        // every findViewById would return null.
        inflate(context, R.layout.new_user_sale_bag_layout, this);
        initViews();
    }

    private void initViews() {
        bgView = findViewById(com.funnychat.mask.R.id.v_bg);
        contentHolder = findViewById(R.id.rl_content_holder);
        rmbPriceText =  findViewById(R.id.gbntv_rmb_price);
        diamondPriceText = findViewById(R.id.tv_dimaond_price);
        itemContainer0 = findViewById(R.id.cl_item_0);
        giftIcon0 = findViewById(R.id.iv_item_icon_0);
        giftNameText0 = findViewById(R.id.tv_gift_name_num_0);
        itemContainer1 = findViewById(R.id.cl_item_1);
        giftIcon1 = findViewById(R.id.iv_item_icon_1);
        giftNameText1 = findViewById(R.id.tv_gift_name_num_1);
        itemContainer2 = findViewById(R.id.cl_item_2);
        giftIcon2 = findViewById(R.id.iv_item_icon_2);
        giftNameText2 = findViewById(R.id.tv_gift_name_num_2);
        getButton = findViewById(R.id.iv_get_btn);
        goStoreText = findViewById(R.id.tv_go_store);

        // An empty click listener makes the background clickable, so it consumes taps instead of
        // letting them reach views under the overlay.
        bgView.setOnClickListener(v->{});
        findViewById(R.id.iv_close).setOnClickListener(v -> hideWithAnimation());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // These subscriptions live while the view is attached; detaching disposes them. Either
        // payment path closing the overlay starts the same hide animation.
        addSubscription(RxBus.getDefault().subscribe(NativePaySucceedEvent.class,(event)->{
            hideWithAnimation();
        }));
        addSubscription(RxBus.getDefault().subscribe(WebPaySucceedEvent.class,event -> {
            hideWithAnimation();
        }));

    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing before super means no payment event can start a hide animation on a detached
        // view.
        disposeSubscriptions();
        super.onDetachedFromWindow();
    }

    /**
     * Needs bindData before showIn, because the button handlers are only attached here. Calling it
     * again rebinds everything from the new model.
     */
    @SuppressLint("CheckResult")
    public NewUserSaleBagView bindData(PreferentialModel model,boolean useLargeOffset) {
        this.useLargeOffset = useLargeOffset;
        PreferentialModel.PreferentialRedBagVoBean redBagInfo = model.getPreferentialRedBagVo();
        // The amount is divided by 100 before display, so 600 shows as 6.
        rmbPriceText.setNum(redBagInfo.getAmount() / 100);
        diamondPriceText.setText(String.format(ResourceUtils.getString(R.string.sum_diamonds), redBagInfo.getSumDiamonds()));
        List<NewUserAfterVideoChatNotice.Reward> rewards = redBagInfo.getRewardVoList();
        // Only three row slots exist. An empty list hides all three, one or two entries fill the
        // leading rows and hide the rest, and three or more fill all three rows while ignoring any
        // entry past the third.
        if (rewards.isEmpty()) {
            itemContainer0.setVisibility(View.GONE);
            itemContainer1.setVisibility(View.GONE);
            itemContainer2.setVisibility(View.GONE);
        } else if (rewards.size() == 1) {
            itemContainer0.setVisibility(View.VISIBLE);
            itemContainer1.setVisibility(View.GONE);
            itemContainer2.setVisibility(View.GONE);
            NewUserAfterVideoChatNotice.Reward reward = rewards.get(0);
            giftIcon0.setImageResource(GiftResUtils.getGiftIcon(reward.getRewardsType(), reward.getGiftId()));
            // The name_x_times format receives the resolved gift name followed by the reward
            // count.
            giftNameText0.setText(String.format(ResourceUtils.getString(R.string.name_x_times),
                    GiftResUtils.getGiftName(reward.getRewardsType(), reward.getGiftName()),
                    reward.getRewards()));
        } else if (rewards.size() == 2) {
            itemContainer0.setVisibility(View.VISIBLE);
            itemContainer1.setVisibility(View.VISIBLE);
            itemContainer2.setVisibility(View.GONE);

            NewUserAfterVideoChatNotice.Reward reward0 = rewards.get(0);
            giftIcon0.setImageResource(GiftResUtils.getGiftIcon(reward0.getRewardsType(), reward0.getGiftId()));
            giftNameText0.setText(String.format(ResourceUtils.getString(R.string.name_x_times),
                    GiftResUtils.getGiftName(reward0.getRewardsType(), reward0.getGiftName()),
                    reward0.getRewards()));

            NewUserAfterVideoChatNotice.Reward reward1 = rewards.get(1);
            giftIcon1.setImageResource(GiftResUtils.getGiftIcon(reward1.getRewardsType(), reward1.getGiftId()));
            giftNameText1.setText(String.format(ResourceUtils.getString(R.string.name_x_times),
                    GiftResUtils.getGiftName(reward1.getRewardsType(), reward1.getGiftName()),
                    reward1.getRewards()));
        } else {
            itemContainer0.setVisibility(View.VISIBLE);
            itemContainer1.setVisibility(View.VISIBLE);
            itemContainer2.setVisibility(View.VISIBLE);

            NewUserAfterVideoChatNotice.Reward reward0 = rewards.get(0);
            giftIcon0.setImageResource(GiftResUtils.getGiftIcon(reward0.getRewardsType(), reward0.getGiftId()));
            giftNameText0.setText(String.format(ResourceUtils.getString(R.string.name_x_times),
                    GiftResUtils.getGiftName(reward0.getRewardsType(), reward0.getGiftName()),
                    reward0.getRewards()));

            NewUserAfterVideoChatNotice.Reward reward1 = rewards.get(1);
            giftIcon1.setImageResource(GiftResUtils.getGiftIcon(reward1.getRewardsType(), reward1.getGiftId()));
            giftNameText1.setText(String.format(ResourceUtils.getString(R.string.name_x_times),
                    GiftResUtils.getGiftName(reward1.getRewardsType(), reward1.getGiftName()),
                    reward1.getRewards()));

            NewUserAfterVideoChatNotice.Reward reward2 = rewards.get(2);
            giftIcon2.setImageResource(GiftResUtils.getGiftIcon(reward2.getRewardsType(), reward2.getGiftId()));
            giftNameText2.setText(String.format(ResourceUtils.getString(R.string.name_x_times),
                    GiftResUtils.getGiftName(reward2.getRewardsType(), reward2.getGiftName()),
                    reward2.getRewards()));
        }

        // Opens the recharge dialog on whatever activity is current, cast to BaseActivity, and
        // leaves the overlay open. The overlay closes later through the payment-success
        // subscriptions.
        getButton.setOnClickListener(v ->{
            RechargeDialogHelper.create((BaseActivity) App.getInstance().getCurrentActivity(),redBagInfo.getRechargePreferentialId(),0).show();
        });
        // Starts the hide animation and opens the wallet page at the same time.
        goStoreText.setOnClickListener(v->{
            hideWithAnimation();
            RouterUtils.openUrl(App.getInstance().getCurrentActivity(), PageRoute.getUrl("user-wallet"));
        });
        return this;
    }

    /**
     * Created lazily and set to null after disposal, so a later attach builds a fresh composite. A
     * composite that has already been disposed would dispose anything added to it at once.
     */
    public CompositeDisposable disposables;
    private void addSubscription(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    private void disposeSubscriptions() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * hideWithAnimation calls this on every frame once its value reaches holdDuration. After the
     * first call the parent and disposables are both null, so the repeats do nothing.
     */
    private void removeFromParent() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        disposeSubscriptions();
    }


    public void showIn(Activity activity){
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Added at full size as the last child of the content frame, so it draws above the
        // activity's own views.
        content.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Only the content panel is animated on entry; the background appears at once.
        Animation anim = AnimationUtils.loadAnimation(App.getInstance(), R.anim.dialog_content_anim);
        contentHolder.startAnimation(anim);
    }

    public void hideWithAnimation(){
        // With a linear interpolator the animated value tracks elapsed milliseconds. From 0 to 500
        // the background fades and the panel shrinks and moves. Above 500 the background is hidden
        // and the panel keeps its last transform. From 1000 on the view is removed.
        ValueAnimator animator = ValueAnimator.ofInt(0,fadeDuration + holdDuration);
        animator.setDuration(fadeDuration + holdDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(valueAnimator -> {
            int value = (int) valueAnimator.getAnimatedValue();
            if (value >=  holdDuration){
                removeFromParent();
                return;
            }
            if (value > fadeDuration){
                bgView.setVisibility(View.GONE);
                return;
            }
            // perc falls from 1 to 0 over the fade. For example, value 250 gives (500 − 250) / 500
            // = 0.5.
            float perc = (fadeDuration - value) * 1.0f / fadeDuration;
            bgView.setAlpha(perc);
            // With the pivot at the bottom-right corner, the panel shrinks toward that corner.
            contentHolder.setPivotX(contentHolder.getWidth());
            contentHolder.setPivotY(contentHolder.getHeight());
            if (contentHolder != null) {
                // Once perc drops to 0.1 or below, the scale snaps to 0 instead of shrinking
                // further.
                contentHolder.setScaleX(perc > 0.1f ? perc : 0);
                contentHolder.setScaleY(perc > 0.1f ? perc : 0);
            }
            // The horizontal shift grows linearly to 6 dp at value 500.
            contentHolder.setTranslationX(AutoSizeUtils.dp2px(App.getInstance(),6f * value / fadeDuration));
            if (useLargeOffset) {
                // The target is half of (screen height minus panel height) minus the offset. For
                // example, a 2000 px screen, an 800 px panel and 150 dp = 450 px give 600 − 450 =
                // 150 px, reached linearly at value 500.
                float contentMovementTo = (ScreenUtils.getScreenSize(App.getInstance())[1] - contentHolder.getHeight()) * 0.5f - AutoSizeUtils.dp2px(App.getInstance(),150);
                contentHolder.setTranslationY(value * contentMovementTo / fadeDuration);
            } else {
                float contentMovementTo = (ScreenUtils.getScreenSize(App.getInstance())[1] - contentHolder.getHeight()) * 0.5f - AutoSizeUtils.dp2px(App.getInstance(),50);
                contentHolder.setTranslationY(value * contentMovementTo / fadeDuration);
            }
        });
        animator.start();
    }


}
