// Stand-in for uCrop's crop screen: crops the picture to the asked aspect ratio around its centre, writes it
// to the output file and returns at once.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT);
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        try (InputStream stream = getContentResolver().openInputStream(source)) {
            Bitmap picture = BitmapFactory.decodeStream(stream);
            if (picture == null) {
                throw new IOException("not a picture: " + source);
            }
            float x = in.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0);
            float y = in.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0);
            int w = picture.getWidth();
            int h = picture.getHeight();
            if (x > 0 && y > 0) {
                if (w * y > h * x) {
                    w = Math.round(h * x / y);
                } else {
                    h = Math.round(w * y / x);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - w) / 2, (picture.getHeight() - h) / 2, w, h);
            try (OutputStream out = new FileOutputStream(output.getPath())) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Holds only the output; uCrop's result also carries the crop's aspect ratio, width,
            // height and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
