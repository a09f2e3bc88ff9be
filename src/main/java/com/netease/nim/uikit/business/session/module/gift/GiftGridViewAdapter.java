/*
 * Binds one page's list of Gift items to grid cells. Each cell shows an image, a name, a price or
 * count line, and an optional tag whose look comes either from a colour string or from a numbered
 * background code. Backpack entries (BackpackGet) show their own picture and an "×count" line.
 * Other gifts show the gift URL and a coin amount whose suffix depends on the effect code. Cells
 * are recycled, with their child views cached in a Holder stored in the view's tag.
 */
package com.netease.nim.uikit.business.session.module.gift;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.Gift;
import com.beltetix.quyouchat.bean.http.BackpackGetResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * GridView 礼物数据适配器
 */

public class GiftGridViewAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so in-place changes to these Gift objects appear after
     * notifyDataSetChanged, as GiftPanel.updateBackpack relies on.
     */
    private List<Gift> baseActions;

    private Context context;

    public GiftGridViewAdapter(Context context,List<Gift> baseActions) {
        this.context = context;
        this.baseActions = baseActions;
    }

    @Override
    public int getCount() {
        return baseActions.size();
    }

    @Override
    public Object getItem(int position) {
        return baseActions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A new cell is inflated only when nothing can be recycled; a recycled cell reuses the
        // Holder from its tag. Inflating with a null parent means the root's layout_ attributes in
        // the XML are not applied.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.nim_gift_item_layout,null);
            holder = new Holder();
            holder.giftImg = convertView.findViewById(R.id.gift_img);
            holder.giftNameText = convertView.findViewById(R.id.gift_name);
            holder.giftEnergyText = convertView.findViewById(R.id.gift_energy);
            holder.giftTagText = convertView.findViewById(R.id.gift_tag);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        Gift baseGift = baseActions.get(position);

        String gifUrl = null;

        // Every branch sets the tag's visibility explicitly, because a recycled cell may still
        // carry the state of the gift it showed before.
        if (!TextUtils.isEmpty(baseGift.getUnit_name())) {
            holder.giftTagText.setVisibility(View.VISIBLE);
            holder.giftTagText.setText(baseGift.getUnit_name());

            // A non-empty colour string takes precedence over the bg code and always gives white
            // text.
            if (!TextUtils.isEmpty(baseGift.getColor())) {

                Drawable drawable = CommonUtils.createShapeDrawable(baseGift.getColor(), 0, 5, 0, 5);

                holder.giftTagText.setPadding(DensityUtil.dp2px(5.0F),DensityUtil.dp2px(1.0F),
                        DensityUtil.dp2px(5.0F),DensityUtil.dp2px(1.0F));
                holder.giftTagText.setBackground(drawable);
                holder.giftTagText.setTextColor(Color.WHITE);
            } else {
                // bg values 1 to 4 pick a background drawable and text colour (1 and 4 white, 2
                // and 3 black). Any other value hides the tag even though a unit name exists.
                if (baseGift.getBg() == 1) {
                    holder.giftTagText.setBackgroundResource(R.drawable.room_gift_tag1);
                    holder.giftTagText.setTextColor(Color.WHITE);
                } else if (baseGift.getBg() == 2) {
                    holder.giftTagText.setBackgroundResource(R.drawable.room_gift_tag2);
                    holder.giftTagText.setTextColor(Color.BLACK);
                } else if (baseGift.getBg() == 3) {
                    holder.giftTagText.setBackgroundResource(R.drawable.room_gift_tag3);
                    holder.giftTagText.setTextColor(Color.BLACK);
                } else if (baseGift.getBg() == 4) {
                    holder.giftTagText.setBackgroundResource(R.drawable.room_gift_tag4);
                    holder.giftTagText.setTextColor(Color.WHITE);
                } else {
                    holder.giftTagText.setVisibility(View.GONE);
                }
            }

        } else {
            holder.giftTagText.setVisibility(View.GONE);
        }

        holder.giftNameText.setText(baseGift.getName());

        // Backpack items are a Gift subclass and carry their own picture and count instead of a
        // price.
        if (baseGift instanceof BackpackGetResponse.BackpackGet) {
            BackpackGetResponse.BackpackGet backpackGet = (BackpackGetResponse.BackpackGet) baseGift;
            gifUrl = backpackGet.getPic();
            // For example, a count of 3 shows "×3".
            holder.giftEnergyText.setText(String.valueOf("×" + backpackGet.getNum()));
        } else {
            gifUrl = baseGift.getGiftUrl();
            // Effect 0 appends 金币 (gold coins) and effect 1 appends 银币 (silver coins), so coin 100
            // with effect 0 shows "100金币". Any other effect clears the text, which also wipes a
            // recycled cell's old value.
            if (baseGift.getEffect() == 0) {
                holder.giftEnergyText.setText(String.valueOf(baseGift.getCoin() + "金币"));
            } else if (baseGift.getEffect() == 1) {
                holder.giftEnergyText.setText(String.valueOf(baseGift.getCoin() + "银币"));
            } else {
                holder.giftEnergyText.setText("");
            }
        }
        // With no URL the loader shows the transparent placeholder.
        ImageLoader.loadImage(holder.giftImg,gifUrl,R.color.transparent);
        return convertView;
    }

    /**
     * Caches the four child views of one cell so findViewById runs only when a cell is first
     * inflated.
     */
    class Holder{
        SimpleDraweeView giftImg;
        TextView giftNameText;
        TextView giftEnergyText;
        TextView giftTagText;
    }

}
