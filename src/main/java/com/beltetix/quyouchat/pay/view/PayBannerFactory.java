/*
 * Builds each banner page as a centre-cropped ImageView that Glide loads from the item's image. A
 * tap on the page navigates with the item's uri_type and uri_url.
 */
package com.beltetix.quyouchat.pay.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.beltetix.quyouchat.base.ui.view.banner.BannerView;
import com.beltetix.quyouchat.bean.http.pay.PayPkgBannerResponse;
import com.beltetix.quyouchat.core.router.Navigator;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

/** A recharge banner: its image; a tap goes where the banner points (uri_type, uri_url). */
public class PayBannerFactory implements BannerView.BannerFactory<PayPkgBannerResponse.PayPkgData> {
    @Override
    public View createView(Context context, PayPkgBannerResponse.PayPkgData item, int width, int height) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(item.getImg()).into(view);
        // The context is handed to Navigator inside a WeakReference. The width and height
        // arguments are not used in sizing the view.
        view.setOnClickListener(v -> Navigator.jump(new WeakReference<>(context), item.getUri_type(), item.getUri_url()));
        return view;
    }
}
