/*
 * Shows a round avatar with an optional VIP frame, sizing both from the view's own width and
 * height. Border width, border colour and a status mode come from XML attributes. setSize lays out
 * the avatar and frame for the current status and showAvatarFrame. It runs again on every size
 * change and whenever the frame or border width changes.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatra.flower.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.util.LogUtils;

public class UserIconView extends FrameLayout {

    @BindView(R.id.view_civ_user_icon)
    public CircleImageView civIcon;
    @BindView(R.id.iv_vip_avatar_frame)
    public ImageView ivVipAvatarFrame;
    public float borderWidth;
    /**
     * Layout mode from attribute index 2. In mode 0 the avatar shrinks only when a frame is shown;
     * in mode 1 it always shrinks; other values leave the layout untouched.
     */
    public int status;
    public int bgColor;
    /**
     * Kept in step with the frame's visibility by setVipAvatarFrame and hideAvatarFrame.
     */
    public boolean showAvatarFrame = false;

    public UserIconView(@NonNull Context context) {
        this(context, null);
    }

    public UserIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public UserIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_user_icon, this);
        ButterKnife.bind(this);
        // Attributes are read by index within R.styleable.UserIconView: 0 is the border colour
        // (white by default), 1 the border width (0), 2 the status (0).
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UserIconView);
        borderWidth = ta.getDimension(1, 0);
        bgColor = ta.getColor(0, getResources().getColor(R.color.white));
        status = ta.getInteger(2, 0);
        ta.recycle();
        civIcon.setBorderColor(bgColor);
        civIcon.setBorderWidth((int) borderWidth);
        // Runs before layout, while getWidth and getHeight are still 0; onSizeChanged repeats it
        // with the real size.
        setSize(showAvatarFrame);
    }


    private void refreshSize() {
        setSize(showAvatarFrame);
    }

    /**
     * With a frame, the frame fills the view and the avatar is scaled to 40/52 of it with no
     * border; a 104 px view gives an 80 px avatar. Without a frame the avatar fills the view in
     * status 0 but stays at 40/52 in status 1, and in both cases it gets borderWidth back.
     */
    private void setSize(boolean showAvatarFrame) {
        LogUtils.log("UserIconView", "setSize ==> showAvatarFrame:" + showAvatarFrame + "showStatus:" + status);

        if (status == 0) {
            if (showAvatarFrame) {
                FrameLayout.LayoutParams ivVipAvatarFrameLayoutParams = (FrameLayout.LayoutParams) ivVipAvatarFrame.getLayoutParams();
                ivVipAvatarFrameLayoutParams.width = getWidth();
                ivVipAvatarFrameLayoutParams.height = getHeight();
                ivVipAvatarFrameLayoutParams.gravity = Gravity.CENTER;
                ivVipAvatarFrame.setLayoutParams(ivVipAvatarFrameLayoutParams);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) civIcon.getLayoutParams();
                int dp52 = 52;
                int dp41 = 40;
                layoutParams.width = (int) (getWidth() / (double) dp52 * dp41);
                layoutParams.height = (int) (getHeight() / (double) dp52 * dp41);
                layoutParams.gravity = Gravity.CENTER;
                civIcon.setLayoutParams(layoutParams);
                civIcon.setBorderWidth(0);
            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) civIcon.getLayoutParams();
                layoutParams.width = getWidth();
                layoutParams.height = getHeight();
                layoutParams.gravity = Gravity.CENTER;
                civIcon.setLayoutParams(layoutParams);
                civIcon.setBorderWidth((int) borderWidth);
            }
        } else if (status == 1) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) civIcon.getLayoutParams();
            int dp52 = 52;
            int dp41 = 40;
            layoutParams.width = (int) (getWidth() / (double) dp52 * dp41);
            layoutParams.height = (int) (getHeight() / (double) dp52 * dp41);
            layoutParams.gravity = Gravity.CENTER;
            civIcon.setLayoutParams(layoutParams);

            if (showAvatarFrame) {
                FrameLayout.LayoutParams ivVipAvatarFrameLayoutParams = (FrameLayout.LayoutParams) ivVipAvatarFrame.getLayoutParams();
                ivVipAvatarFrameLayoutParams.width = getWidth();
                ivVipAvatarFrameLayoutParams.height = getHeight();
                ivVipAvatarFrameLayoutParams.gravity = Gravity.CENTER;
                ivVipAvatarFrame.setLayoutParams(ivVipAvatarFrameLayoutParams);
                civIcon.setBorderWidth(0);
            } else {
                civIcon.setBorderWidth((int) borderWidth);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The real width and height are known only from here, so both sizes are recomputed.
        refreshSize();
    }

    public void setBgId(@ColorRes int bgId) {
        bgColor = getResources().getColor(bgId);
        civIcon.setBorderColor(bgColor);
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        // setSize reapplies the new width unless a frame is shown, which keeps the border at 0.
        setSize(showAvatarFrame);
    }

    public void setUserIcon(int iconId) {
        // Posted, so the resource is applied after any work already queued on the view's message
        // queue.
        post(() -> {
            civIcon.setImageResource(iconId);
        });
    }

    public void setUserIcon(String url) {
        ImageLoader.load(getContext(), url, civIcon);
    }

    public void setVipAvatarFrame(int id) {
        // The flag is set before resizing so setSize takes the framed branch.
        showAvatarFrame = true;
        ivVipAvatarFrame.setVisibility(VISIBLE);
        setSize(showAvatarFrame);
        ivVipAvatarFrame.setImageResource(id);
    }

    public void hideAvatarFrame() {
        showAvatarFrame = false;
        ivVipAvatarFrame.setVisibility(GONE);
        setSize(showAvatarFrame);
    }

    /**
     * Types 0 and 1 pick the two frame images; any other type hides the frame.
     */
    public void setVipAvatarFrameByType(int type) {
        switch (type) {
            case 0:
                setVipAvatarFrame(R.mipmap.vip_sliver_avatar_icon);
                break;
            case 1:
                setVipAvatarFrame(R.mipmap.vip_gold_avatar_icon);
                break;
            default:
                hideAvatarFrame();
        }
    }
}
