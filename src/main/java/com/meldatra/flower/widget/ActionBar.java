/*
 * Builds an app bar whose layout is picked by an integer mode. initViews clears the frame and
 * inflates one of six layouts, then looks up the optional title, icons, text button, bottom line
 * and back view. It then sizes the status-bar strip and forwards taps to one OnBarClickListener.
 * The constructors run initViews while mode is still MODE_NONE, so a new bar shows only its
 * status-bar strip until setMode is called. Each setter checks its view for null because some
 * layouts lack that view.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.meldatra.flower.R;

import com.meldatra.flower.util.ResourceUtils;

import me.jessyan.autosize.utils.ScreenUtils;

public class ActionBar extends FrameLayout {

    /**
     * Callbacks for the four tappable areas; each can fire only if the inflated layout contains
     * that area.
     */
    public interface OnBarClickListener {

        void onLeftIconClick();

        void onRightIconClick();

        void onRtxtClick();

        void onTitleClick();
    }

    public static final int MODE_NONE = -1;
    public static final int MODE_JUST_TITLE = 0;
    public static final int MODE_TITLE_AND_BACK = 1;
    public static final int MODE_LEFT_TITLE_RTXT = 2;
    public static final int MODE_LEFT_TITLE_RIGHT = 3;
    public static final int MODE_WEBVIEW = 4;

    /**
     * Must exist in every layout, since adjustStatusBar uses it without a null check.
     */
    public View statusBarView;
    public OnBarClickListener barClickListener;
    /**
     * Read only by initViews; values other than the five listed modes fall to the status-bar-only
     * layout.
     */
    public int mode = MODE_NONE;

    public TextView titleView;

    public RelativeLayout leftHolder;
    public ImageView leftIcon;

    public TextView rtxtView;

    public View botLine;

    public RelativeLayout rightHolder;
    public ImageView rightIcon;

    public BackView backView;
    public RelativeLayout barHolder;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Clears the previous bar so that setMode swaps layouts instead of stacking them.
        removeAllViews();

        View barView;
        switch (mode) {
            case MODE_JUST_TITLE:
                barView =
                        View.inflate(getContext(), R.layout.widget_action_bar_just_title, null);
                break;
            case MODE_TITLE_AND_BACK:
                barView =
                        View.inflate(getContext(), R.layout.widget_action_bar_title_and_back, null);
                break;
            case MODE_LEFT_TITLE_RTXT:
                barView =
                        View.inflate(getContext(), R.layout.widget_action_bar_left_title_rtxt, null);
                break;
            case MODE_LEFT_TITLE_RIGHT:
                barView =
                        View.inflate(getContext(), R.layout.widget_action_bar_left_title_right, null);
                break;
            case MODE_WEBVIEW:
                barView =
                        View.inflate(getContext(), R.layout.widget_action_bar_webview, null);
                break;
            default:
                barView =
                        View.inflate(getContext(), R.layout.widget_action_bar_just_status_bar, null);
                break;
        }

        // Each lookup returns null when the chosen layout lacks that view, and the public setters
        // then do nothing for that view.
        statusBarView = barView.findViewById(R.id.v_status_bar);
        barHolder = (RelativeLayout) barView.findViewById(R.id.rl_bar_holder);
        if (barHolder != null) {
            barHolder.setOnClickListener(v -> {
                // consume clicks so they do not reach the views below the bar
            });
        }

        titleView = (TextView) barView.findViewById(com.funnychat.mask.R.id.tv_title);

        leftHolder = (RelativeLayout) barView.findViewById(com.funnychat.mask.R.id.rl_left);
        leftIcon = (ImageView) barView.findViewById(R.id.iv_left_icon);

        rtxtView = (TextView) barView.findViewById(R.id.tv_rtxt);

        botLine = barView.findViewById(R.id.v_bot_line);

        rightHolder = (RelativeLayout) barView.findViewById(com.funnychat.mask.R.id.rl_right);
        rightIcon = (ImageView) barView.findViewById(R.id.iv_right_icon);

        backView = (BackView) barView.findViewById(R.id.bv_back);

        // Status-bar sizing needs statusBarView from the lookups above, and clicks are bound only
        // after every lookup so that each holder present gets a listener.
        adjustStatusBar();
        bindClickListeners();

        // The bar is attached only after it is fully set up; it was inflated with a null parent,
        // so its root layout attributes are not applied and addView supplies its params.
        addView(barView);
    }

    /**
     * On KitKat and newer the strip is shown with the status-bar height reported by ScreenUtils;
     * on older versions it is hidden. The cast requires the strip's parent in every layout to be a
     * LinearLayout.
     */
    private void adjustStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarView.setVisibility(VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            lp.height = ScreenUtils.getStatusBarHeight();
            statusBarView.setLayoutParams(lp);
        } else {
            statusBarView.setVisibility(GONE);
        }
    }

    /**
     * Each lambda reads barClickListener when tapped, not when bound, so setOnBarClickListener
     * works before or after setMode, and a null listener turns taps into no-ops. Left and right
     * taps are taken on the holders rather than on the icons.
     */
    private void bindClickListeners() {
        if (leftHolder != null) {
            leftHolder.setOnClickListener(v -> {
                if (barClickListener != null) {
                    barClickListener.onLeftIconClick();
                }
            });
        }

        if (rtxtView != null) {
            rtxtView.setOnClickListener(v -> {
                if (barClickListener != null) {
                    barClickListener.onRtxtClick();
                }
            });
        }

        if (titleView != null) {
            titleView.setOnClickListener(v -> {
                if (barClickListener != null) {
                    barClickListener.onTitleClick();
                }
            });
        }

        if (rightHolder != null) {
            rightHolder.setOnClickListener(v -> {
                if (barClickListener != null) {
                    barClickListener.onRightIconClick();
                }
            });
        }

    }

    /**
     * Alpha and the three channels go to Color.argb, so each is 0 to 255. For example, (128, 255,
     * 0, 0) paints both the status strip and the bar half-transparent red, so the two areas keep
     * the same color.
     */
    public void setBarColorArgb(int alpha, int color1, int color2, int color3) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(Color.argb(alpha, color1, color2, color3));
        }
        if (barHolder != null) {
            barHolder.setBackgroundColor(Color.argb(alpha, color1, color2, color3));
        }
    }

    public View getRightIcon() {
        return rightIcon;
    }

    /**
     * Returns null, not an empty string, when the current layout has no title.
     */
    public String getTitle() {
        if (titleView != null) {
            return titleView.getText().toString();
        } else {
            return null;
        }
    }

    /**
     * Takes a color resource id, which ResourceUtils resolves.
     */
    public void setBotLineColor(@ColorRes int color) {
        if (botLine != null) {
            botLine.setBackgroundColor(ResourceUtils.getColor(color));
        }
    }

    public void setBotLineVisibility(int visibility) {
        if (botLine != null) {
            botLine.setVisibility(visibility);
        }
    }

    public void setLeftIcon(int iconRes) {
        if (leftIcon != null) {
            leftIcon.setImageResource(iconRes);
        }
    }

    /**
     * Rebuilds the whole bar. Text, colors and icons set earlier are lost because they lived on
     * the discarded views, while the click listener survives because it is a field.
     */
    public void setMode(int mode) {
        this.mode = mode;
        initViews();
    }

    /**
     * colorRes is a resource id; setMainColorByColor below takes a color value that is already
     * resolved.
     */
    public void setMainColor(int colorRes) {
        int color = ResourceUtils.getColor(colorRes);
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
        if (barHolder != null) {
            barHolder.setBackgroundColor(color);
        }
    }

    public void setMainColorByColor(int color) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
        if (barHolder != null) {
            barHolder.setBackgroundColor(color);
        }
    }

    public void setOnBarClickListener(OnBarClickListener barClickListener) {
        this.barClickListener = barClickListener;
    }

    /**
     * Resolves the string resource, then delegates, so both overloads share the null check.
     */
    public void setRTxt(int resInt) {
        this.setRTxt(ResourceUtils.getString(resInt));
    }

    public void setRTxt(String txt) {
        if (rtxtView != null) {
            rtxtView.setText(txt);
        }
    }

    public void setRightIcon(int iconRes) {
        if (rightIcon != null) {
            rightIcon.setImageResource(iconRes);
        }
    }

    public void setRightIconVisibility(int visibility) {
        if (rightIcon != null) {
            rightIcon.setVisibility(visibility);
        }
    }

    /**
     * Expects a color resource id; setRtxtColorByColor takes a packed color instead.
     */
    public void setRtxtColor(int color) {
        if (rtxtView != null) {
            rtxtView.setTextColor(ResourceUtils.getColor(color));
        }
    }

    public void setRtxtColorByColor(int color) {
        if (rtxtView != null) {
            rtxtView.setTextColor(color);
        }
    }

    public void setTitle(int title) {
        setTitle(ResourceUtils.getString(title));
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Alpha from 0 to 1, applied to the title view only, so the bar background keeps its color.
     */
    public void setTitleAlpha(float alpha) {
        if (titleView != null) {
            titleView.setAlpha(alpha);
        }
    }

    /**
     * color is a resource id, which ResourceUtils resolves.
     */
    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(ResourceUtils.getColor(color));
        }
    }

    public void setTitleColorByColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public void setTitleVisibility(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
    }

    /**
     * Has an effect only when the current layout includes a back view; the color is passed
     * unchanged to BackView.setColor.
     */
    public void setWebBackColor(int color) {
        if (backView != null) {
            backView.setColor(color);
        }
    }

}
