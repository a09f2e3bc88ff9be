/*
 * Drives three recharge paths against a local backend: the quick recharge page reached from the
 * gift dialog, the VIP page, and the first-recharge sale offer. In each path the payment is
 * expected to stay unpaid. The pages' scripts are not run. Instead, plans fetches the same page
 * from the backend and pulls each plan's pay request out of its data-plan attributes, and tap
 * hands one plan to the web view's bridge as the page's script would. Each test then waits for a
 * PayFailedEvent on RxBus and checks what the backend recorded. Every test signs in a fresh number
 * from Rewards.newPhone, so orders from other tests are not counted.
 */
package com.meldatra.flower.reward;

import static com.meldatra.flower.Flower.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.PayFailedEvent;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.destiny_new.NewDestinyFragment;
import com.meldatra.flower.view.dialog.GiftSendDialog;
import com.meldatra.flower.widget.NewUserSaleBagView;
import com.meldatra.flower.widget.dialog.QuickRechargeDialog;
import com.meldatra.flower.widget.dialog.VipRechargeDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import backend.FlowerTestUsers;
import lib.app.core.http.HttpClient;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Flower.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The page the web view loaded, as the backend serves it: its plans' pay requests. */
    private static List<String> plans(WebView web) throws Exception {
        // Uses the address the shadow web view last loaded and fetches the page again from the
        // backend to read its markup.
        String url = shadowOf(web).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // Each match of data-plan='…' yields the text between the single quotes, so a plan is
            // read only up to its first single quote.
            Matcher m = Pattern.compile("data-plan='([^']*)'").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<String> plans = new ArrayList<>();
            while (m.find()) {
                plans.add(m.group(1));
            }
            return plans;
        }
    }

    /** Taps a plan as the page's script does: the bridge's "pay" handler is called with it. */
    private static void tap(WebView web, String plan) throws Exception {
        // Gets the object the web view registered under WVJBInterface and calls its call(String,
        // String) by reflection, passing "pay" as the handler name and the plan as its data.
        Object bridge = shadowOf(web).getJavascriptInterface("WVJBInterface");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // setAccessible lets invoke reach the method even when the bridge's class is not public.
        call.setAccessible(true);
        call.invoke(bridge, "pay", plan);
    }

    @After
    public void closeScreens() throws InterruptedException {
        Flower.closeScreens();
    }

    @Test
    public void aPlanPickedOnTheRechargePageIsLeftUnpaidByTheBillingServiceAndAddsNoDiamonds() throws Exception {
        String phone = Rewards.newPhone();
        MainActivity main = Rewards.signIn(phone);
        String me = FlowerTestUsers.userId(phone);
        GiftSendDialog gifts = GiftSendDialog.create(main, 1, FlowerTestUsers.seeded(2));
        gifts.show();
        // Clears earlier started activities so the next one read is the one the recharge button
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        gifts.findViewById(R.id.tv_recharge).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The quick recharge dialog is an activity; it is built from the started intent so it
        // receives the same extras.
        QuickRechargeDialog recharge = Robolectric.buildActivity(QuickRechargeDialog.class, intent).setup().get();
        assertEquals(backend.url() + "h5/recharge-dialog?willShowNotice=false", shadowOf(recharge.wvWeb).getLastLoadedUrl());
        List<String> plans = plans(recharge.wvWeb);
        // The backend's recharge page is expected to offer three plans.
        assertEquals(3, plans.size());

        List<PayFailedEvent> failed = Collections.synchronizedList(new ArrayList<>());
        // The subscription is made before tapping so the failure event cannot be missed; the list
        // is synchronized because the subscriber writes it while await reads it.
        RxBus.getInstance().subscribe(PayFailedEvent.class, failed::add);
        tap(recharge.wvWeb, plans.get(0));
        await(() -> !failed.isEmpty());
        // One order is expected to be recorded, with the single plan value 1, and the diamond
        // balance is expected to stay at 0.
        assertEquals(Collections.singletonList(1), FlowerTestUsers.orderedPlans(me));
        assertEquals(0, FlowerTestUsers.diamonds(me));
    }

    @Test
    public void theVipPageOffersItsPlansThroughTheSameBridgeAndStaysOpenUnpaid() throws Exception {
        String phone = Rewards.newPhone();
        MainActivity main = Rewards.signIn(phone);
        VipRechargeDialog.showDialog(main, 16);
        await(() -> ShadowDialog.getLatestDialog() instanceof VipRechargeDialog);
        VipRechargeDialog vip = (VipRechargeDialog) ShadowDialog.getLatestDialog();
        List<String> plans = plans(vip.webView);
        // The first VIP plan's request is expected to carry rechargeType 2, which separates it
        // from the diamond plans.
        assertTrue(plans.get(0).contains("\"rechargeType\":2"));

        List<PayFailedEvent> failed = Collections.synchronizedList(new ArrayList<>());
        RxBus.getInstance().subscribe(PayFailedEvent.class, failed::add);
        tap(vip.webView, plans.get(0));
        await(() -> !failed.isEmpty());
        // After the failure the VIP dialog is expected to stay open, with exactly one order
        // recorded.
        assertTrue(vip.isShowing());
        assertEquals(1, FlowerTestUsers.orderedPlans(FlowerTestUsers.userId(phone)).size());
    }

    @Test
    public void theSaleEntranceShowsTheFirstRechargeOfferWhoseBuyingStaysUnpaid() throws Exception {
        String phone = Rewards.newPhone();
        MainActivity main = Rewards.signIn(phone);
        NewDestinyFragment destiny = (NewDestinyFragment) main.destinyFragment;
        // The sale entrance appears only once the destiny tab has loaded, hence the await.
        await(() -> destiny.ivSaleEntrance.getVisibility() == View.VISIBLE);
        destiny.ivSaleEntrance.performClick();
        ViewGroup content = main.findViewById(android.R.id.content);
        // The offer view is expected to be added as the last child of the activity's content view.
        NewUserSaleBagView offer = (NewUserSaleBagView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("共60钻石", offer.diamondPriceText.getText().toString());
        assertEquals(1, offer.rmbPriceText.getChildCount());
        // The money price is drawn as number images: one image, expected to be created from
        // num_res_6.
        assertEquals(R.mipmap.num_res_6, shadowOf(((ImageView) offer.rmbPriceText.getChildAt(0)).getDrawable()).getCreatedFromResId());

        List<PayFailedEvent> failed = Collections.synchronizedList(new ArrayList<>());
        RxBus.getInstance().subscribe(PayFailedEvent.class, failed::add);
        offer.getButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !failed.isEmpty());
        String me = FlowerTestUsers.userId(phone);
        assertEquals(Collections.singletonList(1), FlowerTestUsers.orderedPlans(me));
        assertEquals(0, FlowerTestUsers.diamonds(me));
        // The first-recharge offer is still expected to be shown after the failed payment.
        assertTrue(HttpClient.getService().getPreferential().blockingFirst().getData().isShowPreferential());
    }
}
