/*
 * An overlay view that shows a text message and takes itself out of the window when its close
 * control is tapped. The inflated layout supplies the text view and the close button. setMsg
 * changes the text, and closing removes the view from the WindowManager and clears the reference
 * that AVChatManager holds.
 */
package com.beltetix.quyouchat.agora.avchat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;
import com.tendcloud.dot.DotOnclickListener;

/**
 * 音视频通话时的小悬浮窗
 */
public class AVChatHuatiFloatView extends RelativeLayout {
	private TextView contentView;

	/**
	 * Removes this view through the application context's WindowManager rather than the view's own
	 * context, then clears the manager's reference. Any exception is logged rather than rethrown,
	 * for example the one removeView raises when the view is not attached.
	 */
	private OnClickListener closeListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				WindowManager windowManager = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
				if (windowManager != null) {
					windowManager.removeView(AVChatHuatiFloatView.this);
				}
				AVChatManager.getInstance().setHuatiFloatView(null);
			} catch (Exception e) {
				Logger.getInstance().logException(e);
			}
		}
	};

	public AVChatHuatiFloatView(Context context) {
		super(context);
		initView(context);
	}

	public AVChatHuatiFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public AVChatHuatiFloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.avchat_huati_layout, this);

		contentView = findViewById(R.id.chatting_huati_content);

        findViewById(R.id.chatting_huati_close).setOnClickListener(DotOnclickListener.getDotOnclickListener(closeListener));
	}

	/**
	 * Null or empty text is ignored, so the previous message stays on screen.
	 */
	public void setMsg(String str) {
	    if (!TextUtils.isEmpty(str) && contentView != null) {
            contentView.setText(str);
        }
    }
}
