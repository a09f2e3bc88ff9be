/*
 * Robolectric tests for posting media from the moments tab, with a local backend started once for
 * the class. FakeMediaStore serves MEDIA rows as image or video rows depending on the query URI,
 * and ShadowMediaMetadataRetriever holds metadata for the 20 s video. A signed-in user opens the
 * post picker from the main screen. Picking the long video goes through PublishVideoEditActivity,
 * whose cut file returns to the picker with code -1002; the main screen then starts
 * PublishActivity, and the post is read back from the backend. Picking a picture ends with code
 * -1001; mixing a video into a picture selection, or picking the 3 s video, is refused with a
 * toast.
 */
package com.meldatra.flower.tools;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.Flower.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.DynamicListModel;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.dynamic.PublishActivity;
import com.meldatra.flower.ui.dynamic.SimpleVideoPlayActivity;
import com.meldatra.flower.ui.tools.PublishMediaPickerActivity;
import com.meldatra.flower.ui.tools.PublishVideoEditActivity;
import com.meldatra.flower.util.AccountManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.FlowerTestUsers;
import lib.app.core.http.FlowerDestinyApi;

/** A post's pictures or video, picked from the device from the moments tab; the video is cut first. */
@RunWith(RobolectricTestRunner.class)
public class PostMediaTest {
    /** The device's media: path, mime, date added, duration. */
    static final List<Object[]> MEDIA = new ArrayList<>();

    /** The media store of the device, over MEDIA. */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The URI decides whether video rows or image rows are returned, and each MEDIA entry
            // is matched to one side by its mime prefix.
            boolean video = uri.toString().contains("video");
            for (Object[] m : MEDIA) {
                if (((String) m[1]).startsWith("video") == video) {
                    // Seven columns: path, mime, date added, a size of 100, folder id 1, folder
                    // name and duration, which is null for the picture.
                    cursor.addRow(new Object[]{m[0], m[1], m[2], 100L, 1, "Camera", m[3]});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Shared by all tests in the class, started before the first and stopped after the last.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Flower.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Pictures are real 40x40 JPEGs. Videos are 4096 zero bytes, so anything about them comes from
     * the store rows or the retriever shadow, not from the file.
     */
    private static File file(String name, boolean picture) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (picture) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                out.write(new byte[4096]);
            }
        }
        return file;
    }

    /** A picture, a 20 s video and a 3 s video on the device, newest first in that order. */
    @Before
    public void putMediaOnTheDevice() throws Exception {
        // MEDIA is static, so it is emptied to keep entries from an earlier test from being served
        // again.
        MEDIA.clear();
        MEDIA.add(new Object[]{file("beach.jpg", true).getAbsolutePath(), "image/jpeg", 3000L, null});
        File trip = file("trip.mp4", false);
        // The shadow keys metadata by data source, and only trip.mp4 gets any: 20000 ms, 720 wide
        // and 1280 high.
        DataSource source = DataSource.toDataSource(trip.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        // Date added falls 3000, 2000, 1000 across the three entries, giving picker cells 0, 1 and
        // 2 as picture, 20 s video and 3 s video.
        MEDIA.add(new Object[]{trip.getAbsolutePath(), "video/mp4", 2000L, 20_000L});
        // blink.mp4 has no shadow metadata; its 3000 ms duration exists only in its store row.
        MEDIA.add(new Object[]{file("blink.mp4", false).getAbsolutePath(), "video/mp4", 1000L, 3_000L});
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // Grants storage read and write on the application shadow, so permission checks in the
        // picker find them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The main screen of a signed-in man, on the moments tab. */
    private static MainActivity momentsOfAMan(String phone) throws Exception {
        Flower.signIn(phone);
        // Gender is set on the backend for the signed-in user id, after signIn has filled
        // AccountManager.
        FlowerTestUsers.setGender(AccountManager.getUserId(), 1);
        MainActivity main = follow(MainActivity.class);
        // Tab index 1 is the moments tab, which holds dynamicFragment and its publish button.
        main.bbBar.selectItem(1);
        // Gives the tab switch 100 ms of main-looper time to settle before the fragment's views
        // are used.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return main;
    }

    /** The post picker the publish button opens, once it has scanned the device. */
    private static PublishMediaPickerActivity openPicker(MainActivity main) throws Exception {
        main.dynamicFragment.tvPublishDynamic.performClick();
        // The publish click may post its start, so the looper is idled before the start record is
        // read.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PublishMediaPickerActivity.class.getName(), intent.getComponent().getClassName());
        PublishMediaPickerActivity picker = Robolectric.buildActivity(PublishMediaPickerActivity.class, intent).setup().get();
        // All three media entries, the picture and both videos, appear in one list once the scan
        // finishes.
        await(() -> picker.mediaAdapter.getItemCount() == 3);
        return picker;
    }

    /** Forgets the screens started so far (the record is the app's, not one screen's). */
    private static void drainStarts(Activity activity) {
        // Pops start records until none remain, so a later null check shows that nothing new was
        // started after this point.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // dropped
        }
    }

    /**
     * Forces a 1080x1920 measure and layout so cells exist; getChildAt matches adapter position
     * only while the list is unscrolled and every cell fits.
     */
    private static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    @After
    public void closeScreens() throws InterruptedException {
        Flower.closeScreens();
    }

    @Test
    public void aVideoForAPostIsCutPlayedAndPublished() throws Exception {
        MainActivity main = momentsOfAMan("13600001111");
        PublishMediaPickerActivity picker = openPicker(main);
        // Before anything is selected, the label carries no count in parentheses.
        assertEquals("下一步", picker.tvNextStep.getText().toString());

        // Cell 1 is trip.mp4, the 20 s video; tapping its body opens the editor.
        cell(picker.rvMedia, 1).performClick();
        Intent edit = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(PublishVideoEditActivity.class.getName(), edit.getComponent().getClassName());
        PublishVideoEditActivity cutter = Robolectric.buildActivity(PublishVideoEditActivity.class, edit).setup().get();
        // Waits for the editor's thumbnail loading to reach its expected count before cutting.
        await(() -> cutter.loadedThumbCount == 13);
        cutter.findViewById(R.id.tv_done).performClick();
        // The cut does not finish within the click, so the test waits until the editor is
        // finishing.
        await(cutter::isFinishing);

        Intent cut = shadowOf(cutter).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cutter).getResultCode());
        // The editor returns the path of a new file whose name contains "clip", and the file must
        // exist on disk.
        assertTrue(cut.getStringExtra("video_path").contains("clip"));
        assertTrue(new File(cut.getStringExtra("video_path")).exists());
        // its first frame, at the time the shadow's getFrameAtTime() asks for
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(cut.getStringExtra("video_path")), 1,
                Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        // The cut result goes back to the picker under the editor's start intent, and the picker
        // finishes with its own code -1002.
        shadowOf(picker).receiveResult(edit, Activity.RESULT_OK, cut);
        assertTrue(picker.isFinishing());
        assertEquals(-1002, shadowOf(picker).getResultCode());

        // A fresh intent naming the picker stands in as the request side; the main screen acts on
        // the result code and data.
        Intent pick = new Intent(main, PublishMediaPickerActivity.class);
        shadowOf(main).receiveResult(pick, -1002, shadowOf(picker).getResultIntent());
        // The main screen starts PublishActivity without waiting for a result, so the start is
        // read from the application's plain record.
        Intent publish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.meldatra.flower.ui.dynamic.PublishActivity", publish.getComponent().getClassName());
        assertTrue(publish.getBooleanExtra("isVideo", false));
        assertTrue(publish.getStringExtra("mediaInfos").contains("clip"));
        // The serialized media info holds the clip path and 20000, the duration registered for
        // trip.mp4.
        assertTrue(publish.getStringExtra("mediaInfos").contains("20000"));

        PublishActivity post = Robolectric.buildActivity(PublishActivity.class, publish).setup().get();
        // Tapping the first media cell of the post opens the video player.
        cell(post.rvPhotoList, 0).performClick();
        SimpleVideoPlayActivity player = follow(SimpleVideoPlayActivity.class);
        await(() -> player.playState == 3);
        post.etInput.setText("海边");
        post.itbPublishBtn.performClick();
        await(post::isFinishing);
        // Reads the signed-in user's posts straight from the backend; the first entry is the one
        // just published.
        DynamicListModel.ContentVo mine = FlowerDestinyApi.getUserDynamics(AccountManager.getUserId(), null)
                .blockingFirst().getData().getContentVoList().get(0);
        assertEquals(2, mine.getType());
        // The size string is width and height joined by a comma, matching the 720 and 1280
        // registered for trip.mp4.
        assertEquals("720,1280", mine.getVideo().getSize());
    }

    @Test
    public void aVideoNamedWithASpaceIsCutOffTheUiThreadFromTheStartScrolledBackTo() throws Exception {
        File spaced = new File(RuntimeEnvironment.getApplication().getCacheDir(), "my trip.mp4");
        // Renames trip.mp4 to a name with a space, and the row is updated in place so the store
        // serves the new path.
        assertTrue(new File((String) MEDIA.get(1)[0]).renameTo(spaced));
        MEDIA.get(1)[0] = spaced.getAbsolutePath();
        PublishMediaPickerActivity picker = openPicker(momentsOfAMan("13600004444"));
        cell(picker.rvMedia, 1).performClick();
        PublishVideoEditActivity cutter = Robolectric.buildActivity(PublishVideoEditActivity.class,
                shadowOf(picker).getNextStartedActivityForResult().intent).setup().get();
        await(() -> cutter.loadedThumbCount == 13);
        // Scrolling the thumbnail strip 300 px to the right moves the cut start past zero.
        cutter.rv.scrollBy(300, 0);
        assertTrue(cutter.startTime > 0);
        cutter.rv.scrollBy(-300, 0);
        // Scrolling back by the same 300 px has to bring the start back to exactly zero, not near
        // it.
        assertEquals(0, cutter.startTime);

        cutter.tvDone.performClick();
        // Right after the click the editor is not finishing, which shows the cut runs off the
        // click's thread; the next line then waits for it.
        assertFalse(cutter.isFinishing());
        await(cutter::isFinishing);
        assertTrue(shadowOf(cutter).getResultIntent().getStringExtra("video_path").contains("clip"));
    }

    @Test
    public void picturesForAPostAreCountedAndShutOutVideos() throws Exception {
        MainActivity main = momentsOfAMan("13600002222");
        PublishMediaPickerActivity picker = openPicker(main);
        // Selecting the picture through its select box puts a count of 1 into the label.
        cell(picker.rvMedia, 0).findViewById(R.id.fl_select_status).performClick();
        assertEquals("下一步(1)", picker.tvNextStep.getText().toString());

        ShadowLooper.idleMainLooper();
        // Starts recorded so far are dropped, so the null check below sees only what the video tap
        // starts.
        drainStarts(picker);
        cell(picker.rvMedia, 1).performClick();
        // With a picture selected, tapping the video starts nothing and shows the mixed-selection
        // toast instead.
        assertNull(shadowOf(picker).getNextStartedActivityForResult());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cant_select_both_img_and_video), ShadowToast.getTextOfLatestToast());

        picker.tvNextStep.performClick();
        // Pictures end the picker with -1001, unlike the -1002 used after a video cut.
        assertEquals(-1001, shadowOf(picker).getResultCode());
        ArrayList<MediaInfo> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selectedlist");
        assertEquals(1, picked.size());
        assertEquals(MEDIA.get(0)[0], picked.get(0).getPath());
    }

    @Test
    public void aVideoUnderFiveSecondsIsRefused() throws Exception {
        MainActivity main = momentsOfAMan("13600003333");
        PublishMediaPickerActivity picker = openPicker(main);
        drainStarts(picker);
        // Cell 2 is blink.mp4, whose 3000 ms store duration is under the 5 s minimum, so no editor
        // starts and the picker stays open.
        cell(picker.rvMedia, 2).performClick();
        assertNull(shadowOf(picker).getNextStartedActivityForResult());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_select_above_5s_video), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }
}
