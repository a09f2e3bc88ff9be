/*
 * Waiting screen shown after a mission is created. It loads the user's avatar from the "appface"
 * extra and an animated ball image, and loops music while the screen is in the foreground. A
 * 60-second timer then gives up with a toast and finishes. Each onResume creates and starts a new
 * MediaPlayer, and onPause releases it. While finishing stays false, each pause also sends the
 * leave request.
 */
package com.beltetix.quyouchat.mission.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.RawRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.io.IOException;
import java.util.HashMap;

/**
 * 任务申请等待界面
 * 
 * @类名 QycMissionApplyActivity
 */
public class QycMissionApplyActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	
	private SimpleDraweeView ballView;
	private View waitingView;
	
	private View successView;
	private View successContent;
	private ImageView successPhotoLeft;
	
	/**
	 * Gives a timer of 60 × 1000 = 60,000 ms, ticking each second.
	 */
	private int countdownSeconds = 60;
	
	/**
	 * While false, onPause sends the leave request.
	 */
	private boolean finishing = false;
	
	private void initViews() {
		backButton = (ImageView) findViewById(IdRes.mission_back);
		backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		
		ballView = (SimpleDraweeView) findViewById(IdRes.mission_ball_view);
		ImageLoader.loadResource(ballView, DrawableRes.webp_mission_ball);
		waitingView = findViewById(IdRes.mission_waiting_view);
		
		successView = findViewById(IdRes.mission_success_view);
		successContent = findViewById(IdRes.mission_success_view_content);
		successPhotoLeft = (ImageView) findViewById(IdRes.mission_success_photo_view_left);
		ImageView successPhotoRight = (ImageView) findViewById(IdRes.mission_success_photo_view_right);
		
		
	}
	/**
	 * Sends the leave request; the success callback does nothing with the reply.
	 */
	private void leaveMission(){
		HashMap<String, String> params = CommonUtils.getBaseParams();
		HttpClient.request(ApiUrls.getUrl("/social/mission/leave"),
				params, new HttpCallback(
						HttpBaseResponse.class) {
					@Override
					public void onSuccess(HttpBaseResponse r) {
					
					}
				});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.mission_back) {
			finish();
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_mission_apply);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initViews();
		
		String appface = getIntent().getStringExtra("appface");
		ImageLoader.loadImage(successPhotoLeft, appface);

		// Cancels any earlier timer before creating a new one.
		if (countDown != null) {
			countDown.cancel();
			countDown = null;
		}
		// Only onFinish acts; onTick is empty.
		countDown = new CountDownTimer(countdownSeconds * 1000, 1000) {
			@Override
			public void onTick(long arg) {
			}

			@Override
			public void onFinish() {
				// Gender 2 gets the message about no suitable male; any other value gets the one
				// about no suitable female.
				if(AppSession.getInstance().getGender() == 2){
					CommonUtils.showToast("当前暂无合适的男生，请稍后再试");
				}else{
					CommonUtils.showToast("当前暂无合适的女生，请稍后再试");
				}
				
				finish();

				// Cancelled and nulled so that onDestroy finds no timer left to cancel.
				if (countDown != null) {
					countDown.cancel();
					countDown = null;
				}
				
			}
		};
		countDown.start();
		
	}
	
	private MediaPlayer player;

	private CountDownTimer countDown;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDown != null) {
			countDown.cancel();
			countDown = null;
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The player comes from onResume, so music plays only while the screen is in the
		// foreground.
		player.release();
		player = null;
		if(finishing == false){
			leaveMission();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new player is built on each resume, and the raw resource descriptor is closed after
		// prepare succeeds.
		player = new MediaPlayer();
		AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(
				RawRes.mission_music);
		try {
			player.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			player.prepare();
			fileDescriptor.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Loops until onPause releases it.
		player.setLooping(true);
		player.start();
	}

}
