/*
 * Shows a list of DynamicListModel image entries as a looping, auto-advancing banner with a row of
 * page dots. setImages refills the shared images list, which the lazily created adapter reads.
 * With two or more entries the adapter exposes 10000 pages, each showing entry position % size. A
 * tick through handler reaches handleMessage, which moves the pager; onPageSelected then redraws
 * the dots, drops pending ticks, advances currentPosition and schedules the next tick 3 seconds
 * later. stopAutoScroll breaks this loop by clearing every pending message.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.DynamicListModel;

import com.meldatra.flower.util.ImageLoader;
import core.app.common.utils.SafeHandler;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class AutoViewPagerInDynamic extends RelativeLayout implements SafeHandler.HandleMessageListener {
    public ViewPager viewPager;
    public LinearLayout dotsContainer;

    public Context context;
    /**
     * Page the next tick moves to: the selected page plus one, wrapped to 0 by handleMessage once
     * past 9999.
     */
    public int currentPosition;
    public PagerAdapter adapter;
    /**
     * Refilled in place by setImages, so the adapter, which holds this same list object, always
     * reads the latest entries.
     */
    public List<DynamicListModel.ContentVo.ImageVosBean> images = new ArrayList<>();
    public SafeHandler handler = new SafeHandler(this);
    public OnBannerItemClickListener bannerItemClickListener;

    public AutoViewPagerInDynamic(Context context) {
        this(context, null);
    }

    public AutoViewPagerInDynamic(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The dots row is added after the full-size pager, so it is drawn over the images,
     * bottom-centred with 14dp right and 10dp bottom margins. The page listener is attached only
     * after both children exist.
     */
    public AutoViewPagerInDynamic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        viewPager = new ViewPager(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);

        dotsContainer = new LinearLayout(context);
        dotsContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotsParams.setMargins(0, 0, AutoSizeUtils.dp2px(this.context, 14), AutoSizeUtils.dp2px(this.context, 10));
        dotsParams.addRule(ALIGN_PARENT_BOTTOM);
        dotsParams.addRule(CENTER_HORIZONTAL);
        dotsContainer.setLayoutParams(dotsParams);

        addView(viewPager);
        addView(dotsContainer);
        initPageListener();
    }

    private void initPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                setBannerDots(currentPosition % images.size());
                handler.removeCallbacksAndMessages(null);
                currentPosition++;
                handler.sendEmptyMessageDelayed(101, 3000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private RoundedImageView getImage() {
        RoundedImageView imageView = new RoundedImageView(context);
        return imageView;
    }

    /**
     * 设置指示器选中或未选中的状态
     *
     * @param indexSelected 那个点处于被选中状态
     */
    private void setBannerDots(int indexSelected) {
        // The whole row is rebuilt on each call, so the dot count follows the current image count.
        // An empty list leaves the row empty, and a single image shows no dots.
        dotsContainer.removeAllViews();
        if (images.size() == 1) {
            return;
        }
        for (int i = 0; i < images.size(); i++) {
            ImageView dot = new ImageView(context);
            if (i == indexSelected) {
                dot.setImageResource(R.drawable.shape_dot_lightgray);
            } else {
                dot.setImageResource(R.drawable.shape_dot_deepgray);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(context, 6), AutoSizeUtils.dp2px(context, 6));
            if (i != 0) {
                //除了第一个点，其他的点都需要左边距
                params.setMargins(AutoSizeUtils.dp2px(context, 8), 0, 0, 0);
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            dot.setLayoutParams(params);
            dot.setScaleType(ImageView.ScaleType.FIT_XY);
            dotsContainer.addView(dot);
        }
    }

    /**
     * Always called with this.images. The first call creates and installs the adapter, and later
     * calls only ask it to refresh.
     */
    private void setBannerImages(final List<DynamicListModel.ContentVo.ImageVosBean> images) {
        if (adapter == null) {
            adapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    // Zero entries give an empty pager and one entry a single page with nothing to
                    // scroll to. From two entries up, the 10000 pages let the pager keep moving
                    // forward while modulo maps each page back to an entry.
                    if (images.size() == 0) {
                        return 0;
                    } else if (images.size() == 1) {
                        return 1;
                    } else {
                        return 10000;
                    }
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view == object;
                }

                @Override
                public int getItemPosition(@NonNull Object object) {
                    // Reporting every page as gone makes notifyDataSetChanged re-create all live
                    // pages, so they show the new entries.
                    return POSITION_NONE;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    View view = LayoutInflater.from(AutoViewPagerInDynamic.this.getContext()).inflate(R.layout.item_dynamic_auto_banner, container, false);
                    ImageView imageView = view.findViewById(R.id.riv_banner);
                    ImageLoader.loadImage(container.getContext(), imageView, images.get(position % images.size()).getUrl());
                    imageView.setOnClickListener(v -> {
                        if (bannerItemClickListener != null) {
                            // Reports the entry index, not the page index: with 3 images, a tap on
                            // page 301 reports 1.
                            bannerItemClickListener.onItemClick(position % images.size());
                        }
                    });
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }
            };
            viewPager.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (currentPosition > 9999) {
            currentPosition = 0;
        }
        // The next tick is only scheduled from onPageSelected, and the pager fires no selection
        // when it is already on this page.
        viewPager.setCurrentItem(currentPosition);
    }

    private void startAutoScroll() {
        stopAutoScroll();
        handler.sendEmptyMessage(101);
    }

    public void stopAutoScroll() {
        if (handler == null) {
            return;
        }
        // Passing null removes every pending message and runnable; a later swipe still fires
        // onPageSelected and queues a new tick.
        handler.removeCallbacksAndMessages(null);
    }

    public void setImages(List<DynamicListModel.ContentVo.ImageVosBean> images) {
        this.images.clear();
        this.images.addAll(images);
        // Empty input stops the ticks, tells the adapter the list is empty and clears the dots.
        if (this.images.isEmpty()) {
            stopAutoScroll();
            setBannerImages(this.images);
            setBannerDots(0);
            return;
        }
        setBannerImages(this.images);
        setBannerDots(0);
        int size = images.size();
        if (size >= 2) {
            // With 3 images, the pager is first set to page 0, then currentPosition becomes 300.
            // The immediate tick from startAutoScroll then moves it to page 300, which also maps
            // to image 0. From 100 images up, size * 100 passes 9999 and the tick resets to page 0.
            viewPager.setCurrentItem(0);
            currentPosition = size * 100;
            startAutoScroll();
        } else {
            // A single entry needs no scrolling, so ticks left from an earlier, longer list are
            // dropped.
            stopAutoScroll();
        }
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener bannerItemClickListener) {
        this.bannerItemClickListener = bannerItemClickListener;
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
