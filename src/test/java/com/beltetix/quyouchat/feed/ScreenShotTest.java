/*
 * Checks the screenshot-for-report flow without a backend. QycScreenShotActivity asks for the
 * capture with startActivityForResult and request code 100. Once the result is OK it finishes and
 * starts ScreenShotService, which opens QycReportActivity for the user in "extra_touid" with
 * source "live" and stops itself. On a cancel it finishes and starts nothing.
 */
package com.beltetix.quyouchat.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beltetix.quyouchat.my.activity.QycReportActivity;
import com.beltetix.quyouchat.screenshot.QycScreenShotActivity;
import com.beltetix.quyouchat.screenshot.ScreenShotService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A screenshot for a report: the user grants the capture, the picture goes to the report screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotTest {

    @Test
    public void aGrantedCaptureOpensTheReportOnTheUser() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Activity.class).setup();
        // The uid given here is passed on to the report screen as "touid".
        Intent open = new Intent(app, QycScreenShotActivity.class).putExtra("extra_touid", "100009");
        QycScreenShotActivity consent = Robolectric.buildActivity(QycScreenShotActivity.class, open).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(consent).getNextStartedActivityForResult();
        assertEquals(100, ask.requestCode);

        // An OK result with an empty data intent is delivered to the consent screen, which then
        // finishes and starts the service.
        shadowOf(consent).receiveResult(ask.intent, Activity.RESULT_OK, new Intent());
        assertTrue(consent.isFinishing());
        Intent capture = shadowOf(app).getNextStartedService();
        assertEquals(ScreenShotService.class.getName(), capture.getComponent().getClassName());

        // startCommand(0, 1) passes flags 0 and start id 1; handling that one command opens the
        // report and stops the service.
        ScreenShotService service = Robolectric.buildService(ScreenShotService.class, capture).create().startCommand(0, 1).get();
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(QycReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("100009", report.getStringExtra("touid"));
        assertEquals("live", report.getStringExtra("source"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aRefusedCaptureStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        QycScreenShotActivity consent = Robolectric.buildActivity(QycScreenShotActivity.class).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(consent).getNextStartedActivityForResult();
        // A cancel with null data must still finish the screen without starting the capture
        // service.
        shadowOf(consent).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertTrue(consent.isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
