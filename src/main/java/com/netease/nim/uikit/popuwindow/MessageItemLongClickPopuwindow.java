/*
 * Shows a long-press menu for a chat message with copy, delete and more actions. The constructor
 * inflates the layout and makes this object the click handler of all three items. onClick maps the
 * tapped view's id to ITEM_COPY (0), ITEM_DELETE (1) or ITEM_MORE (2) and passes that code to the
 * registered OnMessagePopuClickListener. Item taps never close the popup. A touch released above
 * the item container does close it.
 */
package com.netease.nim.uikit.popuwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;

public class MessageItemLongClickPopuwindow extends BasePopupWindow implements View.OnClickListener {
    /**
     * Codes passed to click(): copy is 0, delete is 1 and more is 2.
     */
    public static final int ITEM_COPY = 0;
    public static final int ITEM_DELETE = ITEM_COPY + 1;
    public static final int ITEM_MORE = ITEM_DELETE + 1;
    private View rootView;
    private View copy;
    private View delete;
    private View more;
    public OnMessagePopuClickListener onMessagePopuClickListener;

    public MessageItemLongClickPopuwindow(Context context) {
        rootView = LayoutInflater.from(context).inflate(LayoutRes.message_item_long_click_popu_layout, null);
        setContentView(rootView);
        copy = rootView.findViewById(IdRes.message_long_click_puopu_item_copy);
        delete = rootView.findViewById(IdRes.message_long_click_puopu_item_delete);
        more = rootView.findViewById(IdRes.message_long_click_puopu_item_more);
        copy.setOnClickListener(this);
        delete.setOnClickListener(this);
        more.setOnClickListener(this);
        // When a touch lifts above the top of the item container, the popup closes. For example,
        // with the container top at 300, a release at y 120 dismisses it and a release at 350 does
        // not. Returning true consumes every touch event.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = rootView.findViewById(IdRes.message_long_click_puopu_item_container).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // No animation, no background drawable, and a size that wraps its content.
        setAnimationStyle(0);
        setBackgroundDrawable(null);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // If no listener is set the tap is ignored, and in every case the popup stays open.
        if (v.getId() == IdRes.message_long_click_puopu_item_copy) {
            if (onMessagePopuClickListener != null) {
                onMessagePopuClickListener.click(ITEM_COPY);
            }
        } else if (v.getId() == IdRes.message_long_click_puopu_item_delete) {
            if (onMessagePopuClickListener != null) {
                onMessagePopuClickListener.click(ITEM_DELETE);
            }
        } else if (v.getId() == IdRes.message_long_click_puopu_item_more) {
            if (onMessagePopuClickListener != null) {
                onMessagePopuClickListener.click(ITEM_MORE);
            }
        }
    }

    public void setOnMessagePopuClickListener(OnMessagePopuClickListener onMessagePopuClickListener) {
        this.onMessagePopuClickListener = onMessagePopuClickListener;
    }

    public interface OnMessagePopuClickListener {
        void click(int type);
    }
}
