/*
 * Shows a titled AlertDialog describing the packet. Its open button posts openTurnTablePacket for
 * the given room. On success the returned integer is shown in a toast and the optional listener is
 * told. On error only the server's message is toasted.
 */
package com.meldatra.flower.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.meldatra.flower.R;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.utils.ToastUtils;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.HttpClient;

/**
 * The wheel room's red packet: opening it adds the power it held.
 */
public class RedPacketDialog extends AlertDialog {
    /** The packet was opened. */
    public interface OnRedPacketOpenListener {
        void onOpened();
    }

    /**
     * Read through the dialog reference at success time, so the setter may be called any time
     * after create, even after show, as long as it runs before the request returns.
     */
    private OnRedPacketOpenListener listener;

    private RedPacketDialog(Activity activity) {
        super(activity);
    }

    public static RedPacketDialog create(Activity activity, long roomId) {
        RedPacketDialog dialog = new RedPacketDialog(activity);
        dialog.setTitle(R.string.red_packet_title);
        dialog.setMessage(activity.getString(R.string.red_packet_intro));
        // Only a positive button is set; back or an outside tap can still close the dialog without
        // a request.
        dialog.setButton(BUTTON_POSITIVE, activity.getString(R.string.red_packet_open), (d, which) ->
                ApiTransformer.apply(HttpClient.getService().openTurnTablePacket(roomId))
                        .subscribe(new ApiObserver<HttpBaseModel<Integer>>() {
                            @Override
                            public void onSuccess(HttpBaseModel<Integer> result) {
                                // The Integer in the response fills the format argument of the
                                // red_packet_got string.
                                ToastUtils.getInstance().showToast(activity.getString(R.string.red_packet_got, result.getData()));
                                // A null listener is skipped, so opening works without one.
                                if (dialog.listener != null) {
                                    dialog.listener.onOpened();
                                }
                            }

                            @Override
                            public void onError(ApiException e) {
                                ToastUtils.getInstance().showToast(e.getErrorMessage());
                            }
                        }));
        return dialog;
    }

    public void setOnRedPacketOpenListener(OnRedPacketOpenListener listener) {
        this.listener = listener;
    }
}
