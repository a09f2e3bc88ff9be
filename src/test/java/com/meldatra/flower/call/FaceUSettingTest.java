/*
 * Tests the beauty panel on the camera preview screen: moving its sliders and tapping its filters
 * must reach both the screen's renderer and the RenderManager singleton. Each test opens the
 * screen with the camera and storage permissions granted, taps the icon that shows the panel, and
 * takes the panel as the first child of the panel holder. The shared RenderManager keeps the
 * levels, so a screen opened again starts from the last ones. The After method destroys the RTC
 * engine singleton between tests.
 */
package com.meldatra.flower.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.SeekBar;

import com.alivc.rtc.AliRtcEngine;
import com.meldatra.flower.R;
import com.meldatra.flower.render.RenderManager;
import com.meldatra.flower.rtc.RtcBeautyControllView;
import com.meldatra.flower.ui.mine.FaceUSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Trying the beauty on the camera preview: the levels are kept and reach the next renderer. */
@RunWith(RobolectricTestRunner.class)
public class FaceUSettingTest {

    @After
    public void leaveTheRtcEngine() {
        // Destroys the shared engine so that the next test's screen gets a new one.
        AliRtcEngine.getInstance(RuntimeEnvironment.getApplication()).destroy();
    }

    private static FaceUSettingActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup takes the screen through create, start and resume, so the camera preview and
        // renderer exist when it returns.
        return Robolectric.buildActivity(FaceUSettingActivity.class).setup().get();
    }

    @Test
    public void tuningTheSkinIsKeptAndResetGoesBackToTheDefaults() {
        FaceUSettingActivity screen = open();
        // The panel only exists after this tap; before it, beautyController has nothing to search.
        screen.ivVideoChatRtc.performClick();
        RtcBeautyControllView panel = (RtcBeautyControllView) ((android.view.ViewGroup) screen.beautyController.findViewById(R.id.fl_holder)).getChildAt(0);
        SeekBar whiten = panel.findViewById(R.id.sb_meibai);
        // A progress of 80 gives a level of 0.8, set both in RenderManager and in the screen's
        // renderer.
        whiten.setProgress(80);
        assertEquals(0.8f, RenderManager.get().getLevel("color_level"), 0.001f);
        assertEquals(0.8f, screen.fuRender.getColorLevel(), 0.001f);

        // Reset puts the whitening level back to 0.3 and moves the slider to 30 to match.
        panel.tvReset.performClick();
        assertEquals(0.3f, screen.fuRender.getColorLevel(), 0.001f);
        assertEquals(30, whiten.getProgress());

        whiten.setProgress(55);
        // Leaving the screen drops the panel controller; the 0.55 level stays in RenderManager,
        // and the next screen's renderer starts from it.
        screen.onBackPressed();
        assertNull(screen.beautyController);
        FaceUSettingActivity again = open();
        assertEquals(0.55f, again.fuRender.getColorLevel(), 0.001f);
    }

    @Test
    public void aFilterAndAFaceShapeAreApplied() {
        FaceUSettingActivity screen = open();
        screen.ivVideoChatRtc.performClick();
        RtcBeautyControllView panel = (RtcBeautyControllView) ((android.view.ViewGroup) screen.beautyController.findViewById(R.id.fl_holder)).getChildAt(0);
        panel.tvMeiXingTab.performClick();
        // The face-shape tab's slider is looked up inside the pager, so the tab must be opened
        // first.
        SeekBar shape = panel.nsvVp.findViewById(R.id.sb_bar);
        // A progress of 70 gives an eye-enlarge level of 0.7.
        shape.setProgress(70);
        assertEquals(0.7f, screen.fuRender.getEyeEnlargeLevel(), 0.001f);
        panel.tvFilterTab.performClick();
        // The filter list is in the pager's third child, and its id comes from another module's
        // resources.
        androidx.recyclerview.widget.RecyclerView filters = panel.nsvVp.getChildAt(2).findViewById(com.funnychat.mask.R.id.rv_list);
        // Robolectric lays out no views by itself, so the list is measured and laid out to make it
        // create the item views clicked below.
        filters.measure(0, 0);
        filters.layout(0, 0, 1000, 200);
        // Tapping the third item selects the filter whose id is fennen, in both the renderer and
        // RenderManager.
        filters.getChildAt(2).performClick();
        assertEquals("fennen", screen.fuRender.getFilter());
        assertEquals("fennen", RenderManager.get().getFilterId());
        assertTrue(screen.beautyController != null);
    }
}
