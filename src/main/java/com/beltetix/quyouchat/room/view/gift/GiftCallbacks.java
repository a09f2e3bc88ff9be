/*
 * Wraps a GiftSelectNumLayout in a focusable popup, passing the click listener straight to the
 * layout and the starting count on as its selected index.
 */
package com.beltetix.quyouchat.room.view.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** The popup that picks how many of a gift to send (GiftSelectNumLayout), shown above a view. */
public class GiftCallbacks extends PopupWindow {
    private final GiftSelectNumLayout layout;

    public interface OnItemClickListener {
        void onItemClick(int index, GiftSelectNumItemLayout item);
    }

    public GiftCallbacks(Context context, OnItemClickListener listener, int giftNum) {
        super(context);
        layout = new GiftSelectNumLayout(context);
        layout.setGiftOnItemClickListener(listener);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setGiftNum(giftNum);
    }

    /** Highlights the count chosen. */
    public void setGiftNum(int giftNum) {
        layout.setSelectIndex(giftNum);
    }

    public void showAt(View anchor) {
        // The layout is measured unconstrained since it isn't shown yet. showAsDropDown starts
        // below the anchor; moving up by anchor height plus layout height sets the popup's bottom
        // on the anchor's top: anchor 40, layout 200 gives a yoff of -240.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(anchor, 0, -anchor.getHeight() - layout.getMeasuredHeight());
    }
}
