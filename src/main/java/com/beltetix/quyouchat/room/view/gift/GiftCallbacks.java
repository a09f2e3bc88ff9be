package com.beltetix.quyouchat.room.view.gift;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** The gift count picker, popped up over the count label of a gift sheet. */
public class GiftCallbacks extends PopupWindow {
    private final GiftSelectNumLayout layout;

    public GiftCallbacks(Context context, OnItemClickListener listener, int giftNum) {
        super(new GiftSelectNumLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        layout = (GiftSelectNumLayout) getContentView();
        layout.setGiftOnItemClickListener(listener);
        setGiftNum(giftNum);
    }

    /** Marks the chosen count. */
    public void setGiftNum(int num) {
        layout.setSelectIndex(num);
    }

    /** Opens above the anchor, its right edge on the anchor's. */
    public void showAt(View anchor) {
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(anchor, anchor.getWidth() - layout.getMeasuredWidth(),
                -anchor.getHeight() - layout.getMeasuredHeight(), Gravity.START);
    }

    public interface OnItemClickListener {
        void onItemClick(int index, GiftSelectNumItemLayout item);
    }
}
