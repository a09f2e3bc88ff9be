/*
 * A four-tab bottom bar that tracks one selected position and reports taps to listeners. A tap
 * goes through onClick and isReselected. Tapping the tab that is already selected reports a double
 * click and changes nothing. Any other tab goes to selectItem, which records the position, clears
 * every tab's selected and bold state, notifies the check listener, and then highlights the chosen
 * tab. Tabs can be hidden, shown or relabelled by position, and separate calls drive the unread
 * count and a dot view.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.meldatra.flower.R;

public class BottomBar extends FrameLayout implements View.OnClickListener {

    public OnCheckListener checkListener;
    public OnDoubleClickListener doubleClickListener;

    /**
     * -1 means nothing is selected yet, so the first tap on any tab counts as a new selection, not
     * a reselection.
     */
    public int checkedPos = -1;

    /**
     * Icons and labels are addressed by positions 0 to 3; selectItem sets the chosen tab's views
     * to selected and makes its label fake bold.
     */
    public ImageView tabIcon0;
    public ImageView tabIcon1;
    public ImageView tabIcon2;
    public ImageView tabIcon3;

    public TextView tabText0;
    public TextView tabText1;
    public TextView tabText2;
    public TextView tabText3;

    public TextView unreadNumView;

    public View mineTabDot;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.widget_bottom_bar, this);

        initViews();
    }

    private void initViews() {
        findViewById(R.id.ll_item_0).setOnClickListener(this);
        findViewById(R.id.ll_item_1).setOnClickListener(this);
        findViewById(R.id.ll_item_2).setOnClickListener(this);
        findViewById(R.id.ll_item_3).setOnClickListener(this);

        tabIcon0 = findViewById(R.id.iv_icon_0);
        tabIcon1 = findViewById(R.id.iv_icon_1);
        tabIcon2 = findViewById(R.id.iv_icon_2);
        tabIcon3 = findViewById(R.id.iv_icon_3);

        tabText0 = findViewById(R.id.tv_tab_0);
        tabText1 = findViewById(R.id.tv_tab_1);
        tabText2 = findViewById(R.id.tv_tab_2);
        tabText3 = findViewById(R.id.tv_tab_3);

        // The only unread badge; setUnreadNum3 checks it for null before use.
        unreadNumView = findViewById(R.id.tv_unread_num_2);
        mineTabDot = findViewById(R.id.v_mine_tab_dot);
    }

    /**
     * When position is already checked, it tells the double-click listener (if one is set) and
     * returns true without changing the selection, and the caller stops there.
     */
    private boolean isReselected(int position) {
        if (checkedPos == position) {
            if (doubleClickListener != null) {
                doubleClickListener.onDoubleClick(position);
            }
            return true;
        }
        return false;
    }

    /**
     * Clears all four tabs, so only the newly chosen tab is highlighted after selectItem,
     * whichever tab was highlighted before.
     */
    private void resetSelection() {
        tabIcon0.setSelected(false);
        tabIcon1.setSelected(false);
        tabIcon2.setSelected(false);
        tabIcon3.setSelected(false);

        tabText0.setSelected(false);
        tabText0.getPaint().setFakeBoldText(false);
        tabText1.setSelected(false);
        tabText1.getPaint().setFakeBoldText(false);
        tabText2.setSelected(false);
        tabText2.getPaint().setFakeBoldText(false);
        tabText3.setSelected(false);
        tabText3.getPaint().setFakeBoldText(false);
    }

    public int getCurrentCheckPos() {
        return checkedPos;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_item_0:
                if (isReselected(0)) return;
                selectItem(0);
                break;
            case R.id.ll_item_1:
                if (isReselected(1)) return;
                selectItem(1);
                break;
            case R.id.ll_item_2:
                if (isReselected(2)) return;
                selectItem(2);
                break;
            case R.id.ll_item_3:
                if (isReselected(3)) return;
                selectItem(3);
                break;
            default:
                break;
        }
    }

    /**
     * Positions outside 0 to 3 are ignored. Hiding a tab does not change checkedPos, so a hidden
     * tab can stay the selected one.
     */
    public void setItemGone(int position) {
        switch (position) {
            case 0:
                findViewById(R.id.ll_item_0).setVisibility(GONE);
                break;
            case 1:
                findViewById(R.id.ll_item_1).setVisibility(GONE);
                break;
            case 2:
                findViewById(R.id.ll_item_2).setVisibility(GONE);
                break;
            case 3:
                findViewById(R.id.ll_item_3).setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors setItemGone and likewise ignores positions outside 0 to 3.
     */
    public void setItemVisible(int position) {
        switch (position) {
            case 0:
                findViewById(R.id.ll_item_0).setVisibility(VISIBLE);
                break;
            case 1:
                findViewById(R.id.ll_item_1).setVisibility(VISIBLE);
                break;
            case 2:
                findViewById(R.id.ll_item_2).setVisibility(VISIBLE);
                break;
            case 3:
                findViewById(R.id.ll_item_3).setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setMineTabDotVisibility(int visibility) {
        mineTabDot.setVisibility(visibility);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        checkListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        doubleClickListener = listener;
    }

    /**
     * Always notifies the check listener; selectItem(position, false) changes the highlight
     * without a callback.
     */
    public void selectItem(int position) {
        selectItem(position, true);
    }

    public void selectItem(int position, boolean notify) {
        // checkedPos is set before the listener runs, so getCurrentCheckPos inside onChecked
        // already returns the new position. The tab highlight is applied only after the callback
        // returns.
        checkedPos = position;
        resetSelection();
        if (checkListener != null && notify) {
            checkListener.onChecked(position);
        }
        // A position outside 0 to 3 is still stored in checkedPos but leaves every tab
        // unhighlighted.
        switch (position) {
            case 0:
                tabIcon0.setSelected(true);
                tabText0.setSelected(true);
                tabText0.getPaint().setFakeBoldText(true);
                break;
            case 1:
                tabIcon1.setSelected(true);
                tabText1.setSelected(true);
                tabText1.getPaint().setFakeBoldText(true);
                break;
            case 2:
                tabIcon2.setSelected(true);
                tabText2.setSelected(true);
                tabText2.getPaint().setFakeBoldText(true);
                break;
            case 3:
                tabIcon3.setSelected(true);
                tabText3.setSelected(true);
                tabText3.getPaint().setFakeBoldText(true);
                break;
        }
    }

    /**
     * Takes a string resource id; positions outside 0 to 3 are ignored.
     */
    public void setItemText(int position, @StringRes int recId) {
        switch (position) {
            case 0:
                tabText0.setText(recId);
                break;
            case 1:
                tabText1.setText(recId);
                break;
            case 2:
                tabText2.setText(recId);
                break;
            case 3:
                tabText3.setText(recId);
                break;
        }
    }

    /**
     * Zero or negative counts hide the badge, and counts over 99 show as 99+. For example, 150
     * reads 99+ and 42 reads 42.
     */
    public void setUnreadNum3(int num) {
        if (unreadNumView != null) {
            unreadNumView.setVisibility(num > 0 ? VISIBLE : GONE);
            unreadNumView.setText(num > 99 ? "99+" : String.valueOf(num));
        }
    }

    public interface OnCheckListener {

        void onChecked(int position);
    }

    public interface OnDoubleClickListener {

        void onDoubleClick(int position);
    }
}
