package com.beltetix.quyouchat.base.ui.acitivity;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.beltetix.quyouchat.core.router.Navigator;

import java.lang.ref.WeakReference;

/**
 * What the app's web pages may call on the screen that shows them (registered as "clientToHtml").
 * A screen that implements it is an activity; what it does not handle itself is answered here.
 */
public interface JsBridge {
    /** Leaves the page. */
    @JavascriptInterface
    default void backToPrevious() {
        ((Activity) this).finish();
    }

    /** Opens the screen a jump key names with its value. */
    @JavascriptInterface
    default void pageJump(String type, String value) {
        Navigator.jump(new WeakReference<>((Activity) this), type, value);
    }

    /** A page that sells a package or a product where the screen can't pay opens the recharge centre. */
    @JavascriptInterface
    default void toPayPkg(int payType, int pkgId, int count) {
        Navigator.openRechargePage((Activity) this);
    }

    @JavascriptInterface
    default void toPayProduct(int payType, String productId, String payAmount) {
        Navigator.openRechargePage((Activity) this);
    }

    @JavascriptInterface
    default void toShare(String url) {
        JsBridgeDefaults.toShare((Activity) this, url);
    }

    @JavascriptInterface
    default void copyToClipboard(String info) {
        JsBridgeDefaults.copyToClipboard((Activity) this, info);
    }

    @JavascriptInterface
    default void savePictureToStorage(String imgUrl) {
        JsBridgeDefaults.savePictureToStorage((Activity) this, imgUrl);
    }

    @JavascriptInterface
    default String getDevicePlatform() {
        return JsBridgeDefaults.getDevicePlatform((Activity) this);
    }

    @JavascriptInterface
    default String getDeviceParams() {
        return JsBridgeDefaults.getDeviceParams((Activity) this);
    }

    @JavascriptInterface
    default String getSelfUid() {
        return JsBridgeDefaults.getSelfUid((Activity) this);
    }

    @JavascriptInterface
    default String getData(String key) {
        return JsBridgeDefaults.getData((Activity) this, key);
    }

    @JavascriptInterface
    default int getVersionCode() {
        return JsBridgeDefaults.getVersionCode((Activity) this);
    }
}
