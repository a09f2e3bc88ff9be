/*
 * Tests the intro video flow from the upload screen: choose a video from the device, preview it,
 * cut it, pick a cover and upload it. It also tests cutting a long video with a space in its name
 * and recording one that must reach 10 seconds. The device's videos come from FakeVideos,
 * registered under the MediaStore authority. Frame size and length come from metadata registered
 * for the file's path. The flow goes from screen to screen by taking each intent the previous
 * screen started (next) and building the next activity from it, and the class's own await waits
 * for background work by sleeping and idling the main looper in turn.
 */
package com.meldatra.flower.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.UserAccount;
import com.meldatra.flower.ui.login.LoginActivity;
import com.meldatra.flower.ui.mine.UploadVideoActivity;
import com.meldatra.flower.ui.tools.SelectCoverActivity;
import com.meldatra.flower.ui.tools.VideoChooseActivity;
import com.meldatra.flower.ui.tools.VideoEditActivity;
import com.meldatra.flower.ui.tools.VideoPreviewActivity;
import com.meldatra.flower.ui.tools.VideoRecordActivity;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.utils.RouterUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.FlowerRoutes;
import backend.FlowerTestUsers;
import lib.app.core.http.HttpClient;

/** The intro video: chosen from the device, cut, given a cover and uploaded to the profile. */
@RunWith(RobolectricTestRunner.class)
public class IntroVideoTest {
    /**
     * The file FakeVideos reports; each test sets it before the provider is queried, and the
     * recording test points it at a file it never writes.
     */
    static File video;

    /** The device's videos: one of 20 seconds. */
    public static class FakeVideos extends ContentProvider {
        /**
         * Returning true marks the provider as started.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns follow the caller's projection, and the row values are matched to them by
            // position, so the order of the values must match the order of that projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only video queries get the single row; any other query gets an empty cursor.
            if (uri.toString().contains("video")) {
                cursor.addRow(new Object[]{video.getAbsolutePath(), 20_000L, 1000L});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only: type, insert, delete and update do nothing.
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

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, and backend.url points the app at it.
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
    }

    /**
     * Up to 300 rounds, each sleeping 10 ms so background threads progress and then running 10 ms
     * of main-looper work, about 3 s in all; the final assert fails the test if the condition
     * never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits for the next started activity and removes it from the queue, so each call returns the
     * next screen in order.
     */
    private static Intent next() throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @After
    public void closeScreens() throws InterruptedException {
        Flower.closeScreens();
    }

    @Test
    public void aVideoFromTheDeviceIsCutGivenACoverAndUploaded() throws Exception {
        String phone = "13700003333";
        // Logs in through the HTTP service with the SMS code the backend recorded and hands the
        // account to AccountManager, with no login screen.
        HttpClient.getService().sendSmsCode(phone).blockingFirst();
        UserAccount me = HttpClient.getService().loginByPhone(phone, FlowerRoutes.lastSmsCode(phone)).blockingFirst().getData();
        AccountManager.login(me);
        video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "holiday.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // A 4096-byte file gives the path a file that exists; its frame size and length come
            // from the metadata registered next.
            out.write(new byte[4096]);
        }
        DataSource source = DataSource.toDataSource(video.getAbsolutePath());
        // Width 720, height 1280 and 20,000 ms, keyed by this exact path.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        Robolectric.setupContentProvider(FakeVideos.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // openVideoIntro is called with null, null, -1.
        RouterUtils.openVideoIntro(host, null, null, -1);
        UploadVideoActivity upload = Robolectric.buildActivity(UploadVideoActivity.class, next()).setup().get();
        assertEquals("去上传", upload.tvUpload.getText().toString());
        upload.tvUpload.performClick();

        VideoChooseActivity choose = Robolectric.buildActivity(VideoChooseActivity.class, next()).setup().get();
        // Two items: index 0 opens the recorder (see the recording test), so index 1 is the
        // provider's video.
        await(() -> choose.adapter.getCount() == 2);
        GridView grid = choose.findViewById(R.id.grid);
        choose.adapter.getView(1, null, grid).performClick();

        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, next()).setup().get();
        preview.findViewById(R.id.tv_next_step).performClick();

        VideoEditActivity cut = Robolectric.buildActivity(VideoEditActivity.class, next()).setup().get();
        // The 20-second video gives a strip of 10 thumbnails; the 60-second one in the next test
        // gives 20.
        await(() -> cut.findViewById(R.id.rv) != null && ((androidx.recyclerview.widget.RecyclerView) cut.findViewById(R.id.rv)).getAdapter().getItemCount() == 10);
        // Flushes any posted work before the tap on done.
        ShadowLooper.idleMainLooper();
        cut.findViewById(R.id.tv_done).performClick();

        SelectCoverActivity cover = Robolectric.buildActivity(SelectCoverActivity.class, next()).setup().get();
        // The cover screen receives the cut clip, not the original file.
        assertTrue(cover.videoInfo.getPath().contains("clip"));
        // The cover is extracted in the background, so done waits for coverPath.
        await(() -> cover.coverPath != null);
        ShadowLooper.idleMainLooper();
        cover.findViewById(R.id.tv_done).performClick();

        // Uploading finishes the upload screen that started the flow.
        await(upload::isFinishing);
        // The backend stores the intro as the video then the cover.
        String[] intro = FlowerTestUsers.videoIntro(me.userId);
        assertNotNull(intro);
        assertTrue(intro[0].contains(".mp4"));
        assertTrue(intro[1].contains(".jpg"));
        // The chooser is finished along the way too.
        assertTrue(choose.isFinishing());
    }

    @Test
    public void aLongVideoNamedWithASpaceIsCutOffTheUiThreadFromTheStartScrolledBackTo() throws Exception {
        // The space in the file name is part of what this test covers.
        File spaced = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long trip.mp4");
        try (FileOutputStream out = new FileOutputStream(spaced)) {
            out.write(new byte[4096]);
        }
        com.meldatra.flower.http.model.VideoInfo info = new com.meldatra.flower.http.model.VideoInfo();
        info.setPath(spaced.getAbsolutePath());
        info.setDuration(60_000);
        Intent chosen = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class).putExtra("video_info", info);
        // Starts at the preview screen with a 60-second video, skipping login and choosing.
        Robolectric.buildActivity(VideoPreviewActivity.class, chosen).setup().get().findViewById(R.id.tv_next_step).performClick();

        VideoEditActivity cut = Robolectric.buildActivity(VideoEditActivity.class, next()).setup().get();
        androidx.recyclerview.widget.RecyclerView strip = cut.findViewById(R.id.rv);
        await(() -> strip.getAdapter().getItemCount() == 20);
        android.widget.VideoView player = cut.findViewById(R.id.video_view);
        // Scrolling the strip forward 300 px seeks the player past 0, and scrolling back returns
        // it to 0.
        strip.scrollBy(300, 0);
        assertTrue(player.getCurrentPosition() > 0);
        strip.scrollBy(-300, 0);
        assertEquals(0, player.getCurrentPosition());

        cut.findViewById(R.id.tv_done).performClick();
        // Cutting goes on without finishing the editor.
        assertFalse(cut.isFinishing());
        // next waits until the cut is done and the cover screen is started with the clip.
        com.meldatra.flower.http.model.VideoInfo clip = next().getParcelableExtra("video_info");
        assertTrue(clip.getPath().contains("clip"));
    }

    @Test
    public void aVideoRecordedForTenSecondsGoesToTheCutter() throws Exception {
        // A path with no file written; the provider still lists it.
        video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.mp4");
        Robolectric.setupContentProvider(FakeVideos.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        // One back-facing camera as id 0 so the recorder can open a camera.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);

        VideoChooseActivity choose = Robolectric.buildActivity(VideoChooseActivity.class).setup().get();
        await(() -> choose.adapter.getCount() >= 1);
        // Item 0 is the record entry.
        choose.adapter.getView(0, null, choose.findViewById(R.id.grid)).performClick();
        ShadowLooper.idleMainLooper();
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class, next()).setup().get();

        record.tvStart.performClick();
        assertTrue(record.recorder.isRecording());
        // After 5 s of looper time, stopping is refused with the minimum-length toast and
        // recording goes on.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        record.tvStart.performClick();
        assertEquals("视频长度最低为10秒，请继续录制~", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(record.recorder.isRecording());

        // 6 more seconds make 11 s, so the duration label reads 00:1x.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(record.tvDuration.getText().toString(), record.tvDuration.getText().toString().startsWith("00:1"));
        // Stopping after 10 s shows the finish panel.
        record.tvStart.performClick();
        assertEquals(android.view.View.VISIBLE, record.llFinish.getVisibility());
        assertTrue(record.recorder.getVideoDuration() >= 10_000);

        ShadowLooper.idleMainLooper();
        // Editing hands the recording to the cutter, with from set to record.
        record.ivEdit.performClick();
        Intent cut = next();
        assertEquals(VideoEditActivity.class.getName(), cut.getComponent().getClassName());
        com.meldatra.flower.http.model.VideoInfo recorded = cut.getParcelableExtra("video_info");
        assertTrue(recorded.getPath().endsWith(".mp4"));
        assertTrue(recorded.getDuration() >= 10_000);
        assertEquals("record", cut.getStringExtra("from"));
    }
}
