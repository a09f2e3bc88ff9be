/*
 * Renders the banner row type of a recommended-user list. On each bind it sizes the image to one
 * of two heights, depending on compact, and loads one banner from the row item's tab list with
 * Glide. setBannerPosition chooses which banner, and the position is wrapped by the list size on
 * each bind.
 */
package findfriends.provider;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.Banner;
import com.beltetix.quyouchat.bean.recommend.RecommendUser;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

/** A banner row among the users: it shows the banner at the position set, lower when compact. */
public class BannerItemProvider extends BaseItemProvider<RecommendUser, BaseViewHolder> {
    private final boolean compact;
    private int bannerPosition;

    public BannerItemProvider(boolean compact) {
        this.compact = compact;
    }

    public void setBannerPosition(int position) {
        bannerPosition = position;
    }

    @Override
    public int viewType() {
        // The adapter routes rows of view type 1 to this provider, so no other provider in the
        // same adapter may return 1.
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_find_friends_banner;
    }

    @Override
    public void convert(BaseViewHolder helper, RecommendUser item, int position) {
        ImageView image = helper.getView(R.id.find_friends_banner_img);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        // The height is set on every bind because a recycled view keeps whatever layout params
        // were last applied.
        params.height = mContext.getResources().getDimensionPixelSize(
                compact ? R.dimen.find_banner_compact_height : R.dimen.find_banner_height);
        image.setLayoutParams(params);
        List<Banner> banners = item.getTabs();
        if (banners != null && !banners.isEmpty()) {
            // The modulo wraps the position: with 3 banners, position 4 shows the banner at index
            // 1 (4 % 3). A null or empty list loads nothing.
            Glide.with(mContext).load(banners.get(bannerPosition % banners.size()).getImgUrl()).into(image);
        }
    }
}
