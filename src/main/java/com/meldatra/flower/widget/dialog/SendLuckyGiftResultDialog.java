/*
 * Shows the result of sending a lucky gift in a dialog, picking a layout by how many awards it
 * holds. onCreate inflates the layout and binds views, then refreshView routes to one of two
 * layouts: a single-award view with an entry animation and lights effect, or a five-column grid
 * that TreasureAdapter fills one award at a time. The activity and awards fields are read during
 * onCreate, so they must be set before the dialog is shown, as newInstance does. Back presses and
 * outside taps are disabled, so the confirm button is what closes it.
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
import com.meldatra.flower.widget.IconTextButton;
import com.meldatra.flower.widget.MaxHeightRecyclerView;
import com.meldatra.flower.widget.TreasureItemView;

import lib.app.core.dialog.BaseDialog2;
import com.meldatra.flower.base.BaseRecyclerAdapter;
import core.app.common.utils.SafeHandler;
import com.meldatra.flower.utils.ToastUtils;
import e.y.a.m.GiftResUtils;
import app.lib.core.widget.dialog.BigLightsLoadCallback;
import app.lib.core.widget.dialog.LightsLoadCallback;
import app.lib.core.widget.dialog.ItemAnimator;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 发送幸运礼物结果
 */
public class SendLuckyGiftResultDialog extends BaseDialog2 {

    /**
     * Context used for dp conversion, SVGA parsing and the grid adapter; only newInstance sets it.
     */
    public BaseActivity activity;
    /**
     * Awards to display; refreshView picks the layout from its size.
     */
    public List<AwardVo> awards;
    @BindView(R.id.fl_single_item_holder)
    public ConstraintLayout flSingleItemHolder;
    @BindView(R.id.rl_many_item_holder)
    public MaxHeightRecyclerView rlManyItemHolder;
    @BindView(R.id.iv_confirm)
    public IconTextButton ivConfirm;
    /*单个*/
    @BindView(R.id.svga_single_lights_anim)
    public SVGAImageView svgaSingleLightsAnim;
    @BindView(R.id.iv_treasure_icon)
    public ImageView ivTreasureIcon;
    @BindView(R.id.tv_treasure_name)
    public TextView tvTreasureName;
    @BindView(R.id.tv_treasure_num)
    public TextView tvTreasureNum;
    @BindView(R.id.iv_lucky_gift_result_bg)
    public ImageView ivLuckyGiftResultBg;

    /**
     * Creates the dialog with the default dark theme and stores both arguments, which onCreate
     * needs before the dialog is shown.
     */
    public static SendLuckyGiftResultDialog newInstance(BaseActivity act, List<AwardVo> awardVos) {
        SendLuckyGiftResultDialog fragment = new SendLuckyGiftResultDialog(act);
        fragment.activity = act;
        fragment.awards = awardVos;
        return fragment;
    }

    public SendLuckyGiftResultDialog(@NonNull Context context) {
        this(context, R.style.DarkBgCommonDialog);
    }

    public SendLuckyGiftResultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public SendLuckyGiftResultDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the dialog; only the confirm button or the
        // empty-data path dismiss it.
        setCancelable(false);
        setContentView(R.layout.dialog_send_lucky_gift_result);
        // Binding must follow setContentView, because the generated binding looks views up in the
        // window's decor view.
        ButterKnife.bind(this);
        refreshView();
        ivConfirm.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void refreshView() {
        // An empty list shows an error toast and closes the dialog at once instead of showing an
        // empty layout.
        if (awards.isEmpty()) {
            ToastUtils.getInstance().show(R.string.state_data_error);
            dismiss();
            return;
        }
        // Chooses the layout by count: 1 award goes to the single view, 2 to 10 go to the grid,
        // and more than 10, for example 11, go to the grid with a larger minimum height.
        if (awards.size() == 1) {
            showSingleItem();
        } else if (awards.size() <= 10) {
            showFewItems();
        } else {
            showManyItems();
        }
    }

    private void showManyItems() {
        flSingleItemHolder.setVisibility(View.GONE);
        rlManyItemHolder.setVisibility(View.VISIBLE);
        // Only the long-list case sets this 462dp minimum height; the 2 to 10 case sets none.
        rlManyItemHolder.setMinimumHeight(AutoSizeUtils.dp2px(activity, 462));
        setupList();
    }

    private void showFewItems() {
        flSingleItemHolder.setVisibility(View.GONE);
        rlManyItemHolder.setVisibility(View.VISIBLE);
        setupList();
    }

    /**
     * Builds a new adapter on a 5-column grid and hands it all awards, which it then inserts one
     * by one with a delay.
     */
    private void setupList() {
        TreasureAdapter adapter = new TreasureAdapter(activity, rlManyItemHolder);
        rlManyItemHolder.setLayoutManager(new GridLayoutManager(activity, 5));
        rlManyItemHolder.setItemAnimator(new ItemAnimator());
        rlManyItemHolder.setAdapter(adapter);
        adapter.addItems(awards);
    }

    private void showSingleItem() {
        // Posting to the confirm button's queue runs this on the UI thread after the current
        // message, so after onCreate has returned.
        ivConfirm.post(() -> {
            flSingleItemHolder.setVisibility(View.VISIBLE);
            rlManyItemHolder.setVisibility(View.GONE);
            AwardVo vo = awards.get(0);
            // Sets icon and name by award type 0 to 6; any other type leaves both as the layout
            // defines them, while the count below is still set.
            switch (vo.getAwardType()) {
                case 0:
                    ivTreasureIcon.setImageResource(R.mipmap.grab_treasure_lucky_card_icon);
                    tvTreasureName.setText(R.string.lucky_card);
                    break;
                case 1:
                    // Only type 1 takes its icon from the gift id and its name from the award
                    // itself.
                    ivTreasureIcon.setImageResource(GiftResUtils.getGiftIcon(vo.getGiftId()));
                    tvTreasureName.setText(vo.getAwardName());
                    break;
                case 2:
                    ivTreasureIcon.setImageResource(R.mipmap.grab_treasure_diamond_icon);
                    tvTreasureName.setText(R.string.diamond);
                    break;
                case 3:
                    ivTreasureIcon.setImageResource(R.mipmap.video_card_icon);
                    tvTreasureName.setText(R.string.video_card);
                    break;
                case 4:
                    ivTreasureIcon.setImageResource(R.mipmap.grab_treasure_chat_card_icon);
                    tvTreasureName.setText(R.string.im_chat_card);
                    break;
                case 5:
                    ivTreasureIcon.setImageResource(R.mipmap.audio_card_icon);
                    tvTreasureName.setText(R.string.audio_card);
                    break;
                case 6:
                    ivTreasureIcon.setImageResource(R.mipmap.flavor_big_icon);
                    tvTreasureName.setText(R.string.flavor);
                    break;
            }
            tvTreasureNum.setText(String.valueOf(vo.getNum()));
            // Award ids 28 through 33 get the big lights asset and all others the normal one;
            // either way the running lights are stopped first and the load callback is given this
            // dialog.
            if (vo.getAwardId() >= 28 && vo.getAwardId() <= 33) {
                svgaSingleLightsAnim.stopAnimation(true);
                SVGAParser parser = new SVGAParser(activity);
                parser.decodeFromAssets("big_treasure_lights.svga", new BigLightsLoadCallback(this));
            } else {
                svgaSingleLightsAnim.stopAnimation(true);
                SVGAParser parser = new SVGAParser(activity);
                parser.decodeFromAssets("treasure_lights.svga", new LightsLoadCallback(this));
            }
            // 入场动画：放大飞入并淡入，缩小到 0.6 倍，再弹回原大小
            ValueAnimator animator = ValueAnimator.ofInt(0, 250 + 200 + 100);
            animator.setDuration(250 + 200 + 100);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(valueAnimator -> {
                int value = (int) valueAnimator.getAnimatedValue();
                // Phase one, 0 to 170: at double size the holder slides from 140dp right and down
                // into place while fading in; at value 85 it is offset 70dp with alpha 0.5.
                if (value <= 170) {
                    svgaSingleLightsAnim.setVisibility(View.GONE);
                    tvTreasureName.setVisibility(View.GONE);
                    tvTreasureNum.setVisibility(View.GONE);
                    flSingleItemHolder.setScaleX(2f);
                    flSingleItemHolder.setScaleY(2f);
                    flSingleItemHolder.setTranslationX(AutoSizeUtils.dp2px(activity, (170 - value) * 1f / 170f * 140f));
                    flSingleItemHolder.setTranslationY(AutoSizeUtils.dp2px(activity, (170 - value) * 1f / 170f * 140f));
                    flSingleItemHolder.setAlpha(value * 1f / 170f);
                } else if (value <= 370) {
                    svgaSingleLightsAnim.setVisibility(View.GONE);
                    tvTreasureName.setVisibility(View.GONE);
                    tvTreasureNum.setVisibility(View.GONE);
                    flSingleItemHolder.setScaleX(2f - ((value - 170) * 1f / 200f * 1.4f));
                    flSingleItemHolder.setScaleY(2f - ((value - 170) * 1f / 200f * 1.4f));
                    flSingleItemHolder.setTranslationX(0f);
                    flSingleItemHolder.setTranslationY(0f);
                    flSingleItemHolder.setAlpha(1f);
                } else if (value <= 540) {
                    svgaSingleLightsAnim.setVisibility(View.VISIBLE);
                    tvTreasureName.setVisibility(View.VISIBLE);
                    tvTreasureNum.setVisibility(View.VISIBLE);
                    ivLuckyGiftResultBg.setVisibility(View.VISIBLE);
                    flSingleItemHolder.setScaleX(0.6f + ((value - 370) * 1f / 170f * 0.4f));
                    flSingleItemHolder.setScaleY(0.6f + ((value - 370) * 1f / 170f * 0.4f));
                } else {
                    svgaSingleLightsAnim.setVisibility(View.VISIBLE);
                    tvTreasureName.setVisibility(View.VISIBLE);
                    tvTreasureNum.setVisibility(View.VISIBLE);
                    ivLuckyGiftResultBg.setVisibility(View.VISIBLE);
                    flSingleItemHolder.setScaleX(1f);
                    flSingleItemHolder.setScaleY(1f);
                    flSingleItemHolder.setAlpha(1f);
                }
            });
            animator.start();
        });


    }

    /**
     * Plain holder; the adapter always creates a TreasureItemView as its item view.
     */
    public static class TreasureViewHolder extends RecyclerView.ViewHolder {

        public TreasureViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Grid adapter that starts empty and grows as the delayed posts from addItems run; each bound
     * cell shows its award and plays a lights animation.
     */
    public static class TreasureAdapter extends BaseRecyclerAdapter<TreasureViewHolder> implements SafeHandler.HandleMessageListener {

        /**
         * Backing list, appended to only by the delayed posts in addItems.
         */
        public List<AwardVo> items = new ArrayList<>();
        /**
         * Runs the delayed insertions posted by addItems.
         */
        public SafeHandler handler = new SafeHandler(this);
        public RecyclerView recyclerView;

        public TreasureAdapter(Context context, RecyclerView recyclerView) {
            super(context);
            this.recyclerView = recyclerView;
        }

        public void addItems(List<AwardVo> awards) {
            for (int i = 0; i < awards.size(); i++) {
                AwardVo vo = awards.get(i);
                int finalI = i;
                // 每项间隔 150ms 依次插入
                handler.postDelayed(() -> {
                    items.add(vo);
                    notifyItemInserted(finalI);
                    recyclerView.smoothScrollToPosition(getItemCount() - 1);
                }, i * 150);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public TreasureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every cell is a new TreasureItemView, which the cast in onBindViewHolder relies on.
            TreasureItemView itemView = new TreasureItemView(context);
            return new TreasureViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull TreasureViewHolder viewHolder, int position) {
            TreasureItemView itemView = (TreasureItemView) viewHolder.itemView;
            // A recycled cell may still be playing the previous award's lights, so that animation
            // is stopped before rebinding.
            if (itemView.getSvga().isAnimating()) {
                itemView.getSvga().stopAnimation(true);
            }
            AwardVo vo = items.get(position);
            itemView.setData(vo);
            // Here award ids 13 through 18 use the big lights asset and all others the normal one;
            // on a parse error nothing is started for the cell.
            if (vo.getAwardId() >= 13 && vo.getAwardId() <= 18) {
                SVGAParser parser = new SVGAParser(context);
                parser.parse("big_treasure_lights.svga", new SVGAParser.ParseCallback() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        // When parsing completes, the file is wrapped in a drawable, set on this
                        // cell's SVGA view and started.
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        itemView.getSvga().setImageDrawable(drawable);
                        itemView.getSvga().startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                SVGAParser parser = new SVGAParser(context);
                parser.parse("treasure_lights.svga", new SVGAParser.ParseCallback() {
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

        @Override
        public void handleMessage(Message message) {
        }
    }
}
