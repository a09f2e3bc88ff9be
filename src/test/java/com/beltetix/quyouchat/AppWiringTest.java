/*
 * Checks under Robolectric that the application's package name, its app_name string read through
 * R, and its Application class QycApplication match.
 */
package com.beltetix.quyouchat;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppWiringTest {
    @Test
    public void resourcesResolveThroughR() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("com.beltetix.quyouchat", app.getPackageName());
        assertEquals("quyouchat", app.getString(R.string.app_name));
        assertEquals(QycApplication.class, app.getClass());
    }
}
