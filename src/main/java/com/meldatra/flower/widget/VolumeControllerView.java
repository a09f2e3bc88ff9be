/*
 * Volume indicator that pairs a play/silence icon with a vertical seek bar. The constructor
 * inflates the layout, binds both views, and sets the bar's maximum to 200 along with its colours.
 * `setVolume` clamps a value into 0–200, swaps the icon at zero and moves the bar.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatra.flower.R;

import com.meldatra.flower.util.ResourceUtils;

public class VolumeControllerView extends FrameLayout {


    @BindView(R.id.iv_play_icon)
    public ImageView ivPlayIcon;
    @BindView(R.id.vsb_bar)
    public VerticalSeekBar vsbBar;
    public VolumeControllerView(@NonNull Context context) {
        this(context, null);
    }


    public VolumeControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);


    }

    public VolumeControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.widget_volume_controller, this);
        ButterKnife.bind(this);
        // `setVolume` clamps to this same 200, so the bar's maximum and the accepted volume range
        // must change together.
        vsbBar.setMaxProgress(200);
        vsbBar.setUnSelectColor(ResourceUtils.getColor(R.color.e2e2e2));
        vsbBar.setSelectColor(ResourceUtils.getColor(R.color.c7666ff));
        vsbBar.setmInnerProgressWidth(2);
    }

    public void setVolume(int volume){
        // For example, 250 → 200, and -5 → 0, which also selects the silence icon.
        if (volume <0 ){
            volume =0;
        }else if (volume>200){
            volume = 200;
        }

        if (volume==0){
            ivPlayIcon.setImageResource(R.mipmap.silence_volume_icon);
        }else {
            ivPlayIcon.setImageResource(R.mipmap.play_volume_icon);
        }

        vsbBar.setProgress(volume);
    }




}
