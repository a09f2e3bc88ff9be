/*
 * Single entry of the gift count picker: shows a number and an optional tip over a background
 * image and switches between a highlighted and a plain look. init reads the count and the tip from
 * XML attributes, inflates its child layout into itself and fills the texts. The parent picker
 * then calls setSelect or setSelectNone on it.
 */
package com.beltetix.quyouchat.room.view.gift;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StyleableIds;

public class GiftSelectNumItemLayout extends LinearLayout {

  private ImageView bgImage;
  private TextView numText;
  private TextView tipsText;
  private Context context;

  /**
   * Count from the giftNum attribute, default 1, or 0 when built without attributes; setNumText
   * changes only the shown text and not this value, so getGiftNum keeps returning the XML value.
   */
  private int giftNum;
  private String tips;

  public GiftSelectNumItemLayout(Context context) {
    super(context);

    init(context, null);
  }

  public GiftSelectNumItemLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(context, attrs);
  }

  public GiftSelectNumItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    this.context = context;

    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.GiftSelectNum);
      giftNum = typedArray.getInteger(StyleableIds.GiftSelectNum_giftNum, 1);
      tips = typedArray.getString(StyleableIds.GiftSelectNum_giftTips);
      typedArray.getBoolean(StyleableIds.GiftSelectNum_giftTop, false);
      typedArray.getBoolean(StyleableIds.GiftSelectNum_giftBottom, false);

      typedArray.recycle();
    }

    // Attaches the inflated children to this view, so the lookups below must run after it and
    // before setNumText and setTipsText use those fields.
    View view = LayoutInflater.from(context).inflate(LayoutRes.gift_select_num_item_layout, this, true);
    bgImage = view.findViewById(IdRes.gift_select_num_item_bg);
    numText = view.findViewById(IdRes.gift_select_num_item_num);
    tipsText = view.findViewById(IdRes.gift_select_num_item_tips);

    setNumText(giftNum);
    setTipsText(tips);
  }

  public int getGiftNum() {
    return giftNum;
  }

  public void setNumText(int num) {
    numText.setText(num + "");
  }

  public void setBgType(boolean top, boolean bottom) {

  }

  public void setSelect(boolean top, boolean bottom) {
    numText.setTextColor(context.getResources().getColor(ColorRes.black));
    tipsText.setTextColor(context.getResources().getColor(ColorRes.black));

    // Picks the corner rounding by position: both flags for a lone item, top for the first of a
    // column, bottom for the last, and a square fill for those in between.
    if (top && bottom) {
      bgImage.setImageResource(DrawableRes.shape_rect_corners_5_ffeb45);
    } else if (top) {
      bgImage.setImageResource(DrawableRes.shape_rect_corners_5_ffeb45_top);
    } else if (bottom) {
      bgImage.setImageResource(DrawableRes.shape_rect_corners_5_ffeb45_bottom);
    } else {
      bgImage.setImageResource(ColorRes.color_ffeb45);
    }
  }

  public void setSelectNone() {
    numText.setTextColor(context.getResources().getColor(ColorRes.gray_99));
    tipsText.setTextColor(context.getResources().getColor(ColorRes.gray_99));
    bgImage.setImageResource(ColorRes.transparent_background);
  }

  public void setTipsText(String tips) {
    // Null or empty tips leave the current text untouched, so this can't clear a tip.
    if (!TextUtils.isEmpty(tips)) {
      tipsText.setText(tips);
    }
  }
}
