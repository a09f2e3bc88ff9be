/*
 * One prize cell in a treasure result. The constructors inflate the layout and cache an SVGA view,
 * an icon, a name and a count. setData maps an award's type to its icon and label and shows its
 * quantity. getSvga exposes the animation view to callers; this class never loads anything into
 * it.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.AwardVo;

import e.y.a.m.GiftResUtils;

public class TreasureItemView extends FrameLayout {

    public SVGAImageView svgaView;
    public ImageView iconView;
    public TextView nameView;
    public TextView numView;

    public TreasureItemView(@NonNull Context context) {
        this(context, null);
    }

    public TreasureItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as defStyleAttr, so every constructor path runs initView once.
        this(context, attrs, -1);
    }

    public TreasureItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        inflate(context, R.layout.treasure_item_view, this);

        svgaView = findViewById(R.id.svga);
        iconView = findViewById(R.id.iv_treasure_icon);
        nameView = findViewById(R.id.tv_treasure_name);
        numView = findViewById(R.id.tv_treasure_num);
    }

    public SVGAImageView getSvga() {
        return this.svgaView;
    }

    public void setData(AwardVo awardVo) {
        // Award types 0 to 5 each pick an icon and name. Only type 1 uses per-award data: a gift
        // icon looked up by giftId and the award's own name. Any other type leaves the previous
        // icon and name and updates only the count.
        switch (awardVo.getAwardType()) {
            case 0:
                iconView.setImageResource(R.mipmap.grab_treasure_lucky_card_icon);
                nameView.setText(R.string.lucky_card);
                break;
            case 1:
                iconView.setImageResource(GiftResUtils.getGiftIcon(awardVo.getGiftId()));
                nameView.setText(awardVo.getAwardName());
                break;
            case 2:
                iconView.setImageResource(R.mipmap.grab_treasure_diamond_icon);
                nameView.setText(R.string.diamond);
                break;
            case 3:
                iconView.setImageResource(R.mipmap.video_card_icon);
                nameView.setText(R.string.video_card);
                break;
            case 4:
                iconView.setImageResource(R.mipmap.grab_treasure_chat_card_icon);
                nameView.setText(R.string.im_chat_card);
                break;
            case 5:
                iconView.setImageResource(R.mipmap.audio_card_icon);
                nameView.setText(R.string.audio_card);
                break;
        }

        // The count is set for every award, including types that matched no case above.
        numView.setText(String.valueOf(awardVo.getNum()));
    }

}
