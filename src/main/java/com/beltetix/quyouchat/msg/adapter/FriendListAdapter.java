/*
 * Binds friend rows that can switch into a checkbox selection mode. A FriendSelectionListener
 * supplied by the host decides whether checkboxes show and which uids are checked, and it receives
 * taps on each row's menu button. convert queries the listener on every bind, so the host changes
 * its selection state and then refreshes the adapter. Each row also shows the avatar, nickname,
 * intimacy level, sex/age, level, intro and an online, last-seen or hidden status.
 */
package com.beltetix.quyouchat.msg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.bean.Friends;
import com.beltetix.quyouchat.image.CommonUtils;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

/**
 * 好友列表适配器
 *
 * 其中ViewHolder是内部类
 */
public class FriendListAdapter extends BaseQuickAdapter<Friends, FriendListAdapter.ViewHolder> {

    /**
     * isSelectionMode turns checkboxes on for every row, isSelected answers for one uid, and
     * onMenuClick receives the row's Friends item.
     */
    public interface FriendSelectionListener {
        boolean isSelectionMode();

        boolean isSelected(String uid);

        void onMenuClick(Friends friends);
    }

    private Context context;
    /**
     * May be null, which hides all checkboxes and makes menu taps do nothing.
     */
    private FriendSelectionListener listener;

    public FriendListAdapter(List<Friends> data, Context context, FriendSelectionListener listener) {
        super(LayoutRes.friend_list_relation_and_normal_item_layout, data);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when rows are inserted or removed
        // above it.
        return position;
    }

    @Override
    protected void convert(ViewHolder holder, final Friends friends) {
        if (listener != null && listener.isSelectionMode()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Both states are set explicitly because a recycled holder keeps the previous row's
            // check state.
            if (listener.isSelected(friends.getUid())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        Glide.with(context).load(friends.getAppface())
                .apply(
                        new RequestOptions().transform(new CircleCrop()).placeholder(0).dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                )
                .into(holder.portrait);

        holder.tvNickname.setText(friends.getNickname());
        if (friends.getHonor() != null && !TextUtils.isEmpty(friends.getHonor().getColor())) {
            holder.tvNickname.setTextColor(Color.parseColor(friends.getHonor().getColor()));
        } else {
            holder.tvNickname.setTextColor(Color.parseColor("#000000"));
        }
        // Concatenating with the empty string turns the numeric sweet level into text.
        holder.tvQinmidu.setText("" + friends.getSweetLevel());
        holder.tvQinmidu.setVisibility(View.VISIBLE);
        CommonUtils.showSexAge(holder.tvAge, friends.getSex(), friends.getAge());
        CommonUtils.showLevel(holder.tvGrade, friends.getSex(), friends.getWealthLevel(), friends.getCharmLevel());
        String last = CommonUtils.formatBeforeSecond(friends.getBeforeSecond());
        // Only stealth state 0 shows timing. A formatted last-seen string of 5 or more characters
        // is shown in gray without its last two characters, so abcde becomes abc. A shorter string
        // shows 在线 in green. Any other stealth value shows 隐身 in gray.
        if (friends.getStateStealth() == 0) {  // 非隐身状态
            if (last.length() >= 5) {
                holder.cardtime.setText(last.substring(0, last.length() - 2));
                holder.cardtime.setTextColor(context.getResources().getColor(ColorRes.gray_99));
            } else {
                holder.cardtime.setTextColor(context.getResources().getColor(ColorRes.color_04da64));
                holder.cardtime.setText("在线");
            }
        } else {
            holder.cardtime.setTextColor(context.getResources().getColor(ColorRes.gray_99));
            holder.cardtime.setText("隐身");
        }
        // Menu taps pass the row's item to the listener; with no listener they are ignored.
        holder.friend_menu.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuClick(friends);
                }
            }
        }));
        holder.tvSign.setText(friends.getIntro());
    }

    /**
     * Finds each child view once when the row is created, so convert only sets content.
     */
    public class ViewHolder extends BaseViewHolder {
        CheckBox checkBox;
        ImageView portrait;
        TextView tvNickname;
        TextView tvAge; // 年龄 ，即有性别
        TextView tvGrade;
        TextView tvQinmidu;
        TextView tvSign;
        TextView cardtime;
        RelativeLayout friend_menu;

        public ViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(IdRes.friend_list_item_checkbox);
            portrait = view.findViewById(IdRes.friend_list_item_icon);
            tvNickname = view.findViewById(IdRes.friend_list_item_nickname);
            tvAge = view.findViewById(IdRes.friend_list_item_ageeee);
            tvGrade = view.findViewById(IdRes.friend_list_item_grade);
            tvQinmidu = view.findViewById(IdRes.friend_list_item_qingmidu);
            tvSign = view.findViewById(IdRes.friend_list_item_sign);
            cardtime = view.findViewById(IdRes.cardtime);
            friend_menu = view.findViewById(IdRes.friend_menu);
        }
    }
}
