/*
 * Backs a ViewPager with one PhotoView per MediaInfo, created when a page comes into range and
 * loaded from the item's path, and removed again when the pager releases it.
 */
package app.client.core.ui.tools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.util.ImageLoader;

import java.util.List;

/**
 * Pages of pictures from the device, one zoomable picture each.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<MediaInfo> images;

    public ImagePagerAdapter(Context context, List<MediaInfo> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so a view belongs to a key
        // only when they are the same object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView page = new PhotoView(context);
        ImageLoader.loadImage(context, page, images.get(position).getPath());
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the view added in instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
