/*
 * Shows a dialog after a call that cannot be cancelled and asks for a rating. onCreate fills in
 * the call's duration, worked out by CallSummaryDialog from the EndChannelInfo. It shows the
 * amount only when the user is the payer, then wires the submit button to rate(). rate() needs at
 * least one star and sends the chat log id and the star count through FlowerCallApi. On success it
 * tells the optional listener; on failure it toasts the server's error message.
 */
package com.meldatra.flower.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meldatra.flower.R;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.EndChannelInfo;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.widget.RateStarView;

import e.y.a.g.ApiTransformer;
import lib.app.core.dialog.BaseDialog2;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerCallApi;
import lib.app.core.widget.SafeClickListener;

/**
 * After a call: how long it lasted, what it cost the payer, and stars for the other side. The
 * rating is sent to the backend; once it is in, the listener hears it.
 */
public class CallRateDialog extends BaseDialog2 {
    /** The rating was sent. */
    public interface OnAfterRateListener {
        void onAfterRate();
    }

    private final EndChannelInfo endChannelInfo;
    private final boolean payer;
    private OnAfterRateListener listener;
    public RateStarView rateStarView;

    /**
     * Private, so instances come only from create, which passes along the activity, the
     * end-of-call info and the payer flag.
     */
    private CallRateDialog(Activity activity, EndChannelInfo endChannelInfo, boolean payer) {
        super(activity);
        this.endChannelInfo = endChannelInfo;
        this.payer = payer;
    }

    /** payer: the user paid for the call, so its cost is shown. */
    public static CallRateDialog create(Activity activity, String targetUserId, boolean payer, EndChannelInfo endChannelInfo) {
        return new CallRateDialog(activity, endChannelInfo, payer);
    }

    public void setOnAfterRateListener(OnAfterRateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call_rate);
        // The user cannot close the dialog with back or an outside touch, so submitting is the
        // only way forward offered here.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_call_duration)).setText(CallSummaryDialog.duration(getContext(), endChannelInfo));
        TextView cost = findViewById(R.id.tv_call_cost);
        cost.setVisibility(payer ? View.VISIBLE : View.GONE);
        // The cost text is filled even when hidden, so switching its visibility later would show
        // the right amount.
        cost.setText(getContext().getString(R.string.call_cost, endChannelInfo.getAmount()));
        // Looked up in onCreate; rate() reads it and runs only from the submit button set up
        // below, so it is never null there.
        rateStarView = findViewById(R.id.rsv_rate);
        findViewById(R.id.tv_submit).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                rate();
            }
        });
    }

    private void rate() {
        // A rate under 1 means no star was picked; for example, 0 shows the call_rate_choose hint
        // and nothing is sent.
        if (rateStarView.getRate() < 1) {
            ToastUtils.getInstance().show(R.string.call_rate_choose);
            return;
        }
        // The request's subscription is passed to addDisposable, which keeps it with the dialog.
        addDisposable(ApiTransformer.apply(FlowerCallApi.rateCall(endChannelInfo.getChatLogId(), rateStarView.getRate()))
                .subscribeWith(new ApiObserver<HttpBaseModel<Object>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<Object> result) {
                        // With no listener set, a successful rating passes silently.
                        if (listener != null) {
                            listener.onAfterRate();
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // A null or empty error message shows no toast, because ToastUtils skips
                        // empty text.
                        ToastUtils.getInstance().show(e.getErrorMessage());
                    }
                }));
    }
}
