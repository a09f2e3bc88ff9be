/*
 * Shows the outcome of a treasure draw and lets the user draw again from the same dialog.
 * newInstance stores the awards and prices. onCreate inflates the layout, binds the views and
 * picks a layout by award count: one award gets an animated single card, while ten or a hundred
 * get a five-column grid that TreasureAdapter fills one item at a time. The do-again button calls
 * requestDraw. On success, requestDraw opens a fresh dialog of this class with the new awards and
 * the current luck card count, then closes this one, so each draw lives in its own dialog
 * instance.
 */
package com.meldatra.flower.widget.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.AwardVo;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.widget.IconTextButton;
import com.meldatra.flower.widget.MaxHeightRecyclerView;
import com.meldatra.flower.widget.TreasureItemView;

import lib.app.core.dialog.BaseDialog2;
import com.meldatra.flower.base.BaseRecyclerAdapter;
import lib.app.core.dialog.LoadingDialog;
import com.meldatra.flower.http.ApiException;
import lib.app.core.http.ApiObserver;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.HttpClient;
import com.meldatra.flower.util.AccountManager;
import e.y.a.m.GiftResUtils;
import com.meldatra.flower.helper.PayManager;
import core.app.common.utils.SafeHandler;
import com.meldatra.flower.utils.ToastUtils;
import lib.app.core.widget.SafeClickListener;
import app.lib.core.widget.dialog.BigLightsLoadCallback;
import app.lib.core.widget.dialog.DoAgainClickListener;
import app.lib.core.widget.dialog.ItemAnimator;
import app.lib.core.widget.dialog.LightsLoadCallback;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GrabTreasureResultDialog extends BaseDialog2 {
    @BindView(R.id.fl_single_item_holder)
    public ConstraintLayout flSingleItemHolder;
    @BindView(R.id.rl_many_item_holder)
    public MaxHeightRecyclerView rlManyItemHolder;
    @BindView(R.id.iv_confirm)
    public IconTextButton ivConfirm;
    @BindView(R.id.tv_do_again)
    public TextView tvDoAgain;
    @BindView(R.id.iv_do_again_icon)
    public ImageView ivDoAgainIcon;
    @BindView(R.id.tv_do_again_num)
    public TextView tvDoAgainNum;
    @BindView(R.id.rl_do_again_holder)
    public RelativeLayout rlDoAgainHolder;

    @BindView(R.id.tv_sale_per)
    public TextView tvSalePer;

    @BindView(R.id.svga_single_lights_anim)
    public SVGAImageView svgaSingleLightsAnim;
    @BindView(R.id.iv_treasure_icon)
    public ImageView ivTreasureIcon;
    @BindView(R.id.tv_treasure_name)
    public TextView tvTreasureName;
    @BindView(R.id.tv_treasure_num)
    public TextView tvTreasureNum;
    @BindView(R.id.iv_treasure_result_bg)
    public ImageView ivTreasureResultBg;

    /**
     * Set only by newInstance, as is awardList. The plain constructors leave both null, and
     * onCreate would then fail in showResult, so build instances through newInstance.
     */
    public BaseActivity activity;
    public List<AwardVo> awardList;

    /**
     * These prices appear on the do-again button and feed the discount label. singleDrawCost is
     * the divisor there, so it must be nonzero whenever a ten or hundred result is shown.
     */
    public int singleDrawCost;
    public int tenDrawCost;
    public int hundredDrawCost;
    /**
     * Luck cards the user holds. A single result of award type 0 adds its count here, and a 340001
     * failure resets it to zero. The value is handed on to the next dialog after a redraw.
     */
    public int luckCardCount;


    public GrabTreasureResultDialog(Context context) {
        this(context, R.style.DarkBgCommonDialog);
    }

    public GrabTreasureResultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public GrabTreasureResultDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }



    /**
     * Use this factory instead of the constructors, because it fills the fields that showResult
     * and requestDraw read. The list is kept as given, and the dialog is returned without being
     * shown.
     */
    public static GrabTreasureResultDialog newInstance(BaseActivity activity,
                                                       List<AwardVo> awardList,
                                                       int singleDrawCost,
                                                       int tenDrawCost,
                                                       int hundredDrawCost,
                                                       int luckCardCount) {
        GrabTreasureResultDialog grabTreasureResultDialog = new GrabTreasureResultDialog(activity);
        grabTreasureResultDialog.activity = activity;
        grabTreasureResultDialog.awardList = awardList;
        grabTreasureResultDialog.singleDrawCost = singleDrawCost;
        grabTreasureResultDialog.tenDrawCost = tenDrawCost;
        grabTreasureResultDialog.hundredDrawCost = hundredDrawCost;
        grabTreasureResultDialog.luckCardCount = luckCardCount;
        return grabTreasureResultDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside touches do not close this dialog; it closes through the confirm
        // button or through a successful redraw.
        setCancelable(false);
        setContentView(R.layout.dialog_grab_treasure_result);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, since every show method writes to the bound views.
        showResult();
        // Confirm only dismisses; no request is sent.
        ivConfirm.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Picks the layout by award count. An empty list shows an error toast and closes the dialog,
     * and 1, 10 and 100 each have their own layout. Any other count leaves the layout as inflated,
     * with no do-again handler set.
     */
    private void showResult() {
        if (awardList.isEmpty()) {
            ToastUtils.getInstance().showToast(R.string.state_data_error);
            dismiss();
        } else if (awardList.size() == 1) {
            showSingleResult();
        } else if (awardList.size() == 10) {
            showTenResult();
        } else if (awardList.size() == 100) {
            showHundredResult();
        }
    }

    private void showHundredResult() {
        flSingleItemHolder.setVisibility(View.GONE);
        rlManyItemHolder.setVisibility(View.VISIBLE);
        // Keeps the grid tall enough for the 20 rows that 100 awards make at five per row.
        rlManyItemHolder.setMinimumHeight(AutoSizeUtils.dp2px(activity,462));
        tvDoAgain.setText(R.string.do_again_100);
        tvDoAgainNum.setText(String.valueOf(hundredDrawCost));
        // This is the price ratio against 100 single draws, as a whole percent. With
        // singleDrawCost 10 and hundredDrawCost 900 it gives 90, which the next step shortens to
        // 9. At 100 or more, no discount label is shown.
        int curPer = hundredDrawCost / singleDrawCost;
        if (curPer >= 100) {
            tvSalePer.setVisibility(View.GONE);
        } else {
            tvSalePer.setVisibility(View.VISIBLE);
            // Multiples of ten drop their trailing zero, so 80 shows as 8, while 85 stays 85 and
            // the label shows it followed by the fixed suffix.
            if (curPer % 10 == 0) {
                curPer  = curPer / 10;
            }
            tvSalePer.setText(curPer + "折");
        }

        showResultList();

        rlDoAgainHolder.setOnClickListener(new SafeClickListener(500) {
            @Override
            public void onSafeClick(View view) {
                // Draws 100 again with treasure type 2, the same type the ten-draw button sends.
                GrabTreasureResultDialog.this.requestDraw(100, 2);
            }
        });
    }

    private void showTenResult() {
        flSingleItemHolder.setVisibility(View.GONE);
        rlManyItemHolder.setVisibility(View.VISIBLE);
        tvSalePer.setVisibility(View.VISIBLE);
        tvDoAgain.setText(R.string.do_again_10);
        tvDoAgainNum.setText(String.valueOf(tenDrawCost));
        // The ten-draw price is multiplied by 10 so its ratio against one draw comes out as a
        // whole percent. With singleDrawCost 10 and tenDrawCost 80, this gives 800 / 10 = 80,
        // shown as 8. A tenDrawCost of 100 gives 100 and hides the label.
        int curPer = tenDrawCost * 10 / singleDrawCost;
        if (curPer >= 100) {
            tvSalePer.setVisibility(View.GONE);
        } else {
            tvSalePer.setVisibility(View.VISIBLE);
            if (curPer % 10 == 0) {
                curPer  = curPer / 10;
            }
            tvSalePer.setText(curPer + "折");
        }

        showResultList();

        rlDoAgainHolder.setOnClickListener(new SafeClickListener(500) {
            @Override
            public void onSafeClick(View view) {
                GrabTreasureResultDialog.this.requestDraw(10, 2);
            }
        });
    }


    /**
     * Builds a fresh adapter on each call and hands it the full list. The adapter adds the items
     * on a timer rather than all at once, so the grid fills up cell by cell.
     */
    private void showResultList() {
        TreasureAdapter adapter = new TreasureAdapter(activity, rlManyItemHolder);
        // Five columns, so ten awards fill two rows.
        rlManyItemHolder.setLayoutManager(new GridLayoutManager(activity, 5));
        rlManyItemHolder.setItemAnimator(new ItemAnimator());
        rlManyItemHolder.setAdapter(adapter);
        adapter.appendAwards(awardList);
    }

    private void showSingleResult() {
        // Posted to the confirm button's queue, so the work runs later on the UI thread, after
        // onCreate has returned.
        ivConfirm.post(() -> {
            flSingleItemHolder.setVisibility(View.VISIBLE);
            rlManyItemHolder.setVisibility(View.GONE);
            // Only the first award is read; showResult sends only one-item lists here.
            AwardVo award = awardList.get(0);
            // Each known award type picks its own icon and name. Type 1 takes the icon from the
            // gift id and the name from the award. Any other type keeps the layout's default icon
            // and name.
            switch (award.getAwardType()) {
                case 1:
                    ivTreasureIcon.setImageResource(GiftResUtils.getGiftIconRes(award.getGiftId()));
                    tvTreasureName.setText(award.getAwardName());
                    break;

                case 0:
                    ivTreasureIcon.setImageResource(R.mipmap.grab_treasure_lucky_card_icon);
                    tvTreasureName.setText(R.string.lucky_card);
                    // Counts the luck cards just won, so the do-again button below can offer them.
                    luckCardCount = luckCardCount + award.getNum();
                    break;

                case 4:
                    ivTreasureIcon.setImageResource(R.mipmap.grab_treasure_chat_card_icon);
                    tvTreasureName.setText(R.string.im_chat_card);
                    break;

                case 5:
                    ivTreasureIcon.setImageResource(R.mipmap.audio_card_icon);
                    tvTreasureName.setText(R.string.audio_card);
                    break;

                case 3:
                    ivTreasureIcon.setImageResource(R.mipmap.video_card_icon);
                    tvTreasureName.setText(R.string.video_card);
                    break;

                case 2:
                    ivTreasureIcon.setImageResource(R.mipmap.grab_treasure_diamond_icon);
                    tvTreasureName.setText(R.string.diamond);
                    break;
                case 6:
                    ivTreasureIcon.setImageResource(R.mipmap.flavor_big_icon);
                    tvTreasureName.setText(R.string.flavor);
                    break;
                default:
                    break;
            }

            // The count shown comes from the award, whatever its type.
            tvTreasureNum.setText(String.valueOf(award.getNum()));
            // Award ids 13 to 18 get the big lights asset and all others the normal one. Both
            // branches stop the running animation before the new asset is parsed.
            if (award.getAwardId() >= 13 && award.getAwardId() <= 18) {
                svgaSingleLightsAnim.stopAnimation(true);
                SVGAParser svgaParser = new SVGAParser(activity);
                svgaParser.decodeFromAssets("big_treasure_lights.svga", new BigLightsLoadCallback(this));
            } else {
                svgaSingleLightsAnim.stopAnimation(true);
                SVGAParser svgaParser = new SVGAParser(activity);
                svgaParser.decodeFromAssets("treasure_lights.svga", new LightsLoadCallback(this));
            }


            // Runs from 0 to 550 over 550 ms with a linear interpolator, so the value tracks
            // elapsed milliseconds and drives four phases of the card's entrance.
            ValueAnimator anim = ValueAnimator.ofInt(0, 550);
            anim.setDuration(550);
            anim.setInterpolator(new LinearInterpolator());
            anim.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();

                // Phase one, from 0 to 170: the card sits at double size, slides in from 140 dp
                // right and down to its place, and fades in. At value 85 it is 70 dp off with
                // alpha 0.5. The name, count and lights stay hidden.
                if (value <= 170) {
                    svgaSingleLightsAnim.setVisibility(View.GONE);
                    tvTreasureName.setVisibility(View.GONE);
                    tvTreasureNum.setVisibility(View.GONE);

                    flSingleItemHolder.setScaleX(2f);
                    flSingleItemHolder.setScaleY(2f);
                    flSingleItemHolder.setTranslationX(AutoSizeUtils.dp2px(activity, (170 - value) * 1.0f / 170f * 140f));
                    flSingleItemHolder.setTranslationY(AutoSizeUtils.dp2px(activity, (170 - value) * 1.0f / 170f * 140f));
                    flSingleItemHolder.setAlpha(value * 1.0f / 170f);
                } else if (value <= 370) {
                    svgaSingleLightsAnim.setVisibility(View.GONE);
                    tvTreasureName.setVisibility(View.GONE);
                    tvTreasureNum.setVisibility(View.GONE);

                    // Phase two shrinks the card from 2 to 0.6; at value 270 the scale is 2 - 0.5
                    // * 1.4 = 1.3. Translation and alpha are pinned, so no offset left by the last
                    // frame of phase one survives.
                    flSingleItemHolder.setScaleX(2f - (value - 170) * 1.0f / 200f * 1.4f);
                    flSingleItemHolder.setScaleY(2f - (value - 170) * 1.0f / 200f * 1.4f);
                    flSingleItemHolder.setTranslationX(0);
                    flSingleItemHolder.setTranslationY(0);
                    flSingleItemHolder.setAlpha(1f);
                } else if (value <= 540) {
                    // Phase three reveals the name, count, lights and background, and grows the
                    // card back from 0.6 to 1.0, reaching 0.8 at value 455.
                    svgaSingleLightsAnim.setVisibility(View.VISIBLE);
                    tvTreasureName.setVisibility(View.VISIBLE);
                    tvTreasureNum.setVisibility(View.VISIBLE);
                    ivTreasureResultBg.setVisibility(View.VISIBLE);
                    flSingleItemHolder.setScaleX(0.6f + (value - 370) * 1.0f / 170f * 0.4f);
                    flSingleItemHolder.setScaleY(0.6f + (value - 370) * 1.0f / 170f * 0.4f);
                } else {
                    // The final frames pin scale and alpha to 1, so the card ends at its exact
                    // size wherever the last update lands.
                    svgaSingleLightsAnim.setVisibility(View.VISIBLE);
                    tvTreasureName.setVisibility(View.VISIBLE);
                    tvTreasureNum.setVisibility(View.VISIBLE);
                    ivTreasureResultBg.setVisibility(View.VISIBLE);
                    flSingleItemHolder.setScaleX(1f);
                    flSingleItemHolder.setScaleY(1f);
                    flSingleItemHolder.setAlpha(1f);
                }
            });
            anim.start();

            tvDoAgain.setText(R.string.do_again);
            // With luck cards in hand, the button shows their count and icon; otherwise it shows
            // the diamond price of one draw.
            if (luckCardCount > 0) {
                tvDoAgainNum.setText(String.valueOf(luckCardCount));
                ivDoAgainIcon.setImageResource(R.mipmap.luck_card_small_icon);
            } else {
                tvDoAgainNum.setText(String.valueOf(singleDrawCost));
                ivDoAgainIcon.setImageResource(R.mipmap.mine_icon_diamond);
            }

            // The single layout's do-again button uses DoAgainClickListener, built with this
            // dialog and 500.
            rlDoAgainHolder.setOnClickListener(new DoAgainClickListener(this, 500));
        });
    }

    /**
     * Asks the server for another draw of times items of treasureType, with a loading dialog shown
     * for the wait. On failure this dialog stays open; on success it is replaced.
     */
    public void requestDraw(int times, int treasureType) {
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        // The subscription is registered through addDisposable from BaseDialog2.
        addDisposable(ApiTransformer.wrap(
                HttpClient.getService().grabTreasure(times, treasureType))
                .subscribeWith(new ApiObserver<HttpBaseModel<List<AwardVo>>>() {
                    @Override
                    public void onFailure(ApiException e) {
                        ToastUtils.getInstance().showToastText(e.getErrorMessage());
                        loadingDialog.dismiss();
                        if (e.getCode() == 340001) {
                            // no luck cards left: fall back to the diamond price
                            luckCardCount = 0;
                            tvDoAgainNum.setText(String.valueOf(singleDrawCost));
                            ivDoAgainIcon.setImageResource(R.mipmap.mine_icon_diamond);
                        } else if (e.getCode() == 300008) {
                            PayManager.getInstance().showPayDialog(activity, true);
                        }
                    }

                    @Override
                    public void onSuccess(HttpBaseModel<List<AwardVo>> model) {
                        loadingDialog.dismiss();
                        // The next result dialog reuses this dialog's prices and luck card count,
                        // including any cards won here. It is shown before this one is dismissed.
                        GrabTreasureResultDialog.newInstance(activity,
                                model.getData(),
                                singleDrawCost,
                                tenDrawCost,
                                hundredDrawCost,
                                luckCardCount).show();
                        AccountManager.refreshUserInfo();
                        dismiss();
                    }
                }));
    }

    /**
     * Grid adapter that starts empty and gains one award per timed step, so the list appears item
     * by item. awards holds only the items added so far, and getItemCount reads it.
     */
    public static class TreasureAdapter extends BaseRecyclerAdapter<TreasureViewHolder> implements SafeHandler.HandleMessageListener {

        public List<AwardVo> awards = new ArrayList<>();
        public SafeHandler handler = new SafeHandler(this);
        public RecyclerView recyclerView;

        @Override
        public void handleMessage(Message msg) {

        }

        public TreasureAdapter(Context context, RecyclerView recyclerView) {
            super(context);
            this.recyclerView = recyclerView;
        }

        /**
         * Schedules award i for i * 150 ms on the handler, so 10 awards finish at 1350 ms and 100
         * at 14850 ms. The delays grow with i, so the posts run in order and each award lands at
         * position finalI.
         */
        public void appendAwards(List<AwardVo> awardVos) {
            for (int i = 0; i < awardVos.size(); i++) {
                AwardVo awardVo = awardVos.get(i);
                int finalI = i;
                handler.postDelayed(() -> {
                    awards.add(awardVo);
                    notifyItemInserted(finalI);
                    // Scrolls to the newest item so each addition stays in view.
                    recyclerView.smoothScrollToPosition(getItemCount() - 1);
                }, i * 150);
            }
        }

        @Override
        public int getItemCount() {
            return awards.size();
        }

        @NonNull
        @Override
        public TreasureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell is a new TreasureItemView built in code; no layout is inflated.
            return new TreasureViewHolder(new TreasureItemView(context));
        }

        @Override
        public void onBindViewHolder(@NonNull TreasureViewHolder holder, int position) {
            TreasureItemView itemView = (TreasureItemView) holder.itemView;
            itemView.setData(awards.get(position));
        }

        /**
         * Runs each time a cell is attached, including when a scrolled-off cell comes back, so its
         * lights asset is parsed and restarted every time. Ids 13 to 18 use the big lights asset,
         * and a parse error is ignored.
         */
        @Override
        public void onViewAttachedToWindow(@NonNull TreasureViewHolder holder) {
            super.onViewAttachedToWindow(holder);

            TreasureItemView itemView = ((TreasureItemView) holder.itemView);
            int position = holder.getAdapterPosition();
            AwardVo awardVo = awards.get(position);
            if (awardVo.getAwardId() >= 13 && awardVo.getAwardId() <= 18) {
                SVGAParser svgaParser = new SVGAParser(context);
                svgaParser.parse("big_treasure_lights.svga", new SVGAParser.ParseCallback() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        itemView.getSvga().setImageDrawable(drawable);
                        itemView.getSvga().startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                SVGAParser svgaParser = new SVGAParser(context);
                svgaParser.parse("treasure_lights.svga", new SVGAParser.ParseCallback() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        itemView.getSvga().setImageDrawable(drawable);
                        itemView.getSvga().startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
    }

    /**
     * Plain holder; the item view itself is filled in onBindViewHolder.
     */
    public static class TreasureViewHolder extends RecyclerView.ViewHolder {
        public TreasureViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }
}
