/*
 * Adapts the destiny user list to a RecyclerView, with an optional banner row before the users.
 * When bannerList is non-empty, position 0 is the banner row and every user row sits one position
 * later, so item count, view type and the user index all shift by one together. Taps on banners
 * and users go to a single OnDestinyItemClickListener, which may be absent.
 */
package com.meldatra.flower.ui.destiny;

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
import com.meldatra.flower.widget.ListRateStarView;

import com.meldatra.flower.base.BaseRecyclerAdapter;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.util.ResourceUtils;
import lib.app.core.widget.SafeClickListener;

import java.util.List;

public class DestinyListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    public final int TYPE_BANNER = 0;
    public final int TYPE_USER = 1;

    /**
     * Both lists are held as given, not copied, and must be non-null since every count and type
     * check reads them.
     */
    public List<DestinyUserModel> userList;
    public List<Banner> bannerList;

    public OnDestinyItemClickListener listener;

    public DestinyListAdapter(Context context, List<Banner> bannerList, List<DestinyUserModel> userList) {
        super(context);
        this.userList = userList;
        this.bannerList = bannerList;
    }

    @Override
    public int getItemCount() {
        // With 2 banners and 5 users the count is 6; with no banners it is 5.
        return bannerList.isEmpty() ? userList.size() : userList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the banner row, and only while bannerList has entries.
        if (position == 0 && !bannerList.isEmpty()) {
            return TYPE_BANNER;
        }

        return TYPE_USER;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_BANNER) {
            DestinyBannersHolder bannerHolder = (DestinyBannersHolder) holder;
            bannerHolder.avpPager.setImages(bannerList);
            // The callback's index is used directly as an index into bannerList.
            bannerHolder.avpPager.setOnBannerItemClickListener(holderPosition -> {
                if (listener != null) {
                    listener.onBannerClick(bannerList.get(holderPosition).getCmd());
                }
            });
        } else {
            DestinyListHolder userHolder = (DestinyListHolder) holder;
            // Undoes the banner offset: with banners present, position 3 reads userList.get(2).
            DestinyUserModel model = bannerList.isEmpty() ? userList.get(position) : userList.get(
                    position - 1);
            ImageLoader.loadImage(context, userHolder.rivBg, model.getAvatar());
            String city = model.getCity();
            if (TextUtils.isEmpty(city)) {
                userHolder.tvLocation.setVisibility(View.GONE);
            } else {
                userHolder.tvLocation.setVisibility(View.VISIBLE);
                userHolder.tvLocation.setText(city);
            }
            userHolder.tvNickname.setText(model.getNickname());
            userHolder.tvPrice.setText(String.format(ResourceUtils.getString(R.string.num_price_per_minute), model.getVideoPrice()));
            userHolder.lrsStarLevel.setRateState(model.getStartLevel());
            // A fresh listener is set on every bind, so a reused row never reports the user it
            // showed before.
            userHolder.itemView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    if (listener != null) {
                        listener.onUserClick(model.getUserId());
                    }
                }
            });

            // Clears any shader on the nickname's paint before the color is set, so the plain text
            // color is what shows.
            userHolder.tvNickname.getPaint().setShader(null);
            // Both branches set the frame and color because rows are reused; only vipType 1 gets
            // the gold frame and color, every other value gets white and no frame.
            if (model.getVipType() != 1) {
                userHolder.ivVipFrame.setVisibility(View.GONE);
                userHolder.tvNickname.setTextColor(ResourceUtils.getColor(R.color.white));
            } else {
                userHolder.ivVipFrame.setVisibility(View.VISIBLE);
                userHolder.ivVipFrame.setImageResource(R.mipmap.destiny_gold_frame);
                userHolder.tvNickname.setTextColor(ResourceUtils.getColor(R.color.ffe34b));
            }

            // Price visibility is set on every bind, for the same reuse reason.
            if (CommonUtils.shouldHidePrice()) {
                userHolder.tvPrice.setVisibility(View.GONE);
            } else {
                userHolder.tvPrice.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Banner and user rows inflate different layouts; any type other than TYPE_BANNER gets a
        // user row.
        if (viewType == TYPE_BANNER) {
            return new DestinyBannersHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_destiny_banners, parent, false));
        }

        return new DestinyListHolder(LayoutInflater.from(context).inflate(R.layout.item_destiny_user, parent, false));
    }

    /**
     * Holds one listener; setting another replaces it, and null is allowed since every use checks
     * for it.
     */
    public void setOnPosterItemClickListener(OnDestinyItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnDestinyItemClickListener {
        void onBannerClick(String cmd);

        void onUserClick(String userId);
    }
    public static class DestinyListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.riv_bg)
        public RoundedImageView rivBg;
        @BindView(R.id.tv_location)
        public TextView tvLocation;
        @BindView(R.id.tv_nickname)
        public TextView tvNickname;
        @BindView(R.id.tv_price)
        public TextView tvPrice;
        @BindView(R.id.lrs_star_level)
        public ListRateStarView lrsStarLevel;
        @BindView(R.id.iv_vip_frame)
        public ImageView ivVipFrame;

        public DestinyListHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public static class DestinyBannersHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avp_pager)
        public AutoViewPagerWithDots avpPager;

        public DestinyBannersHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
