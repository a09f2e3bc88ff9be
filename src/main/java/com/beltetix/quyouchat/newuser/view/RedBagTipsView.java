/*
 * A tip badge that inflates its own icon and text layout and restyles itself from RedBagStyle
 * objects. Each show method builds an anonymous RedBagStyle holding a colour, background, label
 * and icon, then hands it to applyStyle, which pushes those values onto the views. The
 * red_bag_style XML attribute picks the first look during construction, and any later show call
 * replaces it.
 */
package com.beltetix.quyouchat.newuser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.R;

public class RedBagTipsView extends LinearLayout {

    private TextView titleText;
    private ImageView iconView;

    public RedBagTipsView(Context context) {
        // The shorter constructors chain to the three-argument one, so inflation and styling
        // happen on every creation path.
        this(context, null);
    }

    public RedBagTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedBagTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout's children to this view, which is why
        // the findViewById lookups right after can find the text and icon.
        LayoutInflater.from(context).inflate(R.layout.view_red_bag_tips, this);
        titleText = findViewById(R.id.view_red_bag_tips_text);
        iconView = findViewById(R.id.view_red_bag_tips_icon);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RedBagTipsView);
        // The value defaults to 1, so a view declared without red_bag_style gets the default look;
        // the TypedArray is recycled at once because only this one value is read.
        int style = array.getInteger(R.styleable.RedBagTipsView_red_bag_style, 1);
        array.recycle();

        // Only 1 and 2 are handled; any other value leaves the inflated layout unstyled until a
        // show method or applyStyle is called.
        switch (style) {
            case 1:
                showDefaultStyle();
                break;
            case 2:
                showFindMatchStyle();
                break;
        }
    }

    public void showDefaultStyle() {
        RedBagStyle style = new RedBagStyle() {

            @Override
            public int getTextColor() {
                return Color.parseColor("#F5222D");
            }

            @Override
            public int getBackgroundRes() {
                return R.drawable.shape_rect_edit_redbag;
            }

            @Override
            public String getText() {
                return "领红包";
            }

            @Override
            public int getIconRes() {
                // The icon is not fixed here but delegated to RedBagStyleUtil, which receives this
                // style object itself.
                return RedBagStyleUtil.getDefaultIconRes(this);
            }
        };

        applyStyle(style);
    }

    /**
     * The text parameter is final so the anonymous style can capture it; it is read once, when
     * applyStyle calls getText.
     */
    public void showTipsText(final String text) {
        RedBagStyle style = new RedBagStyle() {
            @Override
            public int getTextColor() {
                return Color.parseColor("#FF3939");
            }

            @Override
            public String getText() {
                return text;
            }

            @Override
            public int getBackgroundRes() {
                return R.drawable.shape_rect_conrners_ffd3e4;
            }

            @Override
            public int getIconRes() {
                return RedBagStyleUtil.getDefaultIconRes(this);
            }
        };

        applyStyle(style);
    }

    public void showFindMatchStyle() {
        RedBagStyle style = new RedBagStyle() {

            @Override
            public int getTextColor() {
                return Color.parseColor("#F5222D");
            }

            @Override
            public int getBackgroundRes() {
                return R.drawable.shape_rect_find_match_redbag;
            }

            @Override
            public String getText() {
                return "领红包";
            }

            @Override
            public int getIconRes() {
                return RedBagStyleUtil.getDefaultIconRes(this);
            }
        };

        applyStyle(style);
    }

    public void showMineStyle() {
        RedBagStyle style = new RedBagStyle() {

            @Override
            public int getTextColor() {
                return Color.parseColor("#FFFFFF");
            }

            @Override
            public int getBackgroundRes() {
                return R.drawable.shape_rect_redbag_mine;
            }

            @Override
            public int getIconRes() {
                // Unlike the other styles, this one returns a fixed icon instead of asking
                // RedBagStyleUtil.
                return R.drawable.icon_home_find_match_redbag_mine;
            }

            @Override
            public String getText() {
                return "领红包";
            }
        };

        applyStyle(style);
    }

    public void applyStyle(RedBagStyle style) {
        // A null style is ignored and the current look stays; otherwise each getter is called
        // once, background first.
        if (style != null) {
            setBackgroundResource(style.getBackgroundRes());
            titleText.setTextColor(style.getTextColor());
            titleText.setText(style.getText());
            iconView.setImageResource(style.getIconRes());
        }
    }
}
