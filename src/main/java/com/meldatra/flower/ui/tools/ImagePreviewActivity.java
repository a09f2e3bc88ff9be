/*
 * Shows a full-screen pager of image URLs that the launching Intent passes under "list", opening
 * at the index given under "position". initData reads the list first and then builds the pager.
 * The adapter inflates one page per URL and tags each page with its pager position. A page-change
 * listener keeps currentPosition and the index title in step, and the disallow handler uses
 * currentPosition to find the visible page's PhotoView and check its zoom. Tapping an image, or
 * the pager's dismiss callback, finishes the activity, and the pager's position callback fades the
 * title bar and the background.
 */
package com.meldatra.flower.ui.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.widget.ImageViewPager;

import java.util.ArrayList;

public class ImagePreviewActivity extends BaseActivity {

    @BindView(R.id.background_view)
    public View backgroundView;
    @BindView(R.id.viewPager)
    public ImageViewPager viewPager;
    @BindView(com.funnychat.mask.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll_title_layout)
    public LinearLayout llTitleLayout;

    public ArrayList<String> imageUrls;

    /**
     * Pager position of the page on screen. findViewWithTag matches it against the page tags, so
     * both must use the same numbering.
     */
    public int currentPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    public void initData() {
        // Must be set before initViewPager, since the adapter's getCount and the title text both
        // read the list's size.
        imageUrls = getIntent().getStringArrayListExtra("list");
        initViewPager();
    }

    private void initViewPager() {
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the inflated page itself as the key, so comparing by
                // identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View item = LayoutInflater.from(ImagePreviewActivity.this).inflate(R.layout.item_image_view_pager, container, false);
                PhotoView photoView = item.findViewById(R.id.photo_view);
                // getCount equals the list size, so the modulo leaves the position unchanged; for
                // example, position 2 of 5 reads index 2.
                int index = position % imageUrls.size();
                String url = imageUrls.get(index);
                ImageLoader.loadImage(getActivity(), photoView, url);
                // The tag is the pager position, looked up later by currentPosition
                item.setTag(position);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager destroy and rebuild every page on
                // notifyDataSetChanged instead of keeping the existing ones.
                return PagerAdapter.POSITION_NONE;
            }
        });
        // Registered before setCurrentItem so that the jump to the starting page can update
        // currentPosition and the title.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Positions are zero-based, so the third of five images formats with 3 and 5.
                tvTitle.setText(String.format(getResources().getString(R.string.image_index), currentPosition + 1, imageUrls.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setPositionListener(new ImageViewPager.PositionListener() {
            @Override
            public void onPositionChanged(int state, int position, float positionOffset) {
                // The title fades five times faster than the background. An offset of 0.1 gives
                // title alpha 0.5 and background alpha 0.9, and from 0.2 on the title is fully
                // hidden; both values are clamped at zero.
                float alpha = 1 - Math.min(1, positionOffset * 5);
                llTitleLayout.setAlpha(alpha);
                float backgroundAlpha = Math.max(0, 1 - positionOffset);
                backgroundView.setAlpha(backgroundAlpha);
            }

            @Override
            public void onDismiss() {
                finish();
            }
        });

        // Keep the pager from intercepting touches while the current image is zoomed
        viewPager.setDisallowInterruptHandler(new ImageViewPager.DisallowInterruptHandler() {
            @Override
            public boolean disallowInterrupt() {
                // The tag is a boxed Integer compared by equals, so this finds the page created
                // for currentPosition, or null if that page is not attached.
                View view = viewPager.findViewWithTag(currentPosition);
                if(view == null) {
                    return false;
                }
                PhotoView photoView = view.findViewById(R.id.photo_view);
                if(photoView.getScale() != 1) {
                    return true;
                }
                return false;
            }
        });
        viewPager.setCurrentItem(position);
        // Covers the case where no page-selected event fires, such as starting at position 0, when
        // the title would otherwise stay empty.
        tvTitle.setText(String.format(getResources().getString(R.string.image_index), currentPosition + 1, imageUrls.size()));
    }
}
