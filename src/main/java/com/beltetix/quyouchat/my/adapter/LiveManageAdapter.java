/*
 * Binds user rows for the live management lists. Each row shows the avatar, nickname, a
 * video-verification badge, sex/age and level tags unless the user is marked private, and an
 * optional remove button. The two constructor flags are fixed per adapter and decide whether the
 * remove button shows and which label it carries. Taps on the avatar and the remove button go
 * through the adapter's child-click mechanism, so the hosting screen handles them.
 */
package com.beltetix.quyouchat.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.bean.LiveManageBean;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;

import java.util.List;

public class LiveManageAdapter extends BaseQuickAdapter<LiveManageBean, BaseViewHolder> {
    /**
     * When true, every row shows the remove button and registers it for child clicks.
     */
    private boolean removable;
    /**
     * Picks the remove button's label: the admin-removal text when true, the unmute text
     * otherwise.
     */
    private boolean adminMode;

    public LiveManageAdapter(boolean removable, boolean adminMode, List<LiveManageBean> list, Context context) {
        super(LayoutRes.live_manage_list_item_layout, list);
        this.removable = removable;
        this.adminMode = adminMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveManageBean item) {
        ImageView imageView = helper.getView(IdRes.live_manage_list_item_photo);
        ImageLoader.loadAvatar(imageView, item.getAppface());//加载头像
        // Registers the avatar for the adapter's item-child click callback, which the host uses to
        // react to avatar taps.
        helper.addOnClickListener(IdRes.live_manage_list_item_photo);
        //nickname
        helper.setText(IdRes.live_manage_list_item_name, item.getNickname());
        //是否已视频认证
        if (item.getVideoverify() == 1) {
            // setGone with true makes the badge visible, so only a videoverify value of 1 shows
            // the verified badge; every other value hides it.
            helper.setGone(IdRes.live_manage_list_item_auth, true);
        } else {
            helper.setGone(IdRes.live_manage_list_item_auth, false);
        }

        TextView liveInterestItemGender = helper.getView(IdRes.live_manage_list_item_sex);
        TextView liveInterestItemAge = helper.getView(IdRes.live_manage_list_item_level);
        //是否保密
        if (item.getMystery() == 1) {
            // Both branches set the visibility explicitly because rows are recycled, and a private
            // user's hidden tags must not stay hidden for the next user.
            liveInterestItemGender.setVisibility(View.GONE);
            liveInterestItemAge.setVisibility(View.GONE);
        } else {
            liveInterestItemGender.setVisibility(View.VISIBLE);
            liveInterestItemAge.setVisibility(View.VISIBLE);
            CommonUtils.showSexAge(liveInterestItemGender, item.getSex(), item.getAge());
            // This view is named for age, but it shows the level computed from sex, wealth level
            // and charm level.
            CommonUtils.showLevel(liveInterestItemAge, item.getSex(), item.getWealthLevel(), item.getCharmLevel());
        }

        TextView removeView = helper.getView(IdRes.live_manage_list_item_remove);
        if (removable) {
            removeView.setVisibility(View.VISIBLE);
            if (adminMode) {
                removeView.setText("解除管理");
            } else {
                removeView.setText("解除禁言");
            }
            helper.addOnClickListener(IdRes.live_manage_list_item_remove);
        } else {
            // Without removable the button is hidden and no child click is registered for it.
            removeView.setVisibility(View.GONE);
        }
    }
}
