/*
 * Lets the user crop the picture named by the launching intent's "path" extra to a square frame,
 * turn it in quarter steps, and return the saved crop. initViews loads the image into the clip
 * layout and fixes one timestamped output path. It also wires the cancel, confirm and rotate taps.
 * Confirm clips the image, writes the bitmap to that path and sends the path back as the "path"
 * extra with RESULT_OK. The cropped bitmap is kept in a field so both the confirm handler and
 * onDestroy can recycle it, and each lifecycle callback also reports to
 * DotActivityLifeCycleManager.
 */
package com.beltetix.quyouchat.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.image.ImageSaver;
import com.beltetix.quyouchat.my.view.ClipImageLayout;
import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.dot.DotOnclickListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The suppression covers deprecated platform calls used here, such as Html.fromHtml(String) and
 * Environment.getExternalStorageDirectory().
 */
@SuppressWarnings("deprecation")
public class QycPhotoClipActivity extends Activity {
	private ClipImageLayout clipLayout;
	private TextView titleView;
	private Bitmap bitmap;
	private Button okButton;
	private RelativeLayout cancelButton;
	private RelativeLayout rotateMenu;
	/**
	 * Degrees last passed to the clip layout; the rotate handler keeps it cycling through 90, 180,
	 * 270 and 0.
	 */
	private int rotation = 0;
	/**
	 * Output file chosen once in initViews, so the timestamp in its name is when the screen
	 * opened, not when OK is tapped.
	 */
	private String savePath;
	/**
	 * Set in onCreate before initViews so that getStorageDirectory can reach the cache directory.
	 */
	private Context context;

	private void initViews() {
		titleView = (TextView)findViewById(IdRes.clip_title);
		titleView.setText(Html.fromHtml("小提示: <font color='#58f5ff' > 全脸照</font>更有魅力哦~"));
		rotateMenu = (RelativeLayout)findViewById(IdRes.rotate_menu);
		cancelButton = (RelativeLayout) findViewById(IdRes.bt_photo_cancle);
		okButton = (Button) findViewById(IdRes.bt_photo_ok);
		// The launching intent must carry extras with a "path" entry, which is handed to the clip
		// layout as the source image.
		String path = (String) getIntent().getExtras().get("path");
		clipLayout = (ClipImageLayout) findViewById(IdRes.id_clipImageLayout);
		clipLayout.setHorizontalPadding(1);
		// Equal proportion values keep the crop frame square.
		clipLayout.setProportion(10, 10);
		clipLayout.setImageDrawable(path);
		savePath = createImagePath();

		cancelButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		}));

		okButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If clip() returns null, nothing is saved and the screen stays open.
				bitmap = clipLayout.clip();
				ImageSaver imageSaver = new ImageSaver(getApplicationContext());
				if (bitmap != null) {
					imageSaver.saveBitmap(savePath,bitmap);
					Intent intent = new Intent();
					intent.putExtra("path", savePath);
					setResult(RESULT_OK, intent);
					finish();
					// The bitmap is recycled only after it has been written; recycleBitmap then
					// nulls the field, so the later call from onDestroy finds nothing left to
					// free.
					recycleBitmap();
				}
			}

		}));

		rotateMenu.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starting from 0, taps pass 90, 180 and 270; after 270 is passed the value is set
				// to -90, so the next tap passes 0 and the cycle repeats without the number
				// growing.
				rotation += 90;
				Log.d("mrs", "--------------setOnClickListener----------:" + rotation);
				clipLayout.setRotaingImageView(rotation);
				if (rotation == 270) {
					rotation = -90;
				}
			}
		}));
	}

	public String createImagePath() {
		String NumberPictures = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String saveFilePath = getStorageDirectory() + NumberPictures + ".jpg";
		return saveFilePath;
	}

	public String getStorageDirectory() {
		// The external storage root is used when media is mounted or the storage is not removable,
		// otherwise the app cache directory; both end with a separator so createImagePath can
		// append the file name directly.
		return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment
				.isExternalStorageRemovable()) ? Environment.getExternalStorageDirectory().getPath()
				+ File.separator : context.getCacheDir().getPath() + File.separator;
	}

	public void recycleBitmap() {
		// The null and isRecycled checks let both the OK handler and onDestroy call this, with the
		// bitmap freed at most once.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
		setContentView(LayoutRes.photo_clip);
		context = this;
		initViews();
	}

	@Override
	protected void onDestroy() {
		recycleBitmap();
		super.onDestroy();
		DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(this);
	}
}
