/*
 * Drives a gift panel with three tabs (normal, noble and backpack) laid out as one continuous
 * ViewPager. Normal gifts, noble gifts and the first-charge status arrive through event observers,
 * while the backpack is fetched over HTTP. initGiftPage builds the pages only when both event
 * lists are non-empty and a backpack fetch has succeeded. It splits each source into pages,
 * concatenates them and records each tab's page range. Page swipes and tab clicks keep mGiftType,
 * tab styling, the first-charge entry and the indicator dots in step. Grid clicks are routed to
 * the listener method matching mGiftType. init must run first, because every handler uses views it
 * looks up.
 */
package com.netease.nim.uikit.business.session.module.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.Gift;
import com.beltetix.quyouchat.bean.http.BackpackGetResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.event.EventListener;
import com.beltetix.quyouchat.event.EventManager;
import com.beltetix.quyouchat.event.pay.PayProductEvent;
import com.beltetix.quyouchat.event.pay.PayRequest;
import com.beltetix.quyouchat.gift.GiftEvent;
import com.beltetix.quyouchat.gift.GiftService;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 礼物面板
 */
public class GiftPanel implements View.OnClickListener {


    /**
     * May be null; each click checks it before calling.
     */
    private OnItemClickListener onItemClickListener;
    private TextView giftMenu, nobleMenu, backpackMenu;
    private Context context;
    private View mChatFirstChargeView;      // 我要充值入口
    /**
     * True unless the last first-charge status was 2.
     */
    private boolean isFirstChargeShowFlag = false;
    private TextView mNobleOpenTv;
    private View mNobleOpenView;
    private ViewGroup giftIndicator;
    private ViewPager giftViewPager;
    /**
     * Also selects which OnItemClickListener method receives grid clicks.
     */
    private int mGiftType = 0;  // 0 普通礼物，  1  贵族礼物 ， 2 背包 礼物
    /**
     * Concatenated pages of all three tabs, cleared and refilled on every rebuild.
     */
    private List<List<Gift>> mGiftPageAdapterList = new ArrayList<>();
    private List<Gift> mNormalGifts = new ArrayList<>();
    private List<Gift> mNobleGifts = new ArrayList<>();
    private List<Gift> mBackPackGifts = new ArrayList<>();
    private int mNormalPageSize = 0, mNoblePageSize = 0, mBackPackPageSize = 0;
    // 分别记录各有哪些页
    private int[] normalPageRange = new int[2], noblePageRange = new int[2], backpagePageRange = new int[2];
    private GiftPagerAdapter mGiftPagerAdapter;
    /**
     * Set only by a successful backpack fetch. Since only updateBackpack() starts that fetch, no
     * pages are built until it has been called once and succeeded.
     */
    private boolean hasBackPageInit = false;

    private final EventListener<GiftEvent> mGiftObserver = this::onNormalGiftsReceived;
    private final EventListener<GiftEvent> mNobleObserver = this::onNobleGiftsReceived;
    private final EventListener<Integer> mFirstChargeObserver = this::onFirstChargeStatusChanged;

    /**
     * Replaces the gifts held. Pages are built only once all three sources are ready.
     */
    private void onNormalGiftsReceived(GiftEvent event) {
        mNormalGifts.clear();
        mNormalGifts.addAll(event.getGifts());
        initGiftPage();
    }

    /**
     * While the noble tab is active, visibility is left alone; the flag is applied by
     * showFirstChargeView on the next switch to the gift or backpack tab.
     */
    private void onFirstChargeStatusChanged(Integer status) {
        isFirstChargeShowFlag = status != 2;
        if (mGiftType == 1)
            return;
        if(isFirstChargeShowFlag)
            mChatFirstChargeView.setVisibility(View.VISIBLE);
        else
            mChatFirstChargeView.setVisibility(View.GONE);

    }

    /**
     * Rebuilds the pages first, then sets the open button text. The ext map must carry an Integer
     * "open_type" because it is unboxed: 1 shows 开通贵族 (open), 2 shows 续费贵族 (renew), and any other
     * value leaves the text unchanged.
     */
    private void onNobleGiftsReceived(GiftEvent event) {
        mNobleGifts.clear();
        mNobleGifts.addAll(event.getGifts());
        initGiftPage();
        int type = (Integer) event.getExt().get("open_type");
        if (type == 1) {
            //开通
            mNobleOpenTv.setText("开通贵族");
        } else if (type == 2) {
            //续费
            mNobleOpenTv.setText("续费贵族");
        }
    }

    /**
     * Posts the base parameters to /u/bag/get. Only result 1 replaces the backpack list (a null
     * data field leaves it empty), marks the backpack ready and rebuilds. Any other result shows
     * the response message and keeps the old list and flag.
     */
    private void getBackpackInfo() {
        HashMap<String, String> paramsMap = CommonUtils.getBaseParams();
        HttpClient.post(ApiUrls.getUrl("/u/bag/get"), paramsMap, new HttpCallback(
                BackpackGetResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() == 1) {
                    BackpackGetResponse backpackGetResponse = (BackpackGetResponse) response;
                    mBackPackGifts.clear();
                    if (backpackGetResponse.getData() != null) {
                        mBackPackGifts.addAll(backpackGetResponse.getData());
                    }
                    hasBackPageInit = true;
                    initGiftPage();
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }

    private void initGiftPage() {
        // If either event list is empty, the panel is never built, even after a successful
        // backpack fetch.
        if (mNormalGifts == null || mNormalGifts.size() == 0) return;

        if (mNobleGifts == null || mNobleGifts.size() == 0) return;

        if (!hasBackPageInit) return;

        // 每页 8 个礼物
        List<List<Gift>> normalPageGiftList = CommonUtils.splitList(8, mNormalGifts);
        List<List<Gift>> noblePageGiftList = CommonUtils.splitList(8, mNobleGifts);
        List<List<Gift>> backPageGiftList = CommonUtils.splitList(8, mBackPackGifts);


        // Safe to clear, because any earlier GiftPagerAdapter holds its own copy of the outer
        // list.
        mGiftPageAdapterList.clear();

        normalPageRange[0] = 0;
        mNormalPageSize = normalPageGiftList.size();
        normalPageRange[1] = mNormalPageSize;

        noblePageRange[0] = normalPageRange[1];
        mNoblePageSize = noblePageGiftList.size();
        noblePageRange[1] = normalPageRange[1] + mNoblePageSize;

        backpagePageRange[0] = noblePageRange[1];
        // An empty backpack still gets one empty page, so the backpack tab has a page to jump to
        // and a non-empty range.
        if (backPageGiftList.size() == 0) {
            backPageGiftList.add(new ArrayList<>());
            mBackPackPageSize  = 1;
        }else {
            mBackPackPageSize  = backPageGiftList.size();
        }
        backpagePageRange[1] = noblePageRange[1] + mBackPackPageSize;

        mGiftPageAdapterList.addAll(normalPageGiftList);
        mGiftPageAdapterList.addAll(noblePageGiftList);
        mGiftPageAdapterList.addAll(backPageGiftList);

        // A fresh adapter is made on each rebuild. Clicks are dispatched by the tab active at
        // click time, and the position passed on is the cell index within the clicked page's grid,
        // not an index into the full list.
        mGiftPagerAdapter = new GiftPagerAdapter(mGiftPageAdapterList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mGiftType == 0){
                    if (onItemClickListener != null)
                        onItemClickListener.onGiftItemClick(parent, view, position);
                }else if (mGiftType == 1){
                    if(onItemClickListener != null)
                        onItemClickListener.onNobleGiftItemClick(parent,view,position);
                }else if (mGiftType == 2){
                    if (onItemClickListener != null)
                        onItemClickListener.onBackPackItemClick(parent, view, position);
                }
            }
        });
        // The panel is reset to the gift tab with the normal tab's dots, matching the first page
        // shown after the adapter is set.
        giftViewPager.setAdapter(mGiftPagerAdapter);
        switchToGift();
        initPageListener(giftIndicator,mNormalPageSize);

    }

    /**
     * Earlier listeners are cleared so repeated rebuilds do not stack up page callbacks.
     */
    private void initPageListener(ViewGroup indicator,int pageSize) {
        giftViewPager.clearOnPageChangeListeners();
        giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page index is made relative to its tab for the dots. For example, with 3
                // normal pages, page 4 falls in the noble range [3,5) and lights noble dot 1.
                if (position >= normalPageRange[0] && position < normalPageRange[1]) {
                    switchToGift();
                    setIndicator(indicator,mNormalPageSize,position);
                } else if (position >= noblePageRange[0] && position < noblePageRange[1]) {
                    switchToNoble();
                    setIndicator(indicator,mNoblePageSize,position - mNormalPageSize);
                } else if (position >= backpagePageRange[0] && position < backpagePageRange[1]) {
                    switchToBackpack();
                    setIndicator(indicator,mBackPackPageSize,position - mNormalPageSize - mNoblePageSize);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Initial dots are drawn with the first dot highlighted.
        setIndicator(indicator,pageSize,0);
    }

    /**
     * Rebuilds all dots on every call. Dot i gets id i, only the dot at currentIndex is fully
     * opaque, and every dot after the first gets a 9dp left gap.
     */
    private void setIndicator(ViewGroup indicator,int pageSize,int currentIndex){
        indicator.removeAllViews();
        indicator.setVisibility(View.VISIBLE);
        for (int i = 0; i < pageSize; i++) {
            ImageView imagView = new ImageView(indicator.getContext());
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ScreenUtil.dip2px(5), ScreenUtil.dip2px(5));
            if (i != 0)
                params.leftMargin = ScreenUtil.dip2px(9);
            imagView.setLayoutParams(params);
            imagView.setId(i);
            imagView.setBackgroundResource(R.drawable.shape_oval_d8d8d8);

            if (i == currentIndex)
                imagView.setAlpha(1.0f);
            else
                imagView.setAlpha(0.3f);

            indicator.addView(imagView);
        }
    }

    private void showFirstChargeView() {
        if (isFirstChargeShowFlag)
            mChatFirstChargeView.setVisibility(View.VISIBLE);
        else
            mChatFirstChargeView.setVisibility(View.GONE);
    }

    /**
     * Each switch method sets mGiftType, makes the active tab 16sp and dark and the others 14sp
     * and grey, and shows the noble open button only on the noble tab.
     */
    private void switchToBackpack() {
        mGiftType = 2;
        giftMenu.setTextSize(14);
        giftMenu.setTextColor(context.getResources().getColor(R.color.gray_99));

        mNobleOpenView.setVisibility(View.GONE);
        nobleMenu.setTextSize(14);
        nobleMenu.setTextColor(context.getResources().getColor(R.color.gray_99));

        backpackMenu.setTextSize(16);
        backpackMenu.setTextColor(context.getResources().getColor(R.color.black_light_333333));

        showFirstChargeView();
    }

    private void switchToGift() {
        mGiftType = 0;
        giftMenu.setTextSize(16);
        giftMenu.setTextColor(context.getResources().getColor(R.color.black_light_333333));

        mNobleOpenView.setVisibility(View.GONE);
        nobleMenu.setTextSize(14);
        nobleMenu.setTextColor(context.getResources().getColor(R.color.gray_99));

        backpackMenu.setTextSize(14);
        backpackMenu.setTextColor(context.getResources().getColor(R.color.gray_99));

        showFirstChargeView();
    }

    private void switchToNoble() {
        mGiftType = 1;
        giftMenu.setTextSize(14);
        giftMenu.setTextColor(context.getResources().getColor(R.color.gray_99));

        mNobleOpenView.setVisibility(View.VISIBLE);
        nobleMenu.setTextSize(16);
        nobleMenu.setTextColor(context.getResources().getColor(R.color.black_light_333333));

        backpackMenu.setTextSize(14);
        backpackMenu.setTextColor(context.getResources().getColor(R.color.gray_99));

        // Unlike the other two tabs, the noble tab always hides the first-charge entry regardless
        // of the flag.
        mChatFirstChargeView.setVisibility(View.GONE);
    }

    /**
     * Views are looked up and the gift tab styled before anything else, since the observers and
     * handlers use these views. Observers are registered before the matching requests are sent.
     * The backpack is not fetched here; updateBackpack() does that.
     */
    public void init(Context context, View gift, OnItemClickListener listener) {

        this.context = context;
        onItemClickListener = listener;

        giftMenu = gift.findViewById(R.id.im_gift_menu);
        nobleMenu = gift.findViewById(R.id.im_noble_menu);
        backpackMenu = gift.findViewById(R.id.im_backpack_menu);

        nobleMenu.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        giftMenu.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        backpackMenu.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        giftViewPager = gift.findViewById(R.id.im_gift_bottom_viewPager);
        giftIndicator = gift.findViewById(R.id.im_gift_bottom_indicator);

        mNobleOpenView = gift.findViewById(R.id.im_open_noble);
        mNobleOpenTv = gift.findViewById(R.id.im_open_noble_tv);
        // Opens the noble page using the context passed to init.
        mNobleOpenView.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            // 开通贵族
            Navigator.openNoblePage(context);
        }));

        mChatFirstChargeView = gift.findViewById(R.id.chat_first_charge);
        mChatFirstChargeView.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            // 去到我的充值页面
            Navigator.openRechargePage(context);
        }));
        switchToGift();

        EventManager.get(GiftService.class).observeGifts(mGiftObserver, true);

        EventManager.get(GiftService.class).observeNobleGifts(mNobleObserver, true);

        EventManager.get(PayProductEvent.class).observeFirstChargeStatus(mFirstChargeObserver, true);

        EventManager.get(PayRequest.class).requestFirstChargeStatus();

        EventManager.get(GiftService.class).requestGifts();

        EventManager.get(GiftService.class).requestNobleGifts();
    }

    /**
     * Switches tab styling, then jumps to that tab's first page. Before pages are built, all
     * ranges are [0,0), so every tab jumps to page 0.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.im_gift_menu) {
            switchToGift();
            giftViewPager.setCurrentItem(normalPageRange[0]);
        } else if (id == R.id.im_backpack_menu) {
            switchToBackpack();
            giftViewPager.setCurrentItem(backpagePageRange[0]);
        } else if (id == R.id.im_noble_menu) {
            switchToNoble();
            giftViewPager.setCurrentItem(noblePageRange[0]);
        }
    }

    /**
     * Refetches the backpack and, on success, rebuilds every page and returns the panel to the
     * gift tab.
     */
    public void updateBackpack() {
        getBackpackInfo();
    }

    /**
     * Sets the matching gift's count to change rather than adding to it, then stops at the first
     * match. Every backpack entry is cast to BackpackGet. Only the grid currently on screen is
     * told to redraw, and mGiftPagerAdapter must already exist, so the pages must have been built.
     */
    public void updateBackpack(int giftId, int change) {
        for (Gift gift : mBackPackGifts) {
            BackpackGetResponse.BackpackGet backpackGift = (BackpackGetResponse.BackpackGet) gift;
            if (backpackGift.getId() == giftId) {
                backpackGift.setNum(change);
                ((BaseAdapter) ((GridView) mGiftPagerAdapter.getPrimaryItem()).getAdapter()).notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * One callback per tab. position is the cell index within the clicked page's GridView, and
     * that page's index is in the parent's tag.
     */
    public interface OnItemClickListener {
        void onGiftItemClick(AdapterView<?> parent, View view, int position);

        void onNobleGiftItemClick(AdapterView<?> parent, View view, int position);

        void onBackPackItemClick(AdapterView<?> parent, View view, int position);
    }


}
