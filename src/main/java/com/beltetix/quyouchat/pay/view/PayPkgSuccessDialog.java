/*
 * Builds a dialog from the bought package: the title, then one plain TextView per detail entry,
 * added in list order.
 */
package com.beltetix.quyouchat.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.pay.PayPkgResponse;

/** Shows what the bought package held; the button closes it and runs the listener if given. */
public class PayPkgSuccessDialog extends Dialog {

    public PayPkgSuccessDialog(Context context, PayPkgResponse.PayPkg pkg, View.OnClickListener onConfirm) {
        super(context, R.style.msDialogTheme);
        setContentView(R.layout.dialog_pay_pkg_success);
        ((TextView) findViewById(R.id.dialog_pay_pkg_success_title)).setText(pkg.getTitle());
        LinearLayout items = findViewById(R.id.dialog_pay_pkg_success_items);
        // A null detail list leaves the items area empty instead of failing.
        if (pkg.getDetail() != null) {
            for (PayPkgResponse.PayPkgDetail detail : pkg.getDetail()) {
                TextView row = new TextView(context);
                // Each row joins info and desc with a space, for example "100 金币".
                row.setText(detail.getInfo() + " " + detail.getDesc());
                items.addView(row);
            }
        }
        findViewById(R.id.dialog_pay_pkg_success_ok).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener may open another
            // screen or dialog.
            dismiss();
            if (onConfirm != null) {
                onConfirm.onClick(v);
            }
        });
    }
}
