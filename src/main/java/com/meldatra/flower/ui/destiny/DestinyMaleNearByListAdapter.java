/*
 * Lists an optional banner row at position 0 followed by one card per user, reading the lists it
 * was given at bind time. The owner must notify after changing them. onCreateViewHolder picks the
 * layout from the view type, and onBindViewHolder fills either the banner pager or a card. Banner
 * and card clicks go to the OnPosterItemClickListener, if one is set.
 */
package com.meldatra.flower.ui.destiny;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.Banner;
import com.meldatra.flower.http.model.DestinyUserModel;
import com.meldatra.flower.widget.AutoViewPagerWithDots;

import com.meldatra.flower.base.BaseRecyclerAdapter;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.util.ImageLoader;

import java.util.List;

public class DestinyMaleNearByListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {


    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder.
     */
    public final int TYPE_BANNER = 0;
    public final int TYPE_USER = 1;

    public List<DestinyUserModel> users;
    public List<Banner> banners;

    public OnPosterItemClickListener itemClickListener;
    public DestinyMaleNearByListAdapter(Context context , List<Banner> banners, List<DestinyUserModel> users) {
        super(context);
        this.users = users;
        this.banners = banners;
    }

    @Override
    public int getItemCount() {
        // The banner row is one item however many banners exist. Example: 3 banners and 6 users
        // give 7 items; no banners and 6 users give 6.
        return banners.isEmpty() ? users.size()
                : users.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0 && !banners.isEmpty()){
            return TYPE_BANNER;
        }else {
            return TYPE_USER;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if(type == TYPE_BANNER){
            DestinyBannersHolder bannersHolder = (DestinyBannersHolder) holder;
            // The pager's click value is used as an index into banners, so it must stay within the
            // list bound here. Clicks are dropped while no listener is set.
            bannersHolder.avpPager.setImages(banners);
            bannersHolder.avpPager.setOnBannerItemClickListener(it->{
                if(itemClickListener != null){
                    itemClickListener.onBannerClick(banners.get(it).getCmd());
                }
            });
        }else {
            DestinyListHolder destinyListHolder = (DestinyListHolder) holder;
            DestinyUserModel user;
            // with banners shown, the first row is the banner
            if(banners.isEmpty()){
                user = users.get(position);
            }else {
                // Example: with banners present, position 1 shows users.get(0).
                user = users.get(position - 1);
            }
            ImageLoader.loadImage(context, destinyListHolder.rivBg, user.getAvatar());
            String country = user.getCity();
            destinyListHolder.tvLocation.setVisibility(VISIBLE);
            if(TextUtils.isEmpty(country)) {
                // With an empty city the location shows only the distance, otherwise
                // "city·distance".
                destinyListHolder.tvLocation.setText(String.format("%s", user.getDistance()));
            }else {
                destinyListHolder.tvLocation.setText(String.format("%s·%s", country, user.getDistance()));
            }
            destinyListHolder.tvNickname.setText(user.getNickname());
            // The price line always shows the video price, even for users who only offer voice.
            destinyListHolder.tvPrice.setText(String.format(ResourceUtils.getString(R.string.num_price_per_minute), user.getVideoPrice()));
            // The lambda captures this bind's user, so a recycled holder's listener is replaced
            // with the new user's id.
            destinyListHolder.itemView.setOnClickListener(v->{
                if(itemClickListener != null){
                    itemClickListener.onUserClick(user.getUserId());
                }
            });
            // Status 0 hides the dot and shows the last offline time. 1 and 2 set the dot colour
            // and label. Any other status leaves the dot visible and keeps the label and colour
            // from the holder's previous bind.
            destinyListHolder.vOnLineDot.setVisibility(user.getStatus() == 0 ? GONE : VISIBLE);
            if (user.getStatus() == 0) {
                destinyListHolder.tvOnline.setText(user.getLastOfflineTime());
            } else if (user.getStatus() == 1) {
                destinyListHolder.vOnLineDot.setBackgroundResource(R.drawable.shape_oval_00dcd4_bg);
                destinyListHolder.tvOnline.setText(ResourceUtils.getString(R.string.online));
            } else if (user.getStatus() == 2) {
                destinyListHolder.vOnLineDot.setBackgroundResource(R.drawable.shape_oval_ff63b0_bg);
                destinyListHolder.tvOnline.setText(ResourceUtils.getString(R.string.busy));
            }
            // The shader is cleared on every bind so the text colour set below is what the name
            // draws with.
            destinyListHolder.tvNickname.getPaint().setShader(null);
            // Only vipType 1 shows the gold frame and coloured name; every other value hides the
            // frame and uses white.
            if(user.getVipType() != 1){
                destinyListHolder.ivVipFrame.setVisibility(GONE);
                destinyListHolder.tvNickname.setTextColor(ResourceUtils.getColor(R.color.white));
            }else {
                destinyListHolder.ivVipFrame.setVisibility(VISIBLE);
                 destinyListHolder.ivVipFrame.setImageResource(R.mipmap.destiny_gold_frame);
                destinyListHolder.tvNickname.setTextColor(ResourceUtils.getColor(R.color.ffe34b));
            }
            // Visibility is set on both branches so a recycled card never keeps a hidden or shown
            // price from another user.
            if(CommonUtils.shouldHidePrice()){
                destinyListHolder.tvPrice.setVisibility(GONE);
            }else {
                destinyListHolder.tvPrice.setVisibility(VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,  int viewType) {
        // Banner and user rows inflate different layouts, and the holders bind their views in
        // their constructors.
        if(viewType == TYPE_BANNER){
            View view = LayoutInflater.from(context).inflate(R.layout.item_destiny_banners, parent, false);
            return new DestinyBannersHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_destiny_nearby_male_user, parent, false);
            return new DestinyListHolder(view);
        }
    }

    public static class DestinyBannersHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.avp_pager)
        public AutoViewPagerWithDots avpPager;

        public DestinyBannersHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class DestinyListHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.riv_bg)
        public RoundedImageView rivBg;

        @BindView(R.id.tv_location)
        public TextView tvLocation;

        @BindView(R.id.tv_nickname)
        public TextView tvNickname;

        @BindView(R.id.tv_price)
        public TextView tvPrice;

        @BindView(R.id.v_online_dot)
        public View vOnLineDot;

        @BindView(com.funnychat.mask.R.id.tv_online)
        public TextView tvOnline;

        @BindView(R.id.iv_vip_frame)
        public ImageView ivVipFrame;

        public DestinyListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnPosterItemClickListener(OnPosterItemClickListener listener){
        this.itemClickListener = listener;
    }


    /**
     * Implemented by the list owner. It receives a user id for card taps and a banner's command
     * string for banner taps.
     */
    public interface OnPosterItemClickListener {
        void onUserClick(String userID);
        void onBannerClick(String cmd);
    }
}
