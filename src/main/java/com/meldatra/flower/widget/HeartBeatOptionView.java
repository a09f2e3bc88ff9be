/*
 * Shows one selectable option card: a background and title read from XML attributes, an intro
 * line, and an SVGA animation that takes the title's place while the option is open. The
 * constructor inflates the layout, binds the child views and routes taps on the holder through
 * SafeClickListener to the listener stored in optionClickListener. setOpened switches between the
 * two states. Opening parses animUrl asynchronously and plays the result; closing stops the
 * animation and shows the not-opened title.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.meldatra.flower.R;

import lib.app.core.widget.SafeClickListener;
import com.meldatra.flower.util.LogUtils;

import org.jetbrains.annotations.NotNull;

public class HeartBeatOptionView extends FrameLayout {

    public TextView titleView;
    public TextView introView;
    public SVGAImageView animView;
    /**
     * SVGA source read from styleable index 1; null when the attribute is absent, and read again
     * on each setOpened(true).
     */
    public String animUrl;

    public OnOptionClickListener optionClickListener;

    public HeartBeatOptionView(@NonNull Context context) {
        this(context, null);
    }

    public HeartBeatOptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HeartBeatOptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.widget_heartbeat_option_view, this);
        titleView = findViewById(com.funnychat.mask.R.id.tv_title);
        introView = findViewById(com.funnychat.mask.R.id.tv_intro);
        animView = findViewById(com.funnychat.mask.R.id.svga_anim);
        RelativeLayout holder = findViewById(R.id.rl_holder);

        // Attributes are read by styleable index: 0 background, 1 animation source, 2 title. A
        // missing background or title falls back to the first option item image or the free-chat
        // string.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeartBeatOptionView);
        int backgroundResId = typedArray.getResourceId(0, R.mipmap.heart_beat_option_item_0);
        int titleResId = typedArray.getResourceId(2, R.string.online_free_chat);
        animUrl = typedArray.getString(1);
        typedArray.recycle();

        holder.setBackgroundResource(backgroundResId);
        titleView.setText(titleResId);

        // Taps are taken on the holder, not on this frame. The listener is looked up at click
        // time, so it can be set after construction, and a null listener makes the tap do nothing.
        holder.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (optionClickListener != null) {
                    optionClickListener.onOptionClick();
                }
            }
        });
    }

    public void setIntro(int introId) {
        introView.setText(introId);
    }

    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    /**
     * Both branches toggle titleView and animView together, so after each call exactly one of the
     * two is visible.
     */
    public void setOpened(boolean opened) {
        if (opened) {
            titleView.setVisibility(INVISIBLE);
            animView.setVisibility(VISIBLE);
            // A new parser is created on every open call, so calling setOpened(true) twice parses
            // the source twice.
            SVGAParser parser = new SVGAParser(getContext());
            parser.parse(animUrl, new SVGAParser.ParseCallback() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    // The parse finishes later. If setOpened(false) ran in between, animView is
                    // GONE and the result is dropped rather than starting a hidden animation.
                    if (animView.getVisibility() != VISIBLE) {
                        return;
                    }
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    animView.setImageDrawable(drawable);
                    animView.startAnimation();
                }

                @Override
                public void onError() {
                    // Only logs with animUrl; the title stays invisible and nothing else is shown
                    // in the animation's place.
                    LogUtils.error("HeartBeatOptionView", "动画解析出错了==>" + animUrl);
                }
            });
        } else {
            titleView.setVisibility(VISIBLE);
            animView.stopAnimation();
            animView.clearAnimation();
            animView.setVisibility(GONE);
            // Closing overwrites the title with the not-opened text, replacing whatever setTitle
            // or the XML attribute had set.
            titleView.setText(R.string.not_opened);
        }
    }

    public void setOnOptionClickListener(OnOptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }

    public interface OnOptionClickListener {
        public void onOptionClick();
    }
}
