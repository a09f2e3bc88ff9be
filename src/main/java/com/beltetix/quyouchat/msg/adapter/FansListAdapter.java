/*
 * Binds fan rows: each FansFriends item fills in the avatar, a nickname colored by its honor,
 * sex/age and level badges, the intro, a follow-state icon and a row of honor badge images.
 * Tapping the row container sends a follow or cancel-follow request through requestFollow. The
 * success callback of that request updates the item's follow flag and redraws the whole list. The
 * view holder caches the child views of the row layout so that convert can reuse them across
 * recycled rows.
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
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.bean.FansFriends;
import com.beltetix.quyouchat.bean.HonorRoom;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;
import java.util.Map;

public class FansListAdapter extends BaseQuickAdapter<FansFriends, FansListAdapter.FansViewHolder> {
    private Context context;

    public FansListAdapter(List<FansFriends> data, Context context) {
        super(LayoutRes.follow_fans_item_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(FansViewHolder holder, final FansFriends friends) {
        String appface = friends.getAppface();

        // The avatar loads with the circle crop transform, no placeholder and no fade-in.
        Glide.with(context).load(appface).apply(new RequestOptions().transform
                (new CircleCrop()).placeholder(0).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(holder.portrait);

        holder.tvNickname.setText(friends.getNickname());
        // An honor color string must be one that Color.parseColor accepts, such as #RRGGBB, or it
        // throws. Without an honor color the nickname is reset to black, so a recycled row does
        // not keep the previous row's color.
        if (friends.getHonor() != null && !TextUtils.isEmpty(friends.getHonor().getColor())) {
            holder.tvNickname.setTextColor(Color.parseColor(friends.getHonor().getColor()));
        } else {
            holder.tvNickname.setTextColor(Color.parseColor("#000000"));
        }
        CommonUtils.showSexAge(holder.tvAge, friends.getSex(), friends.getAge());

        CommonUtils.showLevel(holder.tvGrade, friends.getSex(), friends.getWealthLevel(), friends.getCharmLevel());

        holder.tvSign.setText(friends.getIntro());
        holder.tvState.setVisibility(View.VISIBLE);
        // A follow value of 0 shows the add icon; any other value shows the match icon.
        if (friends.getFollow() == 0) {
            holder.tvState.setImageResource(DrawableRes.follow_fans_add);
        } else {
            holder.tvState.setImageResource(DrawableRes.follow_fans_match);
        }

        holder.clickContainer.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 1 makes the tap do nothing. A value of 0 sends a follow request, and
                // any other value sends a cancel-follow request.
                if (friends.getFollow() == 1) return;
                if (friends.getFollow() == 0) {
                    requestFollow(true, friends);
                } else {
                    requestFollow(false, friends);
                }
            }
        }));


        // Badges are rebuilt on every bind. removeAllViews is needed because holders are recycled,
        // and old badges would otherwise pile up.
        if (friends.getHonor() != null && friends.getHonor().getU() != null
                && friends.getHonor().getU().size() > 0) {
            holder.user_honor.setVisibility(View.VISIBLE);
            holder.user_honor.removeAllViews();
            List<HonorRoom> honorRoomList = friends.getHonor().getU();
            for (HonorRoom honorRoom : honorRoomList) {
                // A badge is half the server width in dp wide and 15 dp tall, with a 4 dp gap: a
                // width of 80 gives a badge 40 dp wide. Integer division drops the remainder, so
                // 81 also gives 40.
                int width = honorRoom.getWidth() / 2;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(width), ScreenUtil.dip2px(15));
                layoutParams.rightMargin = ScreenUtil.dip2px(4);
                ImageView imageViewHonor = new ImageView(context);
                imageViewHonor.setLayoutParams(layoutParams);
                imageViewHonor.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Badge images load through the application context, while the avatar uses the
                // adapter's context.
                Glide.with(context.getApplicationContext()).load(ApiUrls.getHonorUrl("user", honorRoom.getHid())).into(imageViewHonor);
                holder.user_honor.addView(imageViewHonor);
            }
        } else {
            holder.user_honor.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up each child view by id once per row; tvState is an ImageView, and clickContainer
     * carries the follow tap handler.
     */
    class FansViewHolder extends BaseViewHolder {
        ImageView portrait;
        TextView tvNickname;
        TextView tvAge;
        TextView tvGrade;
        ImageView tvState;
        TextView tvSign;
        LinearLayout clickContainer;
        LinearLayout user_honor;

        public FansViewHolder(View view) {
            super(view);
            portrait = (ImageView) view.findViewById(IdRes.follow_and_fans_item_portrait);
            tvNickname = (TextView) view.findViewById(IdRes.follow_and_fans_item_nickname);
            tvAge = (TextView) view.findViewById(IdRes.follow_and_fans_item_age);
            tvGrade = (TextView) view.findViewById(IdRes.follow_and_fans_item_level);
            tvState = (ImageView) view.findViewById(IdRes.follow_and_fans_item_state);
            tvSign = (TextView) view.findViewById(IdRes.follow_and_fans_item_sign);
            clickContainer = (LinearLayout) view.findViewById(IdRes.click_container);
            user_honor = (LinearLayout) view.findViewById(IdRes.follow_list_honor);
        }
    }

    /**
     * Posts follow_uid to the follow endpoint or the cancel-follow endpoint, depending on
     * isFollow.
     */
    private void requestFollow(final boolean isFollow, final FansFriends friends) {
        Map<String, String> params = CommonUtils.getBaseParams();
        String followUrl;
        if (isFollow) {
            followUrl = ApiUrls.getUrl("/live/fans/follow");
        } else {
            followUrl = ApiUrls.getUrl("/live/fans/cancel_follow");
        }
        params.put("follow_uid", friends.getUid());
        HttpClient.post(followUrl, params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                // Only a result of 1 changes the local flag: a follow sets it to 1 and a cancel
                // sets it to 0. The list redraws even when the response is null or reports another
                // result.
                if (response != null) {
                    if (response.getResult() == 1) {
                        if (isFollow) {
                            friends.setFollow(1);
                        } else {
                            friends.setFollow(0);
                        }
                    }
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure only shows a toast and leaves the item's follow flag
                // untouched.
                CommonUtils.showToast(context.getString(StringRes.fail_to_net));
            }
        });
    }
}
