/*
 * Floating window content that hosts the view supplied by LiveMatchManager, adds a close button
 * that stops matching, and lets the user drag it or tap it. The owner must pass the window's
 * WindowManager.LayoutParams through setLayoutParams before the first drag, because onTouchEvent
 * moves the window by rewriting those params' x and y. Touch handling records the press point,
 * moves the window on each move event, and on release treats a near-stationary gesture as a tap
 * that opens the match screen. Screen y values are reduced by the status bar height, which is read
 * once and cached.
 */
package com.beltetix.quyouchat.mission.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.luck.picture.lib.tools.DoubleUtils;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.live.match.LiveMatchManager;
import com.tendcloud.dot.DotOnclickListener;

import java.lang.reflect.Field;

/*************************************************************************************************
 **女生视频内容
 *************************************************************************************************/

public class GirlVideoMatchFloatingView extends RelativeLayout {
    
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    
    private FrameLayout parentLayout;
    private ImageView closeButton;
    
    /**
     * Zero means not yet computed; getStatusBarHeight retries the lookup whenever it is still
     * zero.
     */
    private int statusBarHeightCache;
    /**
     * Press position inside this view, subtracted from the finger's screen position so the window
     * keeps the same offset under the finger.
     */
    private float downX;
    private float downY;
    /**
     * Latest finger position on screen, with y reduced by the status bar height.
     */
    private float touchRawX;
    private float touchRawY;
    /**
     * Screen position at press, compared with the last touch position on release to tell a tap
     * from a drag.
     */
    private float downRawX;
    private float downRawY;
    
    public GirlVideoMatchFloatingView(Context context) {
        super(context);
        init(context);
    }
    
    public GirlVideoMatchFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    
    public GirlVideoMatchFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    /**
     * The three constructors all end here, so the close handler and the hosted float view are set
     * up however the view is created.
     */
    private void init(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.girl_video_match_floating_window, this);
        
        parentLayout = findViewById(R.id.girl_video_match_float_window_parent);
        closeButton = findViewById(R.id.girl_video_match_float_window_close);
        closeButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveMatchManager.getInstance().stopMatch(true);
            }
        }));
        
        // Any exception from fetching or adding the float view is logged, and the window then
        // shows only its own layout with the close button.
        try {
            Log.e("TAG", "init: " + LiveMatchManager.getInstance().getFloatView());
            View itemView = LiveMatchManager.getInstance().getFloatView();
            parentLayout.addView(itemView);
        } catch (Exception e) {
            Logger.getInstance().error(e);
        }
        
        
    }
    
    
    /**
     * Window origin equals finger position minus press offset; pressing at local x 30 and dragging
     * to raw x 300 puts the window at x 270.
     */
    private void updateLayoutPosition() {
        layoutParams.x = (int) (touchRawX - downX);
        layoutParams.y = (int) (touchRawY - downY);
        windowManager.updateViewLayout(this, layoutParams);
    }
    
    /**
     * Looks up the internal status_bar_height dimension id by reflection and converts it to
     * pixels; on failure the cache stays zero and 0 is returned.
     */
    private int getStatusBarHeight() {
        if (statusBarHeightCache == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeightCache = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeightCache;
    }
    
    public void clearContent(){
        parentLayout.removeAllViews();
    }
    
    /**
     * Takes WindowManager.LayoutParams, so it overloads View.setLayoutParams rather than replacing
     * it; it only stores the params that updateLayoutPosition edits.
     */
    public void setLayoutParams(WindowManager.LayoutParams windowParams) {
        this.layoutParams = windowParams;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Returning true at the end consumes the down event, which is what lets this view receive
        // the move and up events that follow.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downRawX = ev.getRawX();
                // With a status bar height of 60 and raw y 500, the stored y is 440, matching the
                // window coordinates used for layoutParams.y.
                downRawY = ev.getRawY() - getStatusBarHeight();
                touchRawX = downRawX;
                touchRawY = downRawY;
                break;
            case MotionEvent.ACTION_MOVE:
                touchRawX = ev.getRawX();
                touchRawY = ev.getRawY() - getStatusBarHeight();
                updateLayoutPosition();
                break;
            case MotionEvent.ACTION_UP:
                // A release within 5 pixels of the press on both axes, and not a fast repeat,
                // counts as a tap; anything farther counts as a drag.
                if (!DoubleUtils.isFastDoubleClick() && Math.abs(downRawX - touchRawX) < 5 && Math
                    .abs(downRawY - touchRawY) < 5) {
                    // onClick
                    Handler handler = new Handler(context.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LiveMatchManager.getInstance().openMatch();
                        }
                    });
                    
                }
                break;
        }
        return true;
    }
    
    
}
