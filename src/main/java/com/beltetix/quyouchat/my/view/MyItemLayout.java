package com.beltetix.quyouchat.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.R;

/**
 * One row of the my/settings lists: a title on the left, then a tips text, a right content text
 * and a right image (an arrow or a switch). The title and image may come from the layout.
 */
public class MyItemLayout extends LinearLayout {

    private final TextView titleView;
    private final TextView tipsView;
    private final TextView rightContentView;
    private final ImageView rightImg;

    public MyItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_my_item, this, true);
        titleView = findViewById(R.id.my_item_title);
        tipsView = findViewById(R.id.my_item_tips);
        rightContentView = findViewById(R.id.my_item_right_content);
        rightImg = findViewById(R.id.my_item_right_img);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyItemLayout);
        titleView.setText(a.getString(R.styleable.MyItemLayout_itemTitle));
        Drawable img = a.getDrawable(R.styleable.MyItemLayout_itemRightImg);
        if (img != null) {
            rightImg.setImageDrawable(img);
        }
        a.recycle();
    }

    public void setTextTitle(String title) {
        titleView.setText(title);
    }

    public void setTextRightContent(String content) {
        rightContentView.setText(content);
    }

    /** Shows the tips text (hidden when empty) and gives the right image the visibility. */
    public void setRightTips(int imgVisibility, String tips) {
        tipsView.setText(tips);
        tipsView.setVisibility(TextUtils.isEmpty(tips) ? GONE : VISIBLE);
        rightImg.setVisibility(imgVisibility);
    }

    public void setRightImg(Drawable drawable) {
        rightImg.setImageDrawable(drawable);
    }

    public void setRightImgClick(View.OnClickListener listener) {
        rightImg.setOnClickListener(listener);
    }
}
