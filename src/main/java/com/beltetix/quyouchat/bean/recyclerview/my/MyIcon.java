/*
 * Plain mutable holder for one icon entry: strings for icon, title, tips and the uri fields, an
 * int resId, a boolean showPoint, and a click listener and Intent that are kept out of
 * serialization.
 */
package com.beltetix.quyouchat.bean.recyclerview.my;

import android.content.Intent;
import android.view.View;

public class MyIcon {

    private String icon;

    private String title;

    private String tips;

    /**
     * 0 until setResId runs, and showPoint is false until set.
     */
    private int resId;

    private boolean showPoint;

    /**
     * Transient, so serializers that honour the modifier skip it; after such a round trip it is
     * null and must be set again in code.
     */
    private transient View.OnClickListener onClickListener;

    /**
     * Also transient and dropped the same way as the listener.
     */
    private transient Intent intent;

    /**
     * Both uri fields are plain strings stored as given; nothing here checks or combines them.
     */
    private String uri_type;
    private String uri_param;//参数

    public String getIcon() {
        return icon;
    }

    public Intent getIntent() {
        return intent;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public int getResId() {
        return resId;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public String getUri_param() {
        return uri_param;
    }

    public String getUri_type() {
        return uri_type;
    }

    public boolean isShowPoint() {
        return showPoint;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri_param(String uri_param) {
        this.uri_param = uri_param;
    }

    public void setUri_type(String uri_type) {
        this.uri_type = uri_type;
    }
}
