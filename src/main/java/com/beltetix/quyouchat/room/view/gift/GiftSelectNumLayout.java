/*
 * Column of ten count entries that reports clicks by index and highlights the entry matching a
 * chosen count. initViews looks up the ten entries from the inflated layout. Both other methods
 * loop over all of them, so every id must resolve to an entry.
 */
package com.beltetix.quyouchat.room.view.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.tendcloud.dot.DotOnclickListener;

public class GiftSelectNumLayout extends LinearLayout {

  private GiftSelectNumItemLayout[] items = new GiftSelectNumItemLayout[10];

  public GiftSelectNumLayout(Context context) {
    super(context);
    initViews(context);
  }

  public GiftSelectNumLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    initViews(context);
  }

  public GiftSelectNumLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initViews(context);
  }

  private void initViews(Context context) {
    View view = LayoutInflater.from(context).inflate(LayoutRes.gift_select_num_layout, this, true);

    items[0] = view.findViewById(IdRes.gift_select_num1);
    items[1] = view.findViewById(IdRes.gift_select_num2);
    items[2] = view.findViewById(IdRes.gift_select_num3);
    items[3] = view.findViewById(IdRes.gift_select_num4);
    items[4] = view.findViewById(IdRes.gift_select_num5);
    items[5] = view.findViewById(IdRes.gift_select_num6);
    items[6] = view.findViewById(IdRes.gift_select_num7);
    items[7] = view.findViewById(IdRes.gift_select_num8);
    items[8] = view.findViewById(IdRes.gift_select_num9);
    items[9] = view.findViewById(IdRes.gift_select_num10);
  }

  public void setGiftOnItemClickListener(final GiftCallbacks.OnItemClickListener listener) {
    for (int i=0; i<items.length; i++) {
      // Copy of the loop index for the inner class, so each click reports its own position 0 to 9
      // together with that entry.
      final int i2 = i;
      items[i].setOnClickListener(DotOnclickListener.getDotOnclickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {

          listener.onItemClick(i2, items[i2]);
        }
      }));
    }
  }

  /**
   * Matches by gift count, not by position: every entry whose count equals num is highlighted,
   * with a rounded top for the first and a rounded bottom for the last, and all others are
   * cleared; a count that no entry has clears them all.
   */
  public void setSelectIndex(int num) {

    for (int i=0; i<items.length; i++) {
      if (items[i].getGiftNum() == num) {
        items[i].setSelect(i == 0, i == items.length-1);
      } else {
        items[i].setSelectNone();
      }
    }
  }
}
