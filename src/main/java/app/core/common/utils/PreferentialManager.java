package app.core.common.utils;

import android.app.Activity;

import com.meldatra.flower.App;
import com.meldatra.flower.helper.PayManager;
import com.meldatra.flower.http.model.PreferentialModel;
import com.meldatra.flower.widget.NewUserSaleBagView;

/**
 * Opens the preferential (discounted) recharge offer that the backend sent: the sale bag over the
 * activity, bought through the pay flow; without an offer, the recharge page.
 */
public final class PreferentialManager {
    private static final PreferentialManager INSTANCE = new PreferentialManager();

    private PreferentialManager() {
    }

    public static PreferentialManager getInstance() {
        return INSTANCE;
    }

    public void open(Activity activity, boolean willShowNotice) {
        PreferentialModel offer = App.getInstance().getPreferential();
        if (offer == null || offer.getPreferentialRedBagVo() == null) {
            PayManager.getInstance().showRechargeDialog(activity, willShowNotice);
            return;
        }
        new NewUserSaleBagView(activity).bindData(offer, false).showIn(activity);
    }
}
