/*
 * Robolectric tests of the noble screens against a BackendServer started and stopped for each
 * test. Setup signs an account in and runs the start screen until the init config is loaded, so
 * both screens open with the server's settings. One test opens the purchase sheet at level 2 and
 * pays with Alipay; the order is placed, and the toast shows it was not paid. The other opens the
 * dress-up list and expects a confirm dialog when an item is tapped, because the account holds no
 * noble level.
 */
package com.beltetix.quyouchat.my;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.noble.activity.QycNobleDressUpActivity;
import com.beltetix.quyouchat.noble.activity.QycNoblePayActivity;
import com.beltetix.quyouchat.start.activity.QycStartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying a noble plan (never paid here) and dressing up the chat, which needs a noble level. */
@RunWith(RobolectricTestRunner.class)
public class NobleTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        SettingsTest.signedIn("13900000901");
        // The start screen loads the init config, which the noble screens read, so the config is
        // awaited before any test runs.
        Robolectric.buildActivity(QycStartActivity.class).setup();
        assertTrue(Accounts.await(() -> AppConfig.getInstance().getInitCfg() != null));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void noblePlanOrderStaysUnpaid() {
        // The level 2 extra selects the plan, and its first-month price is shown as "首开60元".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QycNoblePayActivity.class).putExtra("level", 2);
        QycNoblePayActivity sheet = Robolectric.buildActivity(QycNoblePayActivity.class, intent).setup().get();
        TextView month = sheet.findViewById(R.id.noble_pay_user_month_first);
        assertTrue(Accounts.await(() -> "首开60元".equals(month.getText().toString())));
        sheet.findViewById(R.id.noble_pay_ali_layout).performClick();
        // With Alipay chosen, paying leaves the order unpaid, and the sheet reports it with the
        // "支付未完成" toast.
        sheet.findViewById(R.id.noble_pay_btn).performClick();
        assertTrue(Accounts.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void dressUpNeedsANobleLevel() {
        QycNobleDressUpActivity screen = Robolectric.buildActivity(QycNobleDressUpActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.activity_noble_dress_up_recyclerview);
        // The adapter is set only after the load, so it is null-checked before the two items and
        // the first laid-out row are checked.
        assertTrue(Accounts.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.getLayoutManager().findViewByPosition(0) != null));
        // Clears earlier dialogs so only a dialog raised by this click can satisfy the check.
        ShadowDialog.reset();
        list.getLayoutManager().findViewByPosition(0).performClick();
        // An account with no noble level gets a ConfirmDialog instead of the item.
        assertTrue(Accounts.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog));
    }
}
