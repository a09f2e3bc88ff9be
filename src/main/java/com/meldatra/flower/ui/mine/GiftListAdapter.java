/*
 * Lists the gifts from a TargetUserDetailInfo as RecyclerView rows showing an icon, a name and a
 * count. The adapter holds the caller's list directly, and each row inflates item_gift_list, whose
 * views are bound by ButterKnife when the holder is created.
 */
package com.meldatra.flower.ui.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.NonNull;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.TargetUserDetailInfo;

import com.meldatra.flower.base.BaseRecyclerAdapter;
import app.shared.common.util.NumberFormatUtils;
import e.y.a.m.GiftResUtils;

import java.util.List;

public class GiftListAdapter extends BaseRecyclerAdapter<GiftListAdapter.GiftListHolder> {

    public List<TargetUserDetailInfo.GiftListBean> gifts;

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it appear after
     * the next notify.
     */
    public GiftListAdapter(Context ctx, List<TargetUserDetailInfo.GiftListBean> gifts) {
        super(ctx);
        this.gifts = gifts;
    }

    @NonNull
    @Override
    public GiftListAdapter.GiftListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_gift_list, parent, false);
        return new GiftListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftListAdapter.GiftListHolder holder, int position) {
        TargetUserDetailInfo.GiftListBean item = gifts.get(position);
        // The icon is a local drawable picked by gift id through GiftResUtils, not an image loaded
        // by URL.
        holder.ivGiftIcon.setImageResource(GiftResUtils.getGiftIconRes(item.getGiftId()));
        holder.tvGiftName.setText(item.getName());
        // The count is formatted by NumberFormatUtils and prefixed with "x"; a formatted count of
        // 12 is shown as "x12".
        holder.tvGiftNum.setText(String.format("x%s", NumberFormatUtils.formatNumber(item.getNum())));
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly; an empty list shows no rows.
        return gifts.size();
    }

    public static class GiftListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_gift_icon)
        public ImageView ivGiftIcon;

        @BindView(R.id.tv_gift_name)
        public TextView tvGiftName;

        @BindView(R.id.tv_gift_num)
        public TextView tvGiftNum;

        public GiftListHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor fills the three view fields once per holder, so
            // onBindViewHolder can use them on every recycle.
            ButterKnife.bind(this, itemView);
        }
    }
}
