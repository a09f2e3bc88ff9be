/*
 * A prompt panel inflated from a layout and bound with ButterKnife. It shows either the
 * live-certification prompt or the complete-profile prompt. bindState swaps the icon, both tip
 * texts, the button label and the screen the button opens. The close image hides the whole panel.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;

import com.meldatra.flower.utils.RouterUtils;

/**
 * 引导去认证或完善资料的提示view
 */
public class CompleteInfoView extends FrameLayout {
    @BindView(R.id.iv_complete)
    public ImageView ivComplete;
    @BindView(R.id.tv_complete_content1)
    public TextView tvCompleteContent1;
    @BindView(R.id.tv_complete_content2)
    public TextView tvCompleteContent2;

    @BindView(R.id.tv_to_complete)
    public TextView tvToComplete;

    @BindView(R.id.iv_complete_future)
    public ImageView ivCompleteFuture;

    public CompleteInfoView(@NonNull Context context) {
        this(context, null);
    }

    public CompleteInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Only state 0 selects certification, and any other value, such as 1 or -1, selects the
     * profile prompt. The passed activity is captured by the button lambda and used when it is
     * tapped.
     */
    public void bindState(int state, final BaseActivity activity) {
        if (state == 0) {//认证
            ivComplete.setImageResource(R.mipmap.heartbeat_item_live_icon);
            tvCompleteContent1.setText(R.string.live_certification_tips1);
            tvCompleteContent2.setText(R.string.live_certification_tips2);
            tvToComplete.setText("去认证");
            tvToComplete.setOnClickListener(v -> RouterUtils.openLiveCertification(activity));
        } else {//完善
            ivComplete.setImageResource(R.mipmap.heartbeat_item_complete_icon);
            tvCompleteContent1.setText(R.string.comptele_tips1);
            tvCompleteContent2.setText(R.string.comptele_tips2);
            tvToComplete.setText("去完善");
            tvToComplete.setOnClickListener(v -> RouterUtils.openCompleteInfo(activity));
        }
    }

    public CompleteInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before ButterKnife.bind, because binding looks up the @BindView ids
        // among the inflated children.
        inflate(context, R.layout.widget_complete_info_view, this);
        ButterKnife.bind(this);
        //消费点击事件，防止点击穿透
        this.setOnClickListener(v -> {
        });
        // GONE also removes the panel from layout. Nothing in this class makes it visible again.
        ivCompleteFuture.setOnClickListener(v -> setVisibility(GONE));
    }

}
