/*
 * Binds rows for the list of followed users, sharing its row layout with the fans list. Each
 * FollowFriends item fills in the avatar, a honor-colored nickname, sex/age, level, the intro, a
 * mutual-state icon and honor badges. Unlike the fans list, these rows have no tap handler. The
 * view holder caches the child views once per recycled row.
 */
package com.beltetix.quyouchat.msg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.bean.FollowFriends;
import com.beltetix.quyouchat.bean.HonorRoom;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.List;

public class FollowedListAdapter extends BaseQuickAdapter<FollowFriends, FollowedListAdapter.FollowedViewHolder> {
    private Context context;

    public FollowedListAdapter(List<FollowFriends> data, Context context) {
        super(LayoutRes.follow_fans_item_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(FollowedViewHolder holder, FollowFriends friends) {
        String appface = friends.getAppface();

        // The avatar is circle-cropped with no placeholder or fade, and the transformed resource
        // is the one kept in the disk cache.
        Glide.with(context)
                .load(appface)
                .apply(new RequestOptions().transform(new CircleCrop()).placeholder(0).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(holder.portrait);

        holder.tvNickname.setText(friends.getNickname());
        // Color.parseColor throws on a string it cannot parse. The black fallback resets the color
        // on recycled rows.
        if (friends.getHonor() != null && !TextUtils.isEmpty(friends.getHonor().getColor())) {
            holder.tvNickname.setTextColor(Color.parseColor(friends.getHonor().getColor()));
        } else {
            holder.tvNickname.setTextColor(Color.parseColor("#000000"));
        }
        CommonUtils.showSexAge(holder.tvAge, friends.getSex(), friends.getAge());

        CommonUtils.showLevel(holder.tvGrade, friends.getSex(), friends.getWealthLevel(), friends.getCharmLevel());

        holder.tvSign.setText(friends.getIntro());
        // The state icon is hidden when isfans is 0; any other value shows the match icon.
        if (friends.getIsfans() == 0) {
            holder.tvState.setVisibility(View.GONE);
        } else {
            holder.tvState.setVisibility(View.VISIBLE);
            holder.tvState.setImageResource(DrawableRes.follow_fans_match);
        }


        // Badges are cleared and rebuilt on each bind so that recycled rows do not accumulate
        // them. Each badge is half its width in dp wide and 15 dp tall, with a 4 dp right margin,
        // so a width of 60 gives 30 dp.
        if (friends.getHonor() != null && friends.getHonor().getU() != null
                && friends.getHonor().getU().size() > 0) {
            holder.user_honor.setVisibility(View.VISIBLE);
            holder.user_honor.removeAllViews();
            List<HonorRoom> honorRoomList = friends.getHonor().getU();
            for (HonorRoom honorRoom : honorRoomList) {
                int width = honorRoom.getWidth() / 2;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(width), ScreenUtil.dip2px(15));
                layoutParams.rightMargin = ScreenUtil.dip2px(4);
                ImageView imageViewHonor = new ImageView(context);
                imageViewHonor.setLayoutParams(layoutParams);
                imageViewHonor.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(context.getApplicationContext()).load(ApiUrls.getHonorUrl("user", honorRoom.getHid())).into(imageViewHonor);
                holder.user_honor.addView(imageViewHonor);
            }
        } else {
            holder.user_honor.setVisibility(View.GONE);
        }
    }

    /**
     * No click container is looked up here, because rows in this list take no taps.
     */
    class FollowedViewHolder extends BaseViewHolder {
        ImageView portrait;
        TextView tvNickname;
        TextView tvAge;
        TextView tvGrade;
        ImageView tvState;
        TextView tvSign;
        LinearLayout user_honor;

        public FollowedViewHolder(View view) {
            super(view);
            portrait = (ImageView) view.findViewById(IdRes.follow_and_fans_item_portrait);
            tvNickname = (TextView) view.findViewById(IdRes.follow_and_fans_item_nickname);
            tvAge = (TextView) view.findViewById(IdRes.follow_and_fans_item_age);
            tvGrade = (TextView) view.findViewById(IdRes.follow_and_fans_item_level);
            tvState = (ImageView) view.findViewById(IdRes.follow_and_fans_item_state);
            tvSign = (TextView) view.findViewById(IdRes.follow_and_fans_item_sign);
            user_honor = (LinearLayout) view.findViewById(IdRes.follow_list_honor);
        }
    }
}
