/*
 * Shows a finished call's summary in a dialog. onCreate sets the layout, fills in the length (the
 * EndChannelInfo timestamp read as seconds) and the amount, and lets the confirm view close the
 * dialog.
 */
package com.meldatra.flower.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.EndChannelInfo;

import lib.app.core.dialog.BaseDialog2;

/**
 * After a call, for the side that earns: how long it lasted and the coins it brought.
 */
public class CallSummaryDialog extends BaseDialog2 {
    private final EndChannelInfo endChannelInfo;

    private CallSummaryDialog(Activity activity, EndChannelInfo endChannelInfo) {
        super(activity);
        this.endChannelInfo = endChannelInfo;
    }

    public static CallSummaryDialog create(Activity activity, EndChannelInfo endChannelInfo) {
        return new CallSummaryDialog(activity, endChannelInfo);
    }

    /** The call's length (its timestamp is the length in seconds) as text. */
    static String duration(Context context, EndChannelInfo info) {
        // An empty or null timestamp counts as zero seconds. Any other value must be a decimal
        // long, since Long.parseLong throws otherwise.
        long seconds = TextUtils.isEmpty(info.getTimestamp()) ? 0 : Long.parseLong(info.getTimestamp());
        // Whole minutes and the leftover seconds fill the string's two arguments; for example, 135
        // seconds gives 2 and 15.
        return context.getString(R.string.call_duration, seconds / 60, seconds % 60);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(R.layout.dialog_call_summary);
        ((TextView) findViewById(R.id.tv_call_duration)).setText(duration(getContext(), endChannelInfo));
        ((TextView) findViewById(R.id.tv_call_income)).setText(getContext().getString(R.string.call_income, endChannelInfo.getAmount()));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
