/*
 * Shows a dialog with three rule texts that back presses and outside taps cannot close. Each text
 * is read from a string resource and rendered as HTML, and only the close icon dismisses the
 * dialog.
 */
package com.meldatra.flower.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatra.flower.R;

import shared.app.core.base.BaseDialog;
import com.meldatra.flower.util.ResourceUtils;

public class LuckyGiftIntroDialog extends BaseDialog {

    @BindView(R.id.tv_rule_1)
    public TextView tvRule1;
    @BindView(R.id.tv_rule_2)
    public TextView tvRule2;
    @BindView(R.id.tv_rule_3)
    public TextView tvRule3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);

        setContentView(R.layout.dialog_lucky_gift_intro);
        // Binding must follow setContentView, since the rule fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        // The close icon is looked up directly rather than bound; it is the only way out because
        // the dialog is not cancelable.
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        // Html.fromHtml turns markup in the string resource into styled text, so tags there render
        // rather than show literally.
        tvRule1.setText(Html.fromHtml(ResourceUtils.getString(R.string.lucky_gift_intro_rule_1)));
        tvRule2.setText(Html.fromHtml(ResourceUtils.getString(R.string.lucky_gift_intro_rule_2)));
        tvRule3.setText(Html.fromHtml(ResourceUtils.getString(R.string.lucky_gift_intro_rule_3)));
    }

    /**
     * Returns a dialog that has not been shown; the caller still has to call show.
     */
    public static LuckyGiftIntroDialog newInstance(Activity context) {
        return new LuckyGiftIntroDialog(context);
    }




    public LuckyGiftIntroDialog(Context context) {
        super(context);
    }

    public LuckyGiftIntroDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public LuckyGiftIntroDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
