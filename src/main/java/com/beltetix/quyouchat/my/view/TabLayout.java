package com.beltetix.quyouchat.my.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs with an indicator line under the selected one that follows a pager's
 * scrolling; tapping a tab reports it to the callback.
 */
public class TabLayout extends FrameLayout {

    public interface OnSelectedCallBack {
        void onSelected(int position);
    }

    private final LinearLayout row;
    private final View indicator;
    private final SparseArray<String> titles = new SparseArray<>();
    private int tabWidth;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.parseColor("#ff5676");
    private int selected;
    private OnSelectedCallBack callBack;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicator = new View(context);
        indicator.setBackgroundColor(selectedColor);
        addView(indicator, new LayoutParams(0, 6, Gravity.BOTTOM));
    }

    public void setNormalColor(int color) {
        normalColor = color;
    }

    /** Each tab's width; fixed: the indicator is as wide as the tab (else half of it, centred). */
    public void setTabWidth(int width, boolean fixed) {
        tabWidth = width;
        indicator.getLayoutParams().width = fixed ? width : width / 2;
    }

    public void addTab(int position, String title) {
        titles.put(position, title);
    }

    /** Makes the tabs added so far, in their order. */
    public void buildTabs() {
        row.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            int position = titles.keyAt(i);
            TextView tab = new TextView(getContext());
            tab.setText(titles.valueAt(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                selectTab(position);
                if (callBack != null) {
                    callBack.onSelected(position);
                }
            });
            row.addView(tab, new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        selectTab(selected);
    }

    public void selectTab(int position) {
        selected = position;
        for (int i = 0; i < row.getChildCount(); i++) {
            ((TextView) row.getChildAt(i)).setTextColor(i == position ? selectedColor : normalColor);
        }
        scrollIndicator(position, 0);
    }

    /** Places the indicator between tab position and the next one, offset (0 to 1) of the way. */
    public void scrollIndicator(int position, float offset) {
        int width = indicator.getLayoutParams().width;
        indicator.setTranslationX(tabWidth * (position + offset) + (tabWidth - width) / 2f);
    }

    public void setOnSelectedCallBack(OnSelectedCallBack callBack) {
        this.callBack = callBack;
    }
}
