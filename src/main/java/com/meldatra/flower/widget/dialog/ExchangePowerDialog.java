/*
 * Shows a titled AlertDialog with the price in its message. Its positive button starts the
 * openPowerBag request through ApiTransformer and an ApiObserver. On success the user's account is
 * refreshed and the listener gets the bag's power and lucky-bag counts. On error the server
 * message is toasted, and for code 300008 only the recharge screen is opened as well.
 */
package com.meldatra.flower.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.meldatra.flower.R;
import com.meldatra.flower.helper.PayManager;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.TurnTableExchangePowerModel;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.utils.ToastUtils;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.HttpClient;

/**
 * Buys a power bag with diamonds: its power and a lucky extra are added at once; too few diamonds
 * open the recharge.
 */
public class ExchangePowerDialog extends AlertDialog {
    /** The bag was opened: its power and the lucky extra. */
    public interface OnPowerBagOpenedListener {
        void onPowerBagOpened(int powerNum, int luckBagNum);
    }

    private ExchangePowerDialog(Activity activity) {
        super(activity);
    }

    public static ExchangePowerDialog create(Activity activity, int price, OnPowerBagOpenedListener listener) {
        ExchangePowerDialog dialog = new ExchangePowerDialog(activity);
        dialog.setTitle(R.string.exchange_power_title);
        dialog.setMessage(activity.getString(R.string.exchange_power_price, price));
        // Explicit dismiss; AlertDialog would also close itself after the click.
        dialog.setButton(BUTTON_NEGATIVE, activity.getString(R.string.cancel), (d, which) -> d.dismiss());
        // The dialog closes on this click while the request keeps running. The callbacks therefore
        // fire after the dialog is gone and rely on the captured activity and listener, not on the
        // dialog.
        dialog.setButton(BUTTON_POSITIVE, activity.getString(R.string.exchange_power_open), (d, which) ->
                ApiTransformer.apply(HttpClient.getService().openPowerBag())
                        .subscribe(new ApiObserver<HttpBaseModel<TurnTableExchangePowerModel>>() {
                            @Override
                            public void onSuccess(HttpBaseModel<TurnTableExchangePowerModel> result) {
                                // The account refresh is started on every successful open, before
                                // the listener is told.
                                AccountManager.refreshUserAccount();
                                TurnTableExchangePowerModel bag = result.getData();
                                listener.onPowerBagOpened(bag.getPowerNum(), bag.getLuckBagNum());
                            }

                            @Override
                            public void onError(ApiException e) {
                                ToastUtils.getInstance().showToast(e.getErrorMessage());
                                // Any other error code only shows the toast.
                                if (e.getCode() == 300008) {
                                    PayManager.getInstance().showRecharge(activity, true);
                                }
                            }
                        }));
        return dialog;
    }
}
