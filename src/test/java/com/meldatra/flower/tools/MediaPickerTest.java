/*
 * Robolectric tests that open the image picker from a host screen, pick pictures across folders,
 * preview a choice and crop one picture. FakeMediaStore is registered under the MediaStore
 * authority and serves rows built from the static PICTURES list. The @Before method refills that
 * list with three real JPEG files in the cache directory. Each test builds a LoginActivity as host
 * and starts the picker through ImagePicker. openPicker turns the recorded start into a live
 * MediaPickerActivity and waits for its scan, cell lays the list out so cells can be clicked, and
 * the test then reads the picker's result intent.
 */
package com.meldatra.flower.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.meldatra.flower.Flower;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.ui.login.LoginActivity;
import com.meldatra.flower.ui.tools.ImageGalleryActivity;
import com.meldatra.flower.ui.tools.MediaPickerActivity;
import com.meldatra.flower.util.ImagePicker;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Picking pictures from the device's folders, previewing them, and cropping one. */
@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {
    /** The device's pictures: path, folder id and name, each 400x200. */
    static final List<Object[]> PICTURES = new ArrayList<>();

    /** The media store of the device, over PICTURES. */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection, but every row below has seven values, so
            // the query only works for a seven-column projection in this order.
            // MatrixCursor.addRow rejects a row whose length differs from the column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only URIs containing "images" get rows, and any other media URI gets an empty
            // cursor, so the picker sees pictures only.
            if (uri.toString().contains("images")) {
                // Rows come out in PICTURES order whatever sort is asked for, and their date-added
                // values fall with them: a.jpg gets 1000, b.jpg 999 and c.jpg 998, so a
                // newest-first sort agrees with list order.
                long added = 1000;
                for (Object[] p : PICTURES) {
                    // Row values are path, mime, date added, a fixed size of 100, folder id,
                    // folder name and a null last column.
                    cursor.addRow(new Object[]{p[0], "image/jpeg", added--, 100L, p[1], p[2], null});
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

    @Before
    public void putPicturesOnTheDevice() throws Exception {
        // PICTURES is static, so it is emptied first to keep rows from an earlier test from being
        // served again.
        PICTURES.clear();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Two pictures share folder 1 and one sits alone in folder 2, which the folder-switch test
        // relies on to see the count drop from 3 to 1.
        String[][] names = {{"a.jpg", "1", "Camera"}, {"b.jpg", "1", "Camera"}, {"c.jpg", "2", "WeiXin"}};
        for (String[] n : names) {
            File file = new File(dir, n[0]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Every picture is 400x200, so a square crop of it can be at most 200 on a side,
                // which the crop test checks.
                Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The folder id is stored as an Integer parsed from the name table, and the path is
            // absolute so the picker's result can be compared to it directly.
            PICTURES.add(new Object[]{file.getAbsolutePath(), Integer.parseInt(n[1]), n[2]});
        }
        // Queries to the MediaStore authority now reach FakeMediaStore, which reads PICTURES only
        // when queried.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /**
     * Polls up to 200 times, sleeping 10 ms of real time and advancing the main looper by 10 ms
     * each round. That gives background work about 2 s to post its results, and lets the main
     * thread run them.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        // The final assert turns a timeout into a test failure instead of a silent return.
        assertTrue(done.getAsBoolean());
    }

    /** The picker a screen opens through ImagePicker, once it has scanned the device. */
    private static ActivityController<MediaPickerActivity> openPicker(Activity host, ImagePicker picker) throws InterruptedException {
        // 1001 is the request code for the host's start-for-result.
        picker.start(1001);
        // Pops the plain start record of that launch from the application, so a later
        // getNextStartedActivity call in the test does not pick it up.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MediaPickerActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, which begins the picker's scan of the media
        // store.
        ActivityController<MediaPickerActivity> controller = Robolectric.buildActivity(MediaPickerActivity.class, intent).setup();
        await(() -> controller.get().adapter.getItemCount() > 0);
        return controller;
    }

    /**
     * RecyclerView creates no child views until it is measured and laid out, so this forces a
     * 1080x1920 pass. getChildAt indexes visible children, which match adapter positions only
     * while the list is unscrolled and every cell fits.
     */
    private static View cell(MediaPickerActivity picker, int position) {
        picker.rvMedia.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        picker.rvMedia.layout(0, 0, 1080, 1920);
        return picker.rvMedia.getChildAt(position);
    }

    @After
    public void closeScreens() throws InterruptedException {
        Flower.closeScreens();
    }

    @Test
    public void picturesArePickedFromTheDevicesFolders() throws Exception {
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Two pictures at most, multi-select, no camera cell and no crop, so confirming returns
        // the selection itself.
        MediaPickerActivity picker = openPicker(host, ImagePicker.with(host).showCamera(false).multiSelect(true)
                .enableCrop(false).maxCount(2).confirmText("上传").mediaType(1)).get();
        // Three cells for the three pictures; with showCamera(false) no extra camera cell shifts
        // the positions.
        assertEquals(3, picker.adapter.getItemCount());
        cell(picker, 0).findViewById(com.meldatra.flower.R.id.fl_select_status).performClick();
        cell(picker, 2).findViewById(com.meldatra.flower.R.id.fl_select_status).performClick();
        // This third pick is tried with two already selected, and the next assert checks that the
        // maximum of 2 holds.
        cell(picker, 1).findViewById(com.meldatra.flower.R.id.fl_select_status).performClick();
        assertEquals(2, picker.adapter.getSelectedList().size());
        // The confirm label is the configured text followed by the selected count in parentheses.
        assertEquals("上传(2)", picker.tvNextStep.getText().toString());

        picker.llSelectAlbum.performClick();
        // Binds folder row 2 by hand so the popup's adapter has built that row before the picker
        // is told it was chosen.
        picker.folderPopup.getAdapter().onBindViewHolder(picker.folderPopup.getAdapter().onCreateViewHolder(picker.rvMedia, 0), 2);
        // Folder position 2 is the folder holding only c.jpg, as the name and the count of 1 below
        // confirm; a null view is passed because the handler is called directly.
        picker.onFolderSelected(null, 2);
        assertEquals("WeiXin", picker.tvAlbumName.getText().toString());
        assertEquals(1, picker.adapter.getItemCount());

        // Runs main-thread work still queued from the folder switch before confirming.
        ShadowLooper.idleMainLooper();
        picker.tvNextStep.performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<MediaInfo> picked = result.getParcelableArrayListExtra("selectedlist");
        assertEquals(2, picked.size());
        // After the switch, the selection still holds both pictures picked in the full list, and
        // a.jpg, picked first, comes back first.
        assertEquals(PICTURES.get(0)[0], picked.get(0).getPath());
    }

    @Test
    public void thePreviewOfTheChoiceCanConfirmIt() throws Exception {
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Only maxCount and mediaType are set, so selecting a cell does not start a crop and the
        // preview button can be used.
        MediaPickerActivity picker = openPicker(host, ImagePicker.with(host).maxCount(9).mediaType(1)).get();
        // Cell 1 is b.jpg, whose path is checked at the end.
        cell(picker, 1).findViewById(com.meldatra.flower.R.id.fl_select_status).performClick();
        picker.tvPreview.performClick();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        ImageGalleryActivity preview = Robolectric.buildActivity(ImageGalleryActivity.class, gallery).setup().get();
        preview.findViewById(com.funnychat.mask.R.id.tv_next_step).performClick();
        Intent back = shadowOf(preview).getResultIntent();
        // The preview signals confirmation with a boolean extra instead of returning a list.
        assertTrue(back.getBooleanExtra("preview_confirm", false));
        // Hands the preview's answer back to the picker under its own start intent; on a confirmed
        // preview the picker sets its result to the selection.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, back);
        ArrayList<MediaInfo> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selectedlist");
        assertEquals(PICTURES.get(1)[0], picked.get(0).getPath());
    }

    @Test
    public void aPictureToCropComesBackSquare() throws Exception {
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With crop enabled, tapping the cell body instead of its select box starts the cropper.
        MediaPickerActivity picker = openPicker(host, ImagePicker.with(host).enableCrop(true).mediaType(1)).get();
        cell(picker, 0).performClick();
        Intent crop = shadowOf(picker).getNextStartedActivityForResult().intent;
        // Only create() is run on the cropper, and the next line expects it to have set its result
        // already.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        // The failure message is UCrop's error from that result, so a failed crop shows its cause.
        assertEquals(String.valueOf(UCrop.getError(shadowOf(cropper).getResultIntent())), Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropper's result is fed back to the picker, which passes UCrop's output on in its
        // own result.
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        Uri output = UCrop.getOutput(shadowOf(picker).getResultIntent());
        Bitmap square = BitmapFactory.decodeFile(output.getPath());
        assertEquals(square.getWidth(), square.getHeight());
        // A 400x200 picture cropped square gives 200x200, the shorter side.
        assertEquals(200, square.getHeight());
    }
}
