/*
 * Empty or error placeholder that inflates an icon, an optional title, a message and an optional
 * button into itself, then fills them from an EmptyState in bindData.
 */
package com.beltetix.quyouchat.base.ui.view.smartrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.tendcloud.dot.DotOnclickListener;

public class EmptyLayoutView extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private TextView buttonView;

    public EmptyLayoutView(Context context) {
        this(context, null);
    }

    public EmptyLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(LayoutRes.view_empty_layout, this);
        iconView = findViewById(IdRes.empty_layout_icon);
        titleView = findViewById(IdRes.empty_layout_text_title);
        contentView = findViewById(IdRes.empty_layout_text);
        buttonView = findViewById(IdRes.empty_layout_btn);
    }

    /**
     * Can be called again with another state; each view is reset from the new data except the
     * button listener.
     */
    public void bindData(EmptyState data) {
        int iconRes = data.getIconRes();
        iconView.setImageResource(iconRes);

        String title = data.getTitle();
        // An empty or null title hides the title view so it takes no space; a later non-empty
        // title shows it again.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        }

        String info = data.getContent();
        // Content is set without a check, so an empty string leaves the message view blank but
        // visible.
        contentView.setText(info);

        String buttonStr = data.getButtonText();
        if (!TextUtils.isEmpty(buttonStr)) {
            buttonView.setVisibility(VISIBLE);
            buttonView.setText(buttonStr);
            OnClickListener listener = data.getButtonClickListener();
            // With no listener, the button stays visible, and any listener from an earlier bind
            // remains attached.
            if (listener != null) {
                buttonView.setOnClickListener(DotOnclickListener.getDotOnclickListener(listener));
            }
        } else {
            buttonView.setVisibility(GONE);
        }
    }
}
