/*
 * Shows a banner with an image background, a colored message line and a close control that is
 * visible only in the master role. The constructor inflates the layout into this view and wires
 * the close control. setViewInfo fills in the content and setIsMaster shows or hides the close
 * control. A close tap first goes to any registered listener, then hides the whole banner.
 */
package com.beltetix.quyouchat.room.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.image.ImageLoader;

public class BulletinView extends RelativeLayout {

    private ImageView backgroundView;
    private TextView messageText;
    private View closeButton;

    private OnClickListener closeListener;

    public BulletinView(Context context) {
        this(context, null);
    }

    public BulletinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BulletinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutRes.view_announcement, this, true);
        backgroundView = findViewById(IdRes.view_announcement_bg);
        messageText = findViewById(IdRes.view_announcement_text);
        closeButton = findViewById(IdRes.view_announcement_close);
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    /**
     * The external listener runs before the banner hides itself. With no listener set, a tap just
     * hides the banner.
     */
    private void onCloseClicked(View v) {
        if(closeListener != null) {
            closeListener.onClick(v);
        }
        setVisibility(GONE);
    }

    public void setCloseListener(OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setIsMaster(boolean isMaster){
        if(isMaster){
            closeButton.setVisibility(View.VISIBLE);
        }else{
            closeButton.setVisibility(View.GONE);
        }
    }
    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as an
     * empty one. The image load and the text are applied before that call, so a bad color leaves
     * them updated and the old text color in place.
     */
    public void setViewInfo(String imgUrl, String message, String color) {
        ImageLoader.loadImage(backgroundView, imgUrl);
        messageText.setText(message);
        messageText.setTextColor(Color.parseColor(color));
    }

}
