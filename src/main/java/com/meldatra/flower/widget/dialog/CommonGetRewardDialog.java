/*
 * Shows one reward from a list in a dialog that cannot be cancelled, and each time it is dismissed
 * it opens a new dialog for the next entry until the list ends. newInstance stores the activity,
 * the list and the index. onCreate then inflates and binds the views and calls setupActionButton.
 * That method picks the entry at index, passes it to showRewardItem for the icon, name, amount and
 * a 550 ms entrance animation, and wires the go button by reward type. The dismiss listener
 * increments index and passes the same list reference on, so every dialog in one chain walks the
 * same list.
 */
package com.meldatra.flower.widget.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.WeeklySignResultModel;
import com.meldatra.flower.rxbus.event.CloseSignDilogEvent;
import com.meldatra.flower.widget.IconTextButton;

import lib.app.core.dialog.BaseDialog2;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.utils.ToastUtils;
import app.shared.common.util.NumberFormatUtils;
import com.meldatra.flower.util.UrlOpener;
import e.y.a.m.GiftResUtils;
import lib.app.core.widget.SafeClickListener;
import shared.app.core.widget.dialog.SvgaLoadCallback;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 功能描述:通用获得奖励弹框
 */
public class CommonGetRewardDialog extends BaseDialog2 {
    /**
     * Set only by newInstance. It is the Context for the SVGA parser, dp conversion and link
     * opening, and it is handed on to the next dialog in the chain.
     */
    public BaseActivity activity;
    /**
     * Shared by every dialog in one chain. onCreate reads its size and the entry at index, so it
     * must be non-null and index must be a valid position once it is non-empty.
     */
    public List<WeeklySignResultModel> rewardList;
    /**
     * Position of the entry this dialog shows. The dismiss listener increments it before building
     * the next dialog.
     */
    public int index;

    @BindView(R.id.fl_single_item_holder)
    public ConstraintLayout flSingleItemHolder;
    @BindView(R.id.iv_confirm)
    public IconTextButton ivConfirm;
    @BindView(R.id.tv_go)
    public TextView tvGo;

    @BindView(R.id.svga_single_lights_anim)
    public SVGAImageView svgaSingleLightsAnim;//宝箱背景光
    @BindView(R.id.iv_treasure_icon)
    public ImageView ivTreasureIcon;//宝箱物品
    @BindView(R.id.tv_treasure_name)
    public TextView tvTreasureName;//宝箱物品名
    @BindView(R.id.tv_treasure_num)
    public TextView tvTreasureNum;//宝箱物品数量
    @BindView(R.id.iv_treasure_result_bg)
    public ImageView ivTreasureResultBg;//宝箱背景（放大动画后显示）

    /**
     * This id comes from a different R class than the other bindings, so the inflated layout must
     * contain a view carrying that id.
     */
    @BindView(com.funnychat.mask.R.id.tv_intro)
    public TextView tvIntro;

    /**
     * Applies the dark-background dialog theme; newInstance goes through this constructor.
     */
    public CommonGetRewardDialog(Context context) {
        this(context, R.style.DarkBgCommonDialog);
    }

    public CommonGetRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CommonGetRewardDialog(Context context,
                                 boolean cancelable,
                                 DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The fields are assigned after construction but before show(), which is enough because they
     * are first read in onCreate.
     */
    public static CommonGetRewardDialog newInstance(BaseActivity activity, List<WeeklySignResultModel> rewardList, int index) {
        CommonGetRewardDialog dialog = new CommonGetRewardDialog(activity);
        dialog.activity = activity;
        dialog.rewardList = rewardList;
        dialog.index = index;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside taps cannot close it. Dismissal comes only from the buttons or
        // the empty-list path, and each of those triggers the chaining listener below.
        setCancelable(false);
        setContentView(R.layout.dialog_common_get_reward);
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind because it writes to the bound views.
        setupActionButton();

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {//当dialog消失时判断是否还有下一个item，若有则弹下一个弹窗
                // With a list of three and index 0, dismissing shows index 1, then 2; at index 2
                // the test 2 < 2 fails and the chain stops. For an empty list, 0 < -1 fails, so
                // nothing follows the error dismissal.
                if (index < rewardList.size() - 1) {
                    newInstance(activity, rewardList, ++index).show();
                }
            }
        });

        ivConfirm.setOnClickListener(v -> {
                    dismiss();
                }
        );
    }

    /**
     * Fills the item views and plays the entrance animation. The work is posted through ivConfirm,
     * so it runs later on the UI thread, after onCreate has returned.
     */
    private void showRewardItem(WeeklySignResultModel item) {
        ivConfirm.post(() -> {
            flSingleItemHolder.setVisibility(View.VISIBLE);
            ivTreasureIcon.setImageResource(GiftResUtils.getIconRes(item.getRewardType(), item.getGiftId()));
            tvTreasureName.setText(GiftResUtils.getRewardName(item.getRewardType(), item.getGiftName()));
            // Reward type 1 shows its amount through NumberFormatUtils.formatAmount; every other
            // type shows the raw number.
            if (item.getRewardType() == 1) {
                tvTreasureNum.setText(NumberFormatUtils.formatAmount(item.getAmount()));
            } else {
                tvTreasureNum.setText(String.valueOf(item.getAmount()));
            }

            // Stops and clears any running light animation before decoding the asset again. The
            // callback receives the dialog, because this inside the lambda still refers to the
            // enclosing instance.
            svgaSingleLightsAnim.stopAnimation(true);
            SVGAParser parser = new SVGAParser(activity);
            parser.decodeFromAssets("treasure_lights.svga", new SvgaLoadCallback(this));

            //这里写动画
            ValueAnimator animator = ValueAnimator.ofInt(0, 550);
            // Runs linearly from 0 to 550 over 550 ms, so the animated value tracks elapsed
            // milliseconds. The branches below are therefore time windows: 0–170, 171–370,
            // 371–540, then the final state.
            animator.setDuration(550);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(valueAnimator -> {
                int current = (int) valueAnimator.getAnimatedValue();
                if (current <= 170) {
                    svgaSingleLightsAnim.setVisibility(View.GONE);
                    tvTreasureName.setVisibility(View.GONE);
                    tvTreasureNum.setVisibility(View.GONE);

                    flSingleItemHolder.setScaleX(2f);
                    flSingleItemHolder.setScaleY(2);

                    // The offset shrinks linearly from 140 dp to 0 while alpha rises from 0 to 1.
                    // At current 85 the item sits 70 dp right and down at half opacity, scaled 2x;
                    // the same value drives both X and Y.
                    int clawY = AutoSizeUtils.dp2px(activity, (170 - current) * 1.0f / 170 * 140);
                    flSingleItemHolder.setTranslationX(clawY);
                    flSingleItemHolder.setTranslationY(clawY);
                    flSingleItemHolder.setAlpha(current * 1.0f / 170);
                } else if (current <= 170 + 200) {
                    svgaSingleLightsAnim.setVisibility(View.GONE);
                    tvTreasureName.setVisibility(View.GONE);
                    tvTreasureNum.setVisibility(View.GONE);

                    int middle = 170;
                    // Scale falls from 2.0 at 170 to 0.6 at 370; at 270 it is 2 - 100/200*1.4 =
                    // 1.3. Translation and alpha are pinned here so any offset left from the first
                    // phase is cleared.
                    float scale = 2f - (current - middle) * 1.0f / 200 * 1.4f;
                    flSingleItemHolder.setScaleX(scale);
                    flSingleItemHolder.setScaleY(scale);
                    flSingleItemHolder.setTranslationX(0);
                    flSingleItemHolder.setTranslationY(0);
                    flSingleItemHolder.setAlpha(1);

                } else if (current <= 170 + 200 + 170) {
                    // The lights, name, count and result background appear only once the shrink
                    // has finished.
                    svgaSingleLightsAnim.setVisibility(View.VISIBLE);
                    tvTreasureName.setVisibility(View.VISIBLE);
                    tvTreasureNum.setVisibility(View.VISIBLE);
                    ivTreasureResultBg.setVisibility(View.VISIBLE);

                    // Rebounds from 0.6 at 370 to 1.0 at 540; at 455 it is 0.6 + 85/170*0.4 = 0.8.
                    float scale = 0.6f + (current - 170 - 200) * 1.0f / 170 * 0.4f;
                    flSingleItemHolder.setScaleX(scale);
                    flSingleItemHolder.setScaleY(scale);
                } else {
                    // Covers values past 540 and sets the resting state, so the item ends at full
                    // size and opacity whichever frames were skipped.
                    svgaSingleLightsAnim.setVisibility(View.VISIBLE);
                    tvTreasureName.setVisibility(View.VISIBLE);
                    tvTreasureNum.setVisibility(View.VISIBLE);
                    ivTreasureResultBg.setVisibility(View.VISIBLE);
                    flSingleItemHolder.setScaleX(1f);
                    flSingleItemHolder.setScaleY(1f);
                    flSingleItemHolder.setAlpha(1);
                }
            });
            animator.start();
        });
    }

    private void setupActionButton() {
        // An empty list shows an error toast and dismisses before any item is read, because
        // rewardList.get(index) below would otherwise fail.
        if (rewardList.isEmpty()) {
            ToastUtils.getInstance().show(R.string.state_data_error);
            dismiss();
            return;
        }
        WeeklySignResultModel reward = rewardList.get(index);
        showRewardItem(reward);
        // Types 3, 5 and 7 post CloseSignDilogEvent and then open the same link; type 6 opens its
        // own link without posting that event. Each of these types shows the describe text and
        // dismisses after opening, which also continues the chain.
        switch (reward.getRewardType()) {
            case 3:
                tvGo.setText(R.string.go_video_chat);
                tvIntro.setText(reward.getDescribe());
                tvGo.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        RxBus.getInstance().post(new CloseSignDilogEvent());
                        UrlOpener.open("vchat://app/main/page/0",activity);
                        dismiss();
                    }
                });
                break;

            case 5:
                tvGo.setText(R.string.go_im_chat);
                tvIntro.setText(reward.getDescribe());
                tvGo.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        RxBus.getInstance().post(new CloseSignDilogEvent());
                        UrlOpener.open("vchat://app/main/page/0",activity);
                        dismiss();
                    }
                });
                break;

            case 6:
                tvGo.setText(R.string.go_grab_treasure);
                tvIntro.setText(reward.getDescribe());
                tvGo.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        UrlOpener.open("vchat://open/treasure/entrance",activity);
                        dismiss();
                    }
                });
                break;

            case 7:
                tvGo.setText(R.string.go_audio_chat);
                tvIntro.setText(reward.getDescribe());
                tvGo.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        RxBus.getInstance().post(new CloseSignDilogEvent());
                        UrlOpener.open("vchat://app/main/page/0",activity);
                        dismiss();
                    }
                });
                break;

            // Other types hide the intro and the go button and widen the confirm button to 200 dp.
            // The cast requires ivConfirm's layout params to be LinearLayout.LayoutParams, or it
            // throws ClassCastException.
            default:
                tvIntro.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivConfirm.getLayoutParams();
                params.width = AutoSizeUtils.dp2px(activity, 200);
                ivConfirm.setLayoutParams(params);
                tvGo.setVisibility(View.GONE);
                break;
        }
    }
}
