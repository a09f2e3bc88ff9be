// Stand-in for the image-edit library's EditImageActivity starter.
package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The edit screen is not rebuilt: the system's image editor is asked instead (the result comes back under requestCode).
 */
public final class EditImageActivity {

    private EditImageActivity() {
    }

    /** Edits the image at path, writing the result to outputPath. */
    public static void C1(Activity activity, String path, String outputPath, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_EDIT)
                .setDataAndType(Uri.fromFile(new File(path)), "image/*")
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
