/*
 * Outer pager of gift tabs. Every tab except the last holds an inner pager of gift grids, and the
 * last holds a backpack layout with its own pager and empty views. setup must run first to build
 * the tabs; setGifts then splits a tab's gifts into pages of eight and stores each page's adapter
 * in pageAdapters by tab. Taps go through selectGift, which tracks one selection as tab, page and
 * index: the first tap selects a gift and a later tap sends it via handleGiftClick. The shared
 * page indicator follows the current tab's page count and inner page.
 */
package com.beltetix.quyouchat.gift.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.view.PagePointNew;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.AppRecyclerView;
import com.beltetix.quyouchat.base.ui.view.viewpager.SmoothViewPager;
import com.beltetix.quyouchat.bean.Gift;
import com.beltetix.quyouchat.bean.http.BackpackGetResponse;
import com.beltetix.quyouchat.giftpanel.base.GiftBackpackCallback;
import com.beltetix.quyouchat.module.gift.GiftListType;
import com.beltetix.quyouchat.room.view.gift.GiftConfirmDialog;
import com.beltetix.quyouchat.room.view.gift.GiftDialogs;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.stat.Analytics;
import com.beltetix.quyouchat.util.event.param.EventKeys;
import com.beltetix.quyouchat.util.event.param.EventParams;
import com.beltetix.quyouchat.common.ui.adapter.BottomPagerAdapter;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftViewPager extends ViewPager {

    private Context context;
    private View emptyView;
    private PagePointNew pagePoint;
    private List<View> pages;
    private List<Integer> tabCounts = new ArrayList<>();
    private GiftBackpackCallback giftCallback;
    /**
     * Stays 0 until setup sets it to the last tab.
     */
    private int backpackTab = 0;
    private int currentTab;
    /**
     * These three selection fields start at 0, 0, 0, which matches the first gift of tab 0 that
     * setGifts preselects.
     */
    private int selectedGroup = 0;
    private int selectedPage = 0;
    private int selectedIndex = 0;
    /**
     * For each tab, one adapter per inner page in page order. The whole list is replaced each time
     * setGifts runs for that tab.
     */
    private final HashMap<Integer, List<GiftItemAdapter2>> pageAdapters = new HashMap<>();
    /**
     * Keeps each inner pager's indicator listener so setGifts can remove the old one before adding
     * a new one.
     */
    private final HashMap<Integer, OnPageChangeListener> pageListeners = new HashMap<>();

    private ViewPager backpackPager;

    public GiftViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private ViewPager getPagerAt(int position) {
        // The backpack tab's own page is a layout, so its inner pager is returned instead. An
        // index past the last tab gives null.
        if (position == backpackTab) {
            return backpackPager;
        } else if (position >= pages.size()) {
            return null;
        } else {
            return (ViewPager) pages.get(position);
        }
    }

    private void onEmptyButtonClick(View view) {
        giftCallback.onBackpackEmptyClick();
    }

    private void onGiftItemClick(int tab, int page, BaseQuickAdapter adapter, View view, int position) {
        selectGift(tab, page, position);
    }

    /**
     * 赠送礼物；背包中非普通礼物或需价格提示时返回 true。
     */
    private boolean handleGiftClick(final Gift gift) {
        if (gift == null) {
            return false;
        }

        boolean needConfirm = false;
        // Backpack gifts are sent at once with no price check; the result is true unless bag_type
        // is 0.
        if (gift instanceof BackpackGetResponse.BackpackGet) {
            // 背包礼物直接赠送。
            needConfirm = ((BackpackGetResponse.BackpackGet) gift).getBag_type() != 0;
            dispatchGift(gift);
        } else {
            int num = giftCallback.getGiftNum();
            // The price covers the chosen quantity; for example, 10 coins times 99 gives 990.
            final int price = gift.getCoin() * num;
            GiftDialogs.GiftDialogResult result = GiftDialogs.checkPrice(
                    getContext(),
                    giftCallback.getListType() == GiftListType.IM.getValue(),
                    price
            );

            if (result.isHighPrice()) {
                // When confirmation is needed, the gift is sent only from the dialog callback, not
                // here.
                if (result.shouldConfirm()) {
                    // 弹出二次确认
                    new GiftConfirmDialog(getContext(), result.shouldConfirm(), gift.getName(), num, gift.getCoin(),
                            allSession -> confirmGiftUse(gift, allSession)).show();
                } else {
                    dispatchGift(gift);
                }
                // Both high-price paths return true, so selectGift keeps the gift in the selected
                // state instead of the sending state.
                needConfirm = true;
            } else {
                dispatchGift(gift);
            }
        }

        return needConfirm;
    }

    private void confirmGiftUse(Gift gift, boolean allSession) {
        // Choosing to skip for the whole session is stored through GiftDialogs for the current
        // list type, IM or live, before the gift is sent.
        if (allSession) {
            GiftDialogs.setSkipConfirm(getContext(), giftCallback.getListType() == GiftListType.IM.getValue());
        }
        dispatchGift(gift);
    }

    private void dispatchGift(Gift gift) {
        // Sending is silently dropped while no callback is set.
        if (giftCallback != null) {
            giftCallback.sendGift(gift);
        }
    }

    private int mapOperatingType(int type) {
        int target;
        // Maps a gift's state to its next one on a tap: 0 becomes 1 (selected), 1 or 2 becomes 2
        // (send), and any other value becomes 0.
        switch (type) {
            case 0:
                target = 1;
                break;
            case 1:
            case 2:
                target = 2;
                break;
            default:
                target = 0;
                break;
        }
        return target;
    }

    private void selectGift(int group, int page, int index) {
        // When the selection moves, the previously selected item is reset through the adapter
        // found from the stored tab and page.
        if (group != selectedGroup || page != selectedPage || index != selectedIndex) {
            // 重置之前选中项的状态。
            List<GiftItemAdapter2> adapters = pageAdapters.get(selectedGroup);
            if (adapters != null && adapters.size() != 0) {
                GiftItemAdapter2 adapter = adapters.get(selectedPage);
                adapter.resetOperating(selectedIndex);
            }
        }

        List<GiftItemAdapter2> adapters = pageAdapters.get(group);
        if (adapters != null && adapters.size() != 0) {
            GiftItemAdapter2 adapter = adapters.get(page);
            Gift gift = adapter.getItem(index);
            int oldType = gift.getOperating_type();
            // A first tap selects the gift and reports it. A tap on a gift already selected or
            // sending tries to send it, and a mapped value of 0 leaves the gift's state unchanged.
            int newType = mapOperatingType(oldType);
            if (newType == 1) {
                gift.setOperating_type(newType);
                if (giftCallback != null) {
                    giftCallback.onGiftSelected(gift);
                }
            } else if (newType == 2) {
                // If handleGiftClick returns true (a backpack gift with a non-zero bag type, or a
                // high price), the state drops from 2 back to 1. Otherwise it stays 2 and an
                // analytics event is logged with source, id and name.
                if (handleGiftClick(gift)) {
                    // 退回选中状态。
                    newType--;
                } else {
                    // 记录连击赠送点击。
                    Analytics.onEvent("连击赠送按钮点击", EventParams.build(
                            giftCallback.getListType() == GiftListType.IM.getValue() ? EventKeys.SOURCE_IM : EventKeys.SOURCE_LIVE,
                            gift.getGiftid() + "",
                            gift.getName()
                    ));
                }
                gift.setOperating_type(newType);
            }
            adapter.notifyItemChanged(index);
        }

        selectedGroup = group;
        selectedPage = page;
        selectedIndex = index;
    }

    public void setup(GiftBackpackCallback callback) {
        giftCallback = callback;
        // The tab count and the indicator come from the callback. setGifts and setSelectTab rely
        // on pages, pagePoint and giftCallback being set here.
        pagePoint = giftCallback.getPagePoint();
        final int total = giftCallback.getTabCount();
        pages = new ArrayList<>(total);
        for (int i = 0; i < total; i++) {
            // Every tab but the last gets an empty, full-size inner pager that setGifts fills
            // later.
            if (i < total - 1) {
                ViewGroup view = new SmoothViewPager(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                pages.add(view);
            } else {
                // 最后一页为背包。
                backpackTab = i;
                View view = LayoutInflater.from(context).inflate(LayoutRes.dialog_gift_backpack, null, false);
                backpackPager = view.findViewById(IdRes.dialog_gift_backpack_pager);

                // IM lists use their own empty view. Live lists use a different one, with a button
                // that forwards to onBackpackEmptyClick.
                if (giftCallback.getListType() == GiftListType.IM.getValue()) {
                    emptyView = view.findViewById(IdRes.dialog_gift_backpack_empty_im);
                } else {
                    emptyView = view.findViewById(IdRes.dialog_gift_backpack_empty_live);
                    View emptyBtnView = view.findViewById(IdRes.live_backpack_pager_empty_btn);
                    emptyBtnView.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> onEmptyButtonClick(v)));
                }
                pages.add(view);
            }
            // Each tab's page count starts at 0 until setGifts fills it.
            tabCounts.add(i, 0);
        }
        setAdapter(new BottomPagerAdapter(pages));
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        currentTab = 0;
    }

    public void deselectCurrent() {
        // Calls startOperating on the stored selection's item; nothing happens if that tab has no
        // adapters.
        List<GiftItemAdapter2> adapters = pageAdapters.get(selectedGroup);
        if (adapters != null && adapters.size() > 0) {
            GiftItemAdapter2 adapter = adapters.get(selectedPage);
            adapter.startOperating(selectedIndex);
        }
    }

    public int getBackpackPosition() {
        return backpackTab;
    }

    /**
     * 只改数量，不动其它逻辑。
     *
     * @param giftId id
     * @param num    数量
     */
    public void updateGiftNum(int giftId, int num) {
        // Only touches the page currently shown in the backpack pager, and only the first gift
        // there with that id. Every item on that page is cast as a backpack gift.
        BottomPagerAdapter bottomPagerAdapter = (BottomPagerAdapter) backpackPager.getAdapter();
        if (bottomPagerAdapter == null) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) bottomPagerAdapter.getPrimaryItem();
        if (recyclerView == null) {
            return;
        }
        GiftItemAdapter2 adapter = (GiftItemAdapter2) recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        List<Gift> gifts = adapter.getData();
        for (int i = 0; i < gifts.size(); i++) {
            BackpackGetResponse.BackpackGet backpackGet = (BackpackGetResponse.BackpackGet) gifts.get(i);
            if (backpackGet.getId() == giftId) {
                backpackGet.setNum(num);
                // The new count is stored either way, but the row is redrawn only for bag_type 1.
                if (backpackGet.getBag_type() == 1) {
                    adapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    public void setGifts(int tab, List<? extends Gift> items) {
        items = CommonUtils.safeList(items);

        // 背包页不是 ViewPager。
        boolean isPager = pages.get(tab) instanceof ViewPager;

        // Only the backpack page fails the pager check, since all other tabs hold inner pagers.
        // Whether any items arrived decides if its pager or its empty view is shown.
        if (!isPager) {
            // 背包。
            if (items.size() > 0) {
                backpackPager.setVisibility(VISIBLE);
                emptyView.setVisibility(GONE);
            } else {
                backpackPager.setVisibility(GONE);
                emptyView.setVisibility(VISIBLE);
            }
        }

        // 默认选取第一项。
        if (tab == 0 && !items.isEmpty()) {
            // The first gift of tab 0 is marked selected and reported every time that tab's gifts
            // are set.
            Gift gift = items.get(0);
            gift.setOperating_type(1);
            giftCallback.onGiftSelected(gift);
        }

        ViewPager viewPager = getPagerAt(tab);
        int pageCount = 0;
        if (viewPager != null) {
            // Ceiling of size over 8; for example, 17 gifts give 24 / 8 = 3 pages holding 8, 8 and
            // 1. With 4 columns, a full page is two rows.
            pageCount = items == null ? 0 : (items.size() + 8 - 1) / 8;
            ArrayList<View> pageViews = new ArrayList<>();
            List<GiftItemAdapter2> adapters = new ArrayList<>();
            for (int i = 0; i < pageCount; i++) {
                AppRecyclerView recyclerView = new AppRecyclerView(context);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                List<Gift> subItems = new ArrayList<>();
                final int limit = Math.min((i + 1) * 8, items.size());
                for (int j = i * 8; j < limit; j++) {
                    subItems.add(items.get(j));
                }
                GiftItemAdapter2 adapter = new GiftItemAdapter2(subItems, giftCallback.getListType());
                int finalTab = tab;
                int finalI = i;
                // The tab and page are captured per adapter, so a tap reaches selectGift with its
                // full position.
                adapter.setOnItemClickListener((quickAdapter, view, position) -> onGiftItemClick(finalTab, finalI, quickAdapter, view, position));
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.left = DensityUtil.dp2px(3);
                        outRect.right = DensityUtil.dp2px(3);
                        outRect.top = DensityUtil.dp2px(3);
                        outRect.bottom = DensityUtil.dp2px(3);
                    }
                });
                adapters.add(adapter);
                recyclerView.setAdapter(adapter);
                // On tab 0, each non-empty page plays a scale animation on its first item 400 ms
                // after it is built.
                if (tab == 0 && adapter.getItemCount() > 0) {
                    recyclerView.postDelayed(() -> adapter.playScaleAnimationAt(0), 400);
                }
                pageViews.add(recyclerView);
            }

            pageAdapters.put(tab, adapters);

            // Setting the offscreen limit to the page count keeps all of this tab's pages
            // instantiated.
            viewPager.setOffscreenPageLimit(pageCount);
            viewPager.setAdapter(new BottomPagerAdapter(pageViews));
            // The earlier listener for this tab is removed first, so indicator listeners don't
            // pile up across repeated setGifts calls.
            viewPager.removeOnPageChangeListener(pageListeners.get(tab));
            OnPageChangeListener pageListener = new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    pagePoint.setSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            viewPager.addOnPageChangeListener(pageListener);
            pageListeners.put(tab, pageListener);
            tabCounts.set(tab, pageCount);
        }
        // The indicator's count changes only when the tab being filled is the one on screen.
        if (currentTab == tab) {
            pagePoint.setPageCount(pageCount);
        }
    }

    void setSelectTab(int position) {
        // Reselecting the current tab does nothing. Otherwise the indicator takes that tab's page
        // count and the inner pager's current page, and landing on the backpack tab notifies the
        // callback.
        if (position != currentTab) {
            currentTab = position;
            pagePoint.setPageCount(tabCounts.get(position));
            ViewPager pager = getPagerAt(position);
            if (pager != null) {
                int currentItem = pager.getCurrentItem();
                pagePoint.setSelected(currentItem);
            }
            if (position == backpackTab) {
                giftCallback.onBackpackSelected();
            }
        }
    }
}
