/*
 * Shows a chat "more" menu with five rows: blacklist, recharge rules, clear chat history, the
 * other user's profile, and cancel. initView finds the five text views and gives each one a
 * DotOnclickListener built around this object. onClick reports PULL_BACK (0), RECHARGE_RULE (1),
 * CLEAR_CHAT_HISTORY (2) or HOME_PAGE (3) to OnMoreItemClickListener and then dismisses the popup.
 * Cancel only dismisses. A touch released above the menu's root container also closes the popup.
 */
package com.netease.nim.uikit.popuwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.tendcloud.dot.DotOnclickListener;

public class MoreActivePopuWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * 加入黑名单
     */
    public static final int PULL_BACK = 0;

    /**
     * 充值规则
     */
    public static final int RECHARGE_RULE = PULL_BACK + 1;

    /**
     * 清除聊天记录
     */
    public static final int CLEAR_CHAT_HISTORY = RECHARGE_RULE + 1;

    /**
     * 对方资料
     */
    public static final int HOME_PAGE = CLEAR_CHAT_HISTORY + 1;
    private View rootView;
    private TextView tvPullBlack;
    private TextView tvRechargeRule;
    private TextView tvClearRecord;
    private TextView tvUserinfo;
    private TextView tvCancel;
    /**
     * Public and also settable through the setter; while it is null, every row tap only dismisses
     * the popup.
     */
    public OnMoreItemClickListener onMoreItemClickListener;

    // TalkingData 无埋点插件自动添加的标记字段
    int _talking_data_codeless_plugin_modified;

    public MoreActivePopuWindow(Context context) {
        rootView = LayoutInflater.from(context).inflate(LayoutRes.more_active_popuwindow_layout, null);
        setContentView(rootView);
        initView(rootView);
        // A touch lifted at a y above the top of more_active_popu_root closes the popup, the same
        // rule the message menu uses. All touch events are consumed.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = rootView.findViewById(IdRes.more_active_popu_root).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Each row gets its own DotOnclickListener built around this object, so every tap ends in
     * onClick.
     */
    private void initView(View rootView) {
        tvPullBlack = ((TextView) rootView.findViewById(IdRes.tv_pull_back));
        tvRechargeRule = ((TextView) rootView.findViewById(IdRes.tv_recharge_rule));
        tvClearRecord = ((TextView) rootView.findViewById(IdRes.tv_clear_chat_record));
        tvUserinfo = ((TextView) rootView.findViewById(IdRes.tv_touser_info));
        tvCancel = ((TextView) rootView.findViewById(IdRes.tv_cancel));
        tvPullBlack.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        tvRechargeRule.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        tvClearRecord.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        tvUserinfo.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        tvCancel.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    @Override
    public void onClick(View v) {
        // In each branch the listener is notified first and the popup is dismissed afterwards, so
        // the callback runs while the popup is still showing.
        if (v.getId() == IdRes.tv_pull_back) {
            if (onMoreItemClickListener != null) {
                onMoreItemClickListener.click(PULL_BACK);
            }
            dismiss();
        } else if (v.getId() == IdRes.tv_recharge_rule) {
            if (onMoreItemClickListener != null) {
                onMoreItemClickListener.click(RECHARGE_RULE);
            }
            dismiss();
        } else if (v.getId() == IdRes.tv_clear_chat_record) {
            if (onMoreItemClickListener != null) {
                onMoreItemClickListener.click(CLEAR_CHAT_HISTORY);
            }
            dismiss();
        } else if (v.getId() == IdRes.tv_touser_info) {
            if (onMoreItemClickListener != null) {
                onMoreItemClickListener.click(HOME_PAGE);
            }
            dismiss();
        } else if (v.getId() == IdRes.tv_cancel) {
            // Cancel sends no code to the listener.
            dismiss();
        }
    }

    public void setOnMoreItemClickListener(OnMoreItemClickListener onMoreItemClickListener) {
        this.onMoreItemClickListener = onMoreItemClickListener;
    }

    public interface OnMoreItemClickListener {
        /**
         * callBackType is one of the four constants declared above.
         */
        void click(int callBackType);
    }
}
