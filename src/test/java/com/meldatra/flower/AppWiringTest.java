/*
 * Checks under Robolectric that the running application is the app's own App class with package
 * com.meldatra.flower, and that R resolves app_name to flower.
 */
package com.meldatra.flower;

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
        assertEquals("com.meldatra.flower", app.getPackageName());
        assertEquals("flower", app.getString(R.string.app_name));
        assertEquals(App.class, app.getClass());
    }
}
