package core.flower.common.ui.dialog;

import android.app.AlertDialog;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.helper.PayManager;
import com.meldatra.flower.http.request.RechargeRequest;

/**
 * Buys a preferential plan (a sale bag) after the user confirms: paid like a page's plan, through
 * PayManager.
 */
public final class RechargeDialogHelper {
    private RechargeDialogHelper() {
    }

    public static AlertDialog create(BaseActivity activity, int preferentialId, int rechargeType) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.sale_bag_buy)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (d, which) ->
                        PayManager.getInstance().pay(activity, new RechargeRequest(preferentialId, 1, rechargeType)))
                .create();
    }
}
