/*
 * An entry card for a circle, showing its name and three rounded icons over a mipmap background.
 * setData fills the card from a CircleVoListBean and makes the whole card open that circle's
 * detail screen.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.CircleList;

import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.utils.RouterUtils;
import lib.app.core.widget.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are looked up once in the constructor and reused by each setData call.
 */
public class DynamicCircleEntranceView extends RelativeLayout {
    public TextView nameView;
    public RoundedImageView iconView0, iconView1, iconView2;
    public DynamicCircleEntranceView(Context context) {
        this(context, null);
    }

    public DynamicCircleEntranceView(Context context,
                                     AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DynamicCircleEntranceView(Context context,
                                     AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundResource(R.mipmap.dynamic_circle_entrance_bg);

        inflate(context, R.layout.widget_dynamic_circle_entrance_view, this);

        nameView = (TextView) findViewById(com.funnychat.mask.R.id.tv_name);
        iconView0 = (RoundedImageView) findViewById(R.id.iv_icon_0);
        iconView1 = (RoundedImageView) findViewById(R.id.iv_icon_1);
        iconView2 = (RoundedImageView) findViewById(R.id.iv_icon_2);
    }

    public void setData(final CircleList.CircleVoListBean circle) {
        nameView.setText(circle.getCircleName());
        List<String> iconUrls = circle.getImageUrlList();
        // sub is how many empty entries are needed to reach three URLs. For example, a null list
        // gives a new list with three "" entries. Two URLs add one "". Five URLs give -2, so
        // nothing is added and only the first three are shown.
        int sub = 3;
        if (iconUrls == null) {
            iconUrls = new ArrayList<>();
        } else {
            sub = 3 - iconUrls.size();
        }
        if (sub > 0) {
            for (int i = 0; i<sub;i++) {
                iconUrls.add("");
            }
        }

        // Indices 0 to 2 always exist after padding. Missing icons are passed an empty string.
        ImageLoader.loadImage(getContext(), iconView0, iconUrls.get(0));
        ImageLoader.loadImage(getContext(), iconView1, iconUrls.get(1));
        ImageLoader.loadImage(getContext(), iconView2, iconUrls.get(2));
        // The listener is replaced on each call and captures the current circle's id and name.
        this.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(final View v) {
                RouterUtils.openCircleDetail(getContext(), circle.getId(), circle.getCircleName());
            }
        });
    }

}
