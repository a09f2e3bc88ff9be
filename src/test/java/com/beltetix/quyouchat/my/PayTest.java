/*
 * Robolectric tests of the coin purchase screens against a BackendServer started and stopped for
 * each test. Setup signs a new account in and waits for the init config, which supplies the pay
 * modes. The pay sheet test pays first with the default mode and then with the second mode. The
 * second mode answers through WXPayEntryActivity, which the test builds from the sheet's started
 * intent. The recharge centre test checks the wallet, buys a product and tries a conversion, and
 * each attempt ends in a toast while the coin count stays 0.
 */
package com.beltetix.quyouchat.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.pay.activity.QycPayActivity;
import com.beltetix.quyouchat.pay.activity.QycPayDialogActivity;
import android.widget.EditText;
import android.widget.TextView;
import com.beltetix.quyouchat.start.activity.QycStartActivity;
import com.beltetix.quyouchat.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Buying coins from the pay sheet: the pay stand-ins never pay, so nothing is bought. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        SettingsTest.signedIn("13900000101");
        // the start loads the init config, with the pay modes on offer
        Robolectric.buildActivity(QycStartActivity.class).setup();
        assertTrue(Accounts.await(() -> AppConfig.getInstance().getInitCfg() != null));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void alipayOrderStaysUnpaidAndWechatPayIsBackedOutOf() {
        QycPayDialogActivity sheet = Robolectric.buildActivity(QycPayDialogActivity.class).setup().get();
        RecyclerView products = sheet.findViewById(R.id.activity_pay_list);
        // Six products are loaded from the server before any pay button is pressed.
        assertTrue(Accounts.await(() -> products.getAdapter().getItemCount() == 6));

        // The first pay uses the default mode, which the test name gives as Alipay; it ends with
        // "支付未完成", and the sheet stays open.
        sheet.findViewById(R.id.activity_pay_btn_pay).performClick();
        assertTrue(Accounts.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!sheet.isFinishing());

        RecyclerView modes = sheet.findViewById(R.id.activity_pay_type_list);
        // The init config offers two pay modes; the one at position 1 is selected next.
        assertEquals(2, modes.getAdapter().getItemCount());
        modes.getLayoutManager().findViewByPosition(1).performClick();
        // Clears earlier starts so the peek below can only see the activity started by this pay
        // click.
        shadowOf(sheet).clearNextStartedActivities();
        sheet.findViewById(R.id.activity_pay_btn_pay).performClick();
        // WeChat answers through the app's pay entry: not paid
        assertTrue(Accounts.await(() -> shadowOf(sheet).peekNextStartedActivity() != null));
        // Building the pay entry from that intent delivers the WeChat answer, which the sheet
        // reports as "支付中断".
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(sheet).getNextStartedActivity()).setup();
        assertTrue(Accounts.await(() -> "支付中断".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!sheet.isFinishing());
    }

    @Test
    public void rechargeCentreShowsTheWalletAndLeavesItUnchangedWhenNothingIsPaid() {
        QycPayActivity centre = Robolectric.buildActivity(QycPayActivity.class).setup().get();
        TextView coins = centre.findViewById(R.id.pay_my_energy_num);
        // A new account's wallet reads 0.
        assertTrue(Accounts.await(() -> "0".equals(coins.getText().toString())));
        RecyclerView products = centre.findViewById(R.id.pay_recyclerview);
        // six products and the recharge note
        assertTrue(Accounts.await(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 7
                && products.getLayoutManager().findViewByPosition(0) != null));
        // Tapping a product starts payment directly, which ends unpaid.
        products.getLayoutManager().findViewByPosition(0).performClick();
        assertTrue(Accounts.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast())));

        ((androidx.viewpager.widget.ViewPager) centre.findViewById(R.id.pay_content_viewpager)).setCurrentItem(2);
        // Running the main looper lets the pager build page 2, the conversion page, before its
        // views are used.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ((EditText) centre.findViewById(R.id.pay_convert_edittext)).setText("10");
        centre.findViewById(R.id.pay_convert_btn).performClick();
        assertTrue(Accounts.await(() -> "趣豆不足".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", coins.getText().toString());
    }
}
