/*
 * Shows a list of image paths as a looping, auto-advancing pager with a "current/total" counter in
 * the bottom-right corner. setImages refills the shared list, adding one placeholder when the
 * input is empty, and the adapter maps each of its 10000 pages to path position % size. A tick
 * through handler reaches handleMessage, which moves the pager; onPageSelected then updates the
 * counter, clears pending ticks, advances currentPosition and schedules the next tick 3 seconds
 * later. stopAutoScroll ends the loop by dropping every pending message.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meldatra.flower.R;

import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.ImageLoader;
import core.app.common.utils.SafeHandler;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class AutoViewPagerWithNum extends RelativeLayout implements SafeHandler.HandleMessageListener {
    public Context context;
    public ViewPager viewPager;
    /**
     * Shows the 1-based index of the current path and the total, such as "2/3".
     */
    public TextView numView;

    public int currentPosition;
    public PagerAdapter adapter;
    /**
     * Refilled in place by setImages so the adapter, which holds this list object, sees new paths.
     */
    public List<String> images = new ArrayList<>();
    public SafeHandler handler = new SafeHandler(this);
    public OnBannerItemClickListener bannerItemClickListener;

    public AutoViewPagerWithNum(Context context) {
        this(context, null);
    }

    public AutoViewPagerWithNum(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AutoViewPagerWithNum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        viewPager = new ViewPager(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);

        // A fixed 30x18dp box with centred 10sp white text, pinned 15dp from the right and 37dp
        // from the bottom. It is added after the pager, so it draws over the images.
        numView = new TextView(context);
        numView.setTextSize(10);
        numView.setTextColor(Color.WHITE);
        numView.setBackgroundResource(R.drawable.shape_solid_black30_50dp_corners_bg);
        numView.setGravity(Gravity.CENTER);
        LayoutParams numParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numParams.width = AutoSizeUtils.dp2px(context, 30);
        numParams.height = AutoSizeUtils.dp2px(context, 18);
        numParams.setMargins(0, 0, AutoSizeUtils.dp2px(this.context, 15), AutoSizeUtils.dp2px(this.context, 37));
        numParams.addRule(ALIGN_PARENT_BOTTOM);
        numParams.addRule(ALIGN_PARENT_RIGHT);
        numView.setLayoutParams(numParams);

        addView(viewPager);
        addView(numView);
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
                // With 3 paths and page 301 selected, 301 % 3 = 1, so the counter reads "2/3" and
                // the next tick targets page 302.
                setNum((currentPosition % images.size()) + 1 + "/" + images.size());
                // Clearing before queueing keeps a single tick pending, so a swipe does not add a
                // second one.
                handler.removeCallbacksAndMessages(null);
                currentPosition++;
                handler.sendEmptyMessageDelayed(101, 3000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private ImageView getImage() {
        return new ImageView(context);
    }

    private void setBannerImages(final List<String> images) {
        if (adapter == null) {
            adapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    // No paths give no pages and one path a single page. More paths give 10000
                    // pages mapped back by modulo, letting the pager move forward for a long time.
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
                    // Makes notifyDataSetChanged re-create every live page so it shows the
                    // refilled paths.
                    return POSITION_NONE;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    // The bare ImageView is itself the page and the key isViewFromObject compares
                    // by identity.
                    ImageView imageView = getImage();
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    String path = images.get(position % images.size());
                    // "-1" is one of the placeholders setImages adds for empty input; it shows the
                    // male_photo_defalut_bg mipmap. Every other path goes to ImageLoader.
                    if("-1".equals(path)){
                        imageView.setImageResource(R.mipmap.male_photo_defalut_bg);
                    }else{
                        ImageLoader.loadImage(container.getContext(), imageView, path);
                    }
                    imageView.setOnClickListener(v -> {
                        if (bannerItemClickListener != null) {
                            // Reports the path index: with 3 paths, page 301 reports 1.
                            bannerItemClickListener.onItemClick(position % images.size());
                        }
                    });
                    container.addView(imageView);
                    return imageView;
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

    private void setNum(String text) {
        numView.setText(text);
    }

    @Override
    public void handleMessage(Message msg) {
        // Wrapping at 9999 keeps the target within the 10000 pages. The next tick only comes from
        // onPageSelected, which does not fire when the pager is already on that page.
        if (currentPosition > 9999) {
            currentPosition = 0;
        }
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
        handler.removeCallbacksAndMessages(null);
    }

    public void setImages(List<String> images) {
        this.images.clear();
        this.images.addAll(images);
        //如果为空，设置默认头像
        if(this.images.isEmpty()){
            // The placeholder chosen depends on AccountManager.getGender(). Either way the list
            // holds exactly one entry, so there is one page and the counter reads "1/1".
            if(AccountManager.getGender()==2){
                this.images.add("");
            }else{
                this.images.add("-1");
            }
        }
        setBannerImages(this.images);
        // The counter starts at entry 1 because the pager is placed on page 0 and the first tick
        // lands on page size * 100, which also maps to entry 0.
        setNum("1/" + this.images.size());
        // Read from the argument, not this.images, so a placeholder-only list counts as 0 and
        // stops scrolling. With 3 paths, currentPosition becomes 300, and 300 % 3 = 0. From 100
        // paths up, the product passes 9999 and handleMessage wraps it to 0.
        int size = images.size();
        if (size >= 2) {
            viewPager.setCurrentItem(0);
            currentPosition = size * 100;
            startAutoScroll();
        } else {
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
