/*
 * Feeds a RecyclerView of nearby users, with an optional banner row on top. When bannerList is
 * non-empty, position 0 is the banner row and user rows shift down by one. getItemCount,
 * getItemViewType and onBindViewHolder all apply that same offset, so the lists must not change
 * size without a notify. Row clicks, say-hi taps and banner taps all go to one ItemClickListener,
 * which may be null; each callback checks for that. Holders fill their fields through view binding
 * in their constructors.
 */
package com.meldatra.flower.ui.destiny;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.Banner;
import com.meldatra.flower.http.model.DestinyUserModel;
import com.meldatra.flower.widget.AutoViewPagerWithDots;
import com.meldatra.flower.widget.UserIconView;
import com.meldatra.flower.widget.VipView;

import com.meldatra.flower.base.BaseRecyclerAdapter;
import com.meldatra.flower.util.CommonUtils;
import lib.app.core.util.TextGradientUtils;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.util.im.ChatUserInfoCache;

import java.util.List;

public class DestinyFemaleNearByListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * View-type values returned by getItemViewType and checked in onCreateViewHolder; the two must
     * differ.
     */
    public final int bannerViewType = 0;
    public final int listViewType = 1;

    /**
     * Both lists are stored by reference as passed in; a null list throws on the first
     * getItemCount.
     */
    public List<Banner> bannerList;
    public List<DestinyUserModel> userList;

    public ItemClickListener itemClickListener;

    public DestinyFemaleNearByListAdapter(Context context, List<Banner> bannerList, List<DestinyUserModel> userList) {
        super(context);
        this.userList = userList;
        this.bannerList = bannerList;
    }

    /**
     * Say-hi taps receive the whole user, row taps the user id, and banner taps the banner's cmd
     * string.
     */
    public interface ItemClickListener {
        void onSayHiClick(DestinyUserModel user);

        void onItemClick(String userId);

        void onBannerClick(String cmd);
    }

    @Override
    public int getItemCount() {
        // Example: 3 banners and 10 users give 11 rows; no banners and 10 users give 10.
        return bannerList.isEmpty() ? userList.size() : userList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be a banner row, and only when banners exist.
        if (position == 0 && !bannerList.isEmpty()) {
            return bannerViewType;
        } else {
            return listViewType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == bannerViewType) {
            DestinyBannersHolder itemHolder = (DestinyBannersHolder) holder;
            // All banners go into the single pager. Its click index picks from bannerList at tap
            // time, so the list's contents at that moment are used.
            itemHolder.avpPager.setImages(bannerList);
            itemHolder.avpPager.setOnBannerItemClickListener(position1 -> {
                if (itemClickListener != null) {
                    itemClickListener.onBannerClick(bannerList.get(position1).getCmd());
                }
            });
        } else {
            DestinyListHolder itemHolder = (DestinyListHolder) holder;
            DestinyUserModel user;
            // With banners, row 1 shows userList[0]; without banners, row 0 does.
            if (bannerList.isEmpty()) {
                user = userList.get(position);
            } else {
                user = userList.get(position - 1);
            }

            itemHolder.ivAvatar.setUserIcon(user.getAvatar());
            itemHolder.tvName.setText(user.getNickname());

            // INVISIBLE rather than GONE keeps the address's space in the row when the city is
            // empty.
            if (TextUtils.isEmpty(user.getCity())) {
                itemHolder.tvAddress.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.tvAddress.setVisibility(View.VISIBLE);
                itemHolder.tvAddress.setText(String.format("%s·%s", user.getCity(), user.getDistance()));
            }

            itemHolder.vvVipLevel.setLevel(user.getGender(), user.getRichLevel(), user.getmLevel());

            itemHolder.tvGenderAndAge.setText(String.valueOf(user.getAge()));
            // Gender 2 gets the female icon and background; any other value, including 0, gets the
            // male ones.
            if (user.getGender() == 2) {
                Drawable female = ResourcesCompat.getDrawable(context.getResources(),
                        R.mipmap.female_icon, null);
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // first or the icon has zero size.
                female.setBounds(0, 0, female.getMinimumWidth(), female.getMinimumHeight());
                itemHolder.tvGenderAndAge.setCompoundDrawables(female, null, null, null);
                itemHolder.tvGenderAndAge.setBackgroundResource(R.drawable.shape_solid_ff63b0_50dp_corners_bg);
            } else {
                Drawable male = ResourcesCompat.getDrawable(context.getResources(),
                        R.mipmap.male_icon, null);
                male.setBounds(0, 0, male.getMinimumWidth(), male.getMinimumHeight());
                itemHolder.tvGenderAndAge.setCompoundDrawables(male, null, null, null);
                itemHolder.tvGenderAndAge.setBackgroundResource(R.drawable.shape_solid_c7666ff_50dp_corners_bg);
            }

            // The certification label is hidden for every user, whatever the data says.
            itemHolder.tvLiveCertification.setVisibility(View.GONE);

            // Listeners are set again on every bind because holders are recycled; each lambda
            // captures the user for this position.
            itemHolder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(user.getUserId());
                }
            });
            // A user whose id is in the cached say-hi set gets the grey icon and is made
            // unclickable. The null and size checks run before contains.
            if (ChatUserInfoCache.getSayHiIds() != null &&
                    ChatUserInfoCache.getSayHiIds().size() > 0 && ChatUserInfoCache.getSayHiIds()
                    .contains(user.getUserId())) {
                itemHolder.ivSayHi.setImageResource(R.mipmap.nearly_say_hi_grey);
                itemHolder.ivSayHi.setClickable(false);
            } else {
                itemHolder.ivSayHi.setImageResource(R.mipmap.nearly_say_hi);

                itemHolder.ivSayHi.setClickable(true);
                itemHolder.ivSayHi.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onSayHiClick(user);
                    }
                });
            }
            // Status 0 hides the label, 1 shows the online text, and 2 shows the busy text.
            itemHolder.tvOnline.setVisibility(user.getStatus() == 0 ? View.GONE : View.VISIBLE);
            if (user.getStatus() == 1) {
                itemHolder.tvOnline.setText(ResourceUtils.getString(R.string.online_dot));
            } else if (user.getStatus() == 2) {
                itemHolder.tvOnline.setText(ResourceUtils.getString(R.string.busy_dot));
            }

            // Clearing the shader first removes a gradient left on a recycled holder by an earlier
            // gold row, so plain colors show again.
            itemHolder.tvName.getPaint().setShader(null);
            // vipType 0 uses the vip_sliver_avatar_icon frame with a plain name color, 1 uses the
            // gold frame with a gradient name, and anything else shows no frame.
            switch (user.getVipType()) {
                case 0:
                    itemHolder.ivAvatar.setVipAvatarFrame(R.mipmap.vip_sliver_avatar_icon);
                    itemHolder.tvName.setTextColor(ResourceUtils.getColor(R.color.c232323));
                    break;
                case 1:
                    itemHolder.ivAvatar.setVipAvatarFrame(R.mipmap.vip_gold_avatar_icon);
                    TextGradientUtils.applyGradient(itemHolder.tvName, ResourceUtils.getColor(R.color.cea7119), ResourceUtils.getColor(R.color.cffbb30));
                    break;
                default:
                    itemHolder.ivAvatar.hideAvatarFrame();
                    itemHolder.tvName.setTextColor(ResourceUtils.getColor(R.color.c232323));
                    break;
            }
            // In this mode the say-hi button is hidden after the branch above has already set it
            // up.
            if (CommonUtils.isReviewMode()) {
                itemHolder.ivSayHi.setVisibility(View.GONE);
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than bannerViewType inflates a user row.
        if (viewType == bannerViewType) {
            // attachToRoot is false because RecyclerView adds the row itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_destiny_banners, parent, false);
            return new DestinyBannersHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_destiny_nearby_female_user, parent, false);
            return new DestinyListHolder(itemView);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns every callback off, since each one checks
     * for null.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the generated
     * DestinyFemaleNearByListAdapter$DestinyListHolder_ViewBinding class, so the holder is ready
     * once constructed.
     */
    public static class DestinyListHolder extends RecyclerView.ViewHolder {
        @BindView(com.funnychat.mask.R.id.iv_avatar)
        public UserIconView ivAvatar;
        @BindView(com.funnychat.mask.R.id.tv_name)
        public TextView tvName;
        @BindView(com.funnychat.mask.R.id.tv_gender_and_age)
        public TextView tvGenderAndAge;
        @BindView(com.funnychat.mask.R.id.vv_vip_level)
        public VipView vvVipLevel;
        @BindView(R.id.tv_live_certification)
        public TextView tvLiveCertification;
        @BindView(com.funnychat.mask.R.id.tv_address)
        public TextView tvAddress;
        @BindView(com.funnychat.mask.R.id.tv_online)
        public TextView tvOnline;
        @BindView(R.id.iv_say_hi)
        public ImageView ivSayHi;

        public DestinyListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the one pager that shows every banner; it is bound the same way as the list holder.
     */
    public static class DestinyBannersHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avp_pager)
        public AutoViewPagerWithDots avpPager;

        public DestinyBannersHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
