/*
 * Vertical, centred pair of labels: a bold 18 sp number above a 14 sp caption, with colours and
 * caption text read from XML. The constructor must read the attributes before initViews, which
 * copies them into the new text views. setData later replaces only the number text.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meldatra.flower.R;

import app.shared.common.util.NumberFormatUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MineNumNatureView extends LinearLayout {
    public TextView numView;
    public TextView natureView;

    public int natureTextRes;
    public int numColor;
    public int natureColor;

    public MineNumNatureView(Context context) {
        this(context, null);
    }

    public MineNumNatureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MineNumNatureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MineNumNatureView);
        // Index 1 is the caption, 2 the number colour and 0 the caption colour; both colours
        // default to white.
        natureTextRes = array.getResourceId(1, R.string.friend);
        numColor = array.getColor(2, Color.WHITE);
        natureColor = array.getColor(0, Color.WHITE);
        array.recycle();

        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        //num
        numView = new TextView(context);
        numView.setTextSize(18f);
        numView.setTextColor(numColor);
        numView.getPaint().setFakeBoldText(true);
        // Shows 0 until setData is called.
        numView.setText("0");
        LayoutParams numParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(numView, numParams);
        //nature
        natureView = new TextView(context);
        natureView.setTextSize(14f);
        natureView.setTextColor(natureColor);
        natureView.setText(natureTextRes);
        LayoutParams natureParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        natureParams.topMargin = AutoSizeUtils.dp2px(context, 2f);
        addView(natureView, natureParams);
    }

    /**
     * The display text is whatever NumberFormatUtils.formatNumber returns, not the raw count.
     */
    public void setData(int num) {
        // String.valueOf on a String value resolves to the Object overload, so a null result would
        // be shown as the text null.
        String formatCount = NumberFormatUtils.formatNumber(num);
        numView.setText(String.valueOf(formatCount));
    }
}
