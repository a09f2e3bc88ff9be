/*
 * Runs the mission screen. The user picks video or voice chat, sees a rotating circle where
 * avatars pop into six slots, and starts a mission request. Mission data comes from the "data"
 * intent extra or from loadMission, and applyMissionData passes it to setupTabs (labels, tips,
 * online counter) and startShowingGirls (avatar chain). All timed work runs on one Handler made in
 * onCreate: countUpdater, showGirlTask and the per-slot hide tasks. That Handler is nulled in
 * onDestroy, so these runnables check it or are removed first. Tapping start reads the selected
 * tab's label to choose callType, may show a dialog, then sends the ask request, guarded by
 * requesting.
 */
package com.beltetix.quyouchat.mission.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.bubbleview.BubbleTextView;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.http.MissionResponse;
import com.beltetix.quyouchat.avchat.agora.core.CallType2;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.image.debug.DebugLog;
import com.beltetix.quyouchat.im.dialog.SheHuangDialog;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 任务页面
 * 
 * @类名 QycMissionActivity
 */
public class QycMissionActivity extends BaseActivity implements View.OnClickListener {
	private View backButton;

	private View logsButton;

	/**
	 * Shown until the logs button is first tapped; the hidden state is saved under the
	 * "mission_logs_tips" preference.
	 */
	private View logsTips;

	/**
	 * Hidden until refreshOnlineCount gets a valid two-element range.
	 */
	private TextView circleNumText;

	private View circleView;
	/**
	 * One full turn of circleView every 40 seconds, repeating forever. It is built in onCreate,
	 * restarted in onResume and after a configuration change, and stopped in onStop.
	 */
	private RotateAnimation rotateAnimation;

	/** 球上的六个头像 */
	private View[] circleParents = new View[6];
	/**
	 * The four slot arrays share indexes: slot i uses circleParents[i], circleAvatars[i],
	 * circleLocations[i] and circleBubbles[i].
	 */
	private ImageView[] circleAvatars = new ImageView[6];
	private TextView[] circleLocations = new TextView[6];
	private BubbleTextView[] circleBubbles = new BubbleTextView[6];

	/** 可使用球上的某个坑， 存放坑的下标，对应上面数组的索引 */
	private List<Integer> availableSlots = new ArrayList<Integer>();

	/** 视频聊和语音聊切换按钮 */
	private TextView[] tabs = new TextView[2];
	/**
	 * Underline under the tabs, made visible once tab types arrive.
	 */
	private View tabLine;
	/**
	 * -1 means nothing is chosen yet. selectTab compares against this value, so the first real
	 * selection always animates.
	 */
	private int selectedTab = -1;

	private View startButton;

	private TextView startButtonTips;

	/** 判断下一次onResume是否是第一次启动 */
	private boolean firstResume = true;

	/** 页面是否已停止 */
	private boolean stopped = false;
	/**
	 * Created in onCreate and set to null in onDestroy. Callers check for null so that work posted
	 * later stops rescheduling.
	 */
	private Handler handler;
	
	/**
	 * Set by startMission from the selected tab's label, then read by checkVideoAndRequest and
	 * requestMission.
	 */
	private CallType2 callType;
	
	/**
	 * Becomes true once setupTabs has started the online counter, so onResume restarts the counter
	 * only after tab data has arrived.
	 */
	private boolean tickPending = false;
	
	/** 纯粹显示功能的姑娘数据列表 */
	private List<MissionResponse.MissionGirlFace> girlFaces;
	/**
	 * Position in girlFaces of the next face to show. It wraps to 0 at the end and is reset by
	 * applyMissionData.
	 */
	private int girlIndex;
	
	/**
	 * Passed to the apply screen as the "appface" extra when a mission is created.
	 */
	private String appFace;
	
	/**
	 * 设置视频聊/语音聊标签和在线人数
	 */
	private void setupTabs(int[] types , String videoTxt, String voiceTxt, int[] onlineRange) {
		// Hides everything first, so null or empty types leave the tabs, tip and count hidden.
		// initViews relies on this when it calls with all-null arguments.
		tabs[0].setVisibility(View.INVISIBLE);
		tabs[1].setVisibility(View.INVISIBLE);
		tabLine.setVisibility(View.INVISIBLE);
		startButtonTips.setVisibility(View.GONE);
		circleNumText.setVisibility(View.INVISIBLE);
		if (types == null || types.length <= 0) {
			return;
		}
		int len = types.length;
		tabLine.setVisibility(View.VISIBLE);
		// The range is stored before countUpdater is posted because its first run reads
		// onlineRange. removeCallbacks before post keeps a single update chain instead of stacking
		// a new one on each call.
		this.onlineRange = onlineRange;
		if(handler != null){
			handler.removeCallbacks(countUpdater);
			handler.post(countUpdater);
			tickPending = true;
		}
		for (int i = 0; i < len; ++i) {
			// Type 3 labels the tab as voice and any other value as video. startMission later
			// chooses callType by comparing this label text.
			if (types[i] == 3) {
				tabs[i].setText("语音聊");
				// The tip text is kept as the tab's view tag for updateTipText. A null text leaves
				// any tag from an earlier call in place.
				if(voiceTxt != null ){
					tabs[i].setTag(voiceTxt);
				}
			} else {
				tabs[i].setText("视频聊");
				if(videoTxt != null ){
					tabs[i].setTag(videoTxt);
				}
			}
			tabs[i].setVisibility(View.VISIBLE);
		}
		// Keeps an earlier choice, such as one made from the "type" extra in onCreate. selectTab
		// returns early when the tab is unchanged, so updateTipText is called here to show the tip
		// from the new tags.
		if (selectedTab >= 0 && selectedTab < len) {
			selectTab(selectedTab);
			
			updateTipText(selectedTab);
		} else {
			// default select the first tab
			selectTab(0);
			updateTipText(0);
		}
	}
	
	/**
	 * Expected as {min, max}. refreshOnlineCount ignores it when it is null or has any other
	 * length.
	 */
	private int[] onlineRange;
	
	/**
	 * Called with the intent data in onCreate or after loadMission succeeds. girlIndex is reset so
	 * the new list is shown from its first entry.
	 */
	private void applyMissionData(MissionResponse.MissionData data){
		girlFaces = data.getGirl_face();
		girlIndex = 0;
		appFace = data.getAppface();
		setupTabs(data.getType(), data.getVideo_txt(), data.getVoice_txt(), data.getOnline());
		startShowingGirls();
	}

	
	//在线人数区间内随机显示
	private void refreshOnlineCount(){
		if(onlineRange == null || onlineRange.length!=2){
			return;
		}
		circleNumText.setVisibility(View.VISIBLE);
		Random random = new Random();
		// nextInt(max - min) + min gives a value in [min, max). For example, {100, 200} yields 100
		// to 199.
		int count = random.nextInt(onlineRange[1] - onlineRange[0])+onlineRange[0];
		circleNumText.setText(String.valueOf(count+"人在玩"));
	}
	
	private void updateTipText(int index){
		// The tag is set in setupTabs. It is null when no tip text came for that tab's type.
		String tipText =(String)tabs[index].getTag();
		if(tipText != null){
			startButtonTips.setText(tipText);
			startButtonTips.setVisibility(View.VISIBLE);
		}else{
			startButtonTips.setVisibility(View.GONE);
		}
	}


	
	/**
	 * 在线人数定时刷新
	 */
	private Runnable countUpdater = new Runnable() {
		// Refreshes the count and then reposts itself every 5 seconds while the handler exists.
		// onStop removes it, and onResume posts it again when tickPending is set.
		@Override
		public void run() {
			refreshOnlineCount();
			if (handler != null) {
				handler.postDelayed(countUpdater, 1000 * 5);
			}
		}
	};
	

	/**
	 * Ignores further start taps while an ask request is in flight. Both callbacks clear it.
	 */
	private boolean requesting;

	/**
	 * 选中语音聊或者视频聊
	 */
	private void selectTab(int tab) {
		// Tapping the already-selected tab replays no animation and leaves the tip unchanged.
		if (selectedTab == tab) {
			return;
		}
		selectedTab = tab;
		if (tab == 0) {
			// For tab 0, tabs[0] slides back from 79dp left to its place while growing to 1.3x.
			// tabs[1] also slides back while shrinking to 1x. Both animations last 200 ms.
			PropertyValuesHolder holder0 =  PropertyValuesHolder.ofFloat("translationX", -ScreenUtil.dip2px(79), 0f);
			PropertyValuesHolder holder1 =  PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f);
			PropertyValuesHolder holder2 =  PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f);
			ObjectAnimator t1 = ObjectAnimator.ofPropertyValuesHolder(tabs[0], holder0, holder1, holder2).setDuration(200);
			t1.setInterpolator(new DecelerateInterpolator());
			t1.start();
			
			tabs[0].setTextColor(getResources().getColor(ColorRes.white));
			
			PropertyValuesHolder holder3 =  PropertyValuesHolder.ofFloat("translationX", -ScreenUtil.dip2px(79), 0f);
			PropertyValuesHolder holder4 =  PropertyValuesHolder.ofFloat("scaleX", 1.3f, 1);
			PropertyValuesHolder holder5 =  PropertyValuesHolder.ofFloat("scaleY", 1.3f, 1);
			ObjectAnimator t2 = ObjectAnimator.ofPropertyValuesHolder(tabs[1], holder3, holder4, holder5).setDuration(200);
			t2.setInterpolator(new DecelerateInterpolator());
			t2.start();
			
			tabs[1].setTextColor(getResources().getColor(ColorRes.gray_99));
		} else {
			//左移动
			
			PropertyValuesHolder holder0 =  PropertyValuesHolder.ofFloat("translationX", 0f, -ScreenUtil.dip2px(79));
			// For tab 1, both tabs end 79dp to the left. tabs[0] shrinks to 1x while tabs[1] grows
			// to 1.3x, so the second tab takes the emphasized place.
			PropertyValuesHolder holder1 =  PropertyValuesHolder.ofFloat("scaleX", 1.3f, 1f);
			PropertyValuesHolder holder2 =  PropertyValuesHolder.ofFloat("scaleY", 1.3f, 1f);
			ObjectAnimator t1 = ObjectAnimator.ofPropertyValuesHolder(tabs[0], holder0, holder1, holder2).setDuration(200);
			t1.setInterpolator(new DecelerateInterpolator());
			t1.start();
			
			tabs[0].setTextColor(getResources().getColor(ColorRes.gray_99));
		
			
			//右边往中间移动
			PropertyValuesHolder holder3 =  PropertyValuesHolder.ofFloat("translationX", 5/4f, 0f, -ScreenUtil.dip2px(79));
			PropertyValuesHolder holder4 =  PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f);
			PropertyValuesHolder holder5 =  PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f);
			ObjectAnimator t2 = ObjectAnimator.ofPropertyValuesHolder(tabs[1], holder3, holder4, holder5).setDuration(200);
			t2.setInterpolator(new DecelerateInterpolator());
			t2.start();
			tabs[1].setTextColor(getResources().getColor(ColorRes.white));
		}
		// The tip under the start button follows the selected tab's tag.
		updateTipText(selectedTab);
	}

	/**
	 * 请求创建任务
	 */
	private void requestMission() {
		if (requesting) {
			return;
		}
		requesting = true;
		HashMap<String, String> params = CommonUtils.getBaseParams();
		// Server type code: "3" for audio and "4" otherwise (video).
		params.put("type", callType == CallType2.AUDIO ? "3" : "4");
		HttpClient.request(ApiUrls.getUrl("/social/mission/ask"),
				params, new HttpCallback(
						HttpBaseResponse.class) {

					@Override
					public void onFailure(Throwable th) {
						// The flag is cleared first so the user can retry after a network failure.
						requesting = false;
						super.onFailure(th);
						CommonUtils.showToast(getString(StringRes.fail_to_net));
					}

					@Override
					public void onSuccess(HttpBaseResponse baseResponse) {
						requesting = false;
						// Result 1 means the mission was created, so the waiting screen opens with
						// the user's own avatar. Result -10008 shows the server message with a
						// recharge button that opens recharge with "3". Any other result shows the
						// message as a toast.
						if (baseResponse.getResult() == 1) {
							Intent intent = new Intent(QycMissionActivity.this , QycMissionApplyActivity.class);
							intent.putExtra("appface", appFace);
							startActivity(intent);
						}else if(baseResponse.getResult() == -10008){
							final ConfirmDialog dialog = new ConfirmDialog(QycMissionActivity.this);
							dialog.setCanceledOnTouchOutside(true);
							dialog.setMessage(baseResponse.getMsg());
							dialog.setPositiveButton("充值", v->{
								dialog.dismiss();
								Navigator.openRecharge("3");
								
							});
							dialog.setNegativeButton("取消", v->{dialog.dismiss();});
							dialog.show();
						}else{
							CommonUtils.showToast(baseResponse.getMsg());
						}
						
					}
				});
	}
	
	private void checkVideoAndRequest(){
		// The "video_she_huang" preference defaults to true. For video calls the dialog is shown
		// first, and the request is sent when the dialog is dismissed in any way.
		if(callType == CallType2.VIDEO && (Boolean)AppSession.getInstance().getPreferences().get("video_she_huang", true)){
			Dialog dialog = new SheHuangDialog(this);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					requestMission();
				}
			});
			dialog.show();
		}else{
			requestMission();
		}
	}
	
	private void startMission() {
		
		DebugLog.trace();
		// Does nothing until a tab has been selected.
		if (selectedTab < 0 || selectedTab >= tabs.length) {
			return;
		}
		// Must match the label text written in setupTabs; any other label is treated as audio.
		if(tabs[selectedTab].getText().toString().equals("视频聊")){
			callType = CallType2.VIDEO;
		}else{
			callType = CallType2.AUDIO;
		}
		checkVideoAndRequest();
	}
	
	/** 展示下一个女生头像*/
	private Runnable showGirlTask = new Runnable() {
		
		@Override
		public void run() {
			if (stopped) {
				return;
			}
			// Every 1.2 seconds, fills a random free slot with the next face and takes that slot
			// off the free list. When no slot is free, it only reposts.
			if(availableSlots.size()>0){
				// Math.random() * size truncated to int gives a position from 0 to size - 1.
				int index = (int) (Math.random() * availableSlots.size());
				int slot = availableSlots.get(index);
				showGirlFace(slot);
				// index is a primitive int, so this removes by position, not by the Integer value.
				availableSlots.remove(index);
				
				
				girlIndex++;
				// Cycles through the list. With 3 faces, girlIndex runs 0, 1, 2, 0 and so on.
				if(girlIndex >= girlFaces.size()){
					girlIndex = 0;
				}
				
			}
			handler.postDelayed(showGirlTask, 1200);
		}
	};
	
	private void showGirlFace(final int slot){
		// startShowingGirls posts the chain only for a non-empty list, so get(girlIndex) has an
		// entry.
		MissionResponse.MissionGirlFace data = girlFaces.get(girlIndex);
		ImageLoader.loadImage(circleAvatars[slot], data.getAppface());
		if(data.getCity() != null){
			circleLocations[slot].setText(data.getCity());
		}else{
			circleLocations[slot].setText("");
		}
		if(data.getIntro() != null){
			circleBubbles[slot].setText(data.getIntro());
		}else{
			circleBubbles[slot].setText("");
		}
        // The intro bubble stays hidden until the avatar is tapped (listener set in initViews).
        circleBubbles[slot].setVisibility(View.GONE);
		circleParents[slot].setVisibility(View.VISIBLE);
		
		PropertyValuesHolder holder1 =  PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
		PropertyValuesHolder holder2 =  PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
		// The avatar grows from nothing to full size over 2 seconds.
		ObjectAnimator ani = ObjectAnimator.ofPropertyValuesHolder(circleParents[slot], holder1, holder2).setDuration(2000);
		ani.setInterpolator(new LinearInterpolator());
		ani.start();
		
		// After 6 seconds the slot is hidden and returned to availableSlots. With a new slot
		// filled every 1.2 seconds, about five of the six slots are in use at a time.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				circleBubbles[slot].setVisibility(View.GONE);
				circleParents[slot].setVisibility(View.GONE);
				availableSlots.add(slot);
			}
		}, 1000*6);
	
	}
	
	//开始随机显示头像
	private void startShowingGirls(){
		// There is no handler before onCreate sets it or after onDestroy clears it.
		if(handler == null){
			return;
		}
		// onResume and applyMissionData both call this method, so removing first keeps only one
		// chain running.
		handler.removeCallbacks(showGirlTask);
		// With a missing or empty list, the chain stays stopped.
		if(girlFaces==null || girlFaces.size()==0){
			return;//不显示头像
		}
		handler.post(showGirlTask);
	}
	
	
	
	/**
	 * 拉任务
	 */
	private void loadMission(){
		HashMap<String, String> params = CommonUtils.getBaseParams();
		
		HttpClient.request(ApiUrls.getUrl("/social/mission/"),
				params, new HttpCallback(
						MissionResponse.class) {

					@Override
					public void onSuccess(HttpBaseResponse baseResponse) {
						
						// Result 1 with data applies it. Result -3 shows the message in a dialog;
						// if building that dialog throws, the error is logged and a toast is shown
						// instead. Any other result shows a toast.
						if (baseResponse.getResult() == 1) {
							MissionResponse response = (MissionResponse)baseResponse;
							if(response.getData() != null){
								applyMissionData(response.getData());
							}
							
						}else if(baseResponse.getResult() == -3){
							try {
								final ConfirmDialog dialog = new ConfirmDialog(QycMissionActivity.this);
								dialog.setMessage(baseResponse.getMsg());
								dialog.setPositiveButton("知道了", new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();

									}
								});
								dialog.show();
							} catch (Exception e) {
								Logger.getInstance().logException(e);
								CommonUtils.showToast(baseResponse.getMsg());
							}
						} else {
							CommonUtils.showToast(baseResponse.getMsg());
						}

					}


				});
	}

	private void initViews() {
		backButton = findViewById(IdRes.mission_back);
		backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		
		logsButton = findViewById(IdRes.mission_logs_btn);
		logsTips = findViewById(IdRes.mission_logs_tips);
		logsButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		// Defaults to true, so the tip shows until the logs button has been tapped once.
		Boolean dis = (Boolean)AppSession.getInstance().getPreferences().get("mission_logs_tips", true);
		if(dis){
			logsTips.setVisibility(View.VISIBLE);
		}else{
			logsTips.setVisibility(View.GONE);
		}
		
		circleNumText = (TextView) findViewById(IdRes.mission_circle_num);
	
		circleView = findViewById(IdRes.mission_circle_view);
		circleParents[0] = findViewById(IdRes.mission_circle_appface_parent1);
		circleParents[1] = findViewById(IdRes.mission_circle_appface_parent2);
		circleParents[2] = findViewById(IdRes.mission_circle_appface_parent3);
		circleParents[3] = findViewById(IdRes.mission_circle_appface_parent4);
		circleParents[4] = findViewById(IdRes.mission_circle_appface_parent5);
		circleParents[5] = findViewById(IdRes.mission_circle_appface_parent6);
		
		circleAvatars[0] = (ImageView) findViewById(IdRes.mission_circle_appface1);
		circleAvatars[1] = (ImageView) findViewById(IdRes.mission_circle_appface2);
		circleAvatars[2] = (ImageView) findViewById(IdRes.mission_circle_appface3);
		circleAvatars[3] = (ImageView) findViewById(IdRes.mission_circle_appface4);
		circleAvatars[4] = (ImageView) findViewById(IdRes.mission_circle_appface5);
		circleAvatars[5] = (ImageView) findViewById(IdRes.mission_circle_appface6);

		circleLocations[0] = (TextView) findViewById(IdRes.mission_circle_location1);
		circleLocations[1] = (TextView) findViewById(IdRes.mission_circle_location2);
		circleLocations[2] = (TextView) findViewById(IdRes.mission_circle_location3);
		circleLocations[3] = (TextView) findViewById(IdRes.mission_circle_location4);
		circleLocations[4] = (TextView) findViewById(IdRes.mission_circle_location5);
		circleLocations[5] = (TextView) findViewById(IdRes.mission_circle_location6);

		
		circleBubbles[0] = (BubbleTextView) findViewById(IdRes.mission_circle_bubble1);
		circleBubbles[1] = (BubbleTextView) findViewById(IdRes.mission_circle_bubble2);
		circleBubbles[2] = (BubbleTextView) findViewById(IdRes.mission_circle_bubble3);
		circleBubbles[3] = (BubbleTextView) findViewById(IdRes.mission_circle_bubble4);
		circleBubbles[4] = (BubbleTextView) findViewById(IdRes.mission_circle_bubble5);
		circleBubbles[5] = (BubbleTextView) findViewById(IdRes.mission_circle_bubble6);
		
		// All six slots start hidden and free.
		for(int i = 0 ; i < circleAvatars.length ; i ++){
			circleParents[i].setVisibility(View.GONE);
			circleBubbles[i].setVisibility(View.GONE);
			availableSlots.add(i);
			final int slot = i;
			// Tapping an avatar reveals its intro bubble; showGirlFace hides it again when the
			// slot is reused.
			circleAvatars[i].setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					circleBubbles[slot].setVisibility(View.VISIBLE);
				}
			}));
		}
		
		startButton = findViewById(IdRes.mission_start_btn);
		startButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		
		startButtonTips = (TextView)findViewById(IdRes.mission_start_btn_tips);
		
		//视频聊/语音聊切换
		tabs[0] = (TextView) findViewById(IdRes.mission_tab1);
		tabs[1] = (TextView) findViewById(IdRes.mission_tab2);
		
		tabLine = findViewById(IdRes.mission_tab_line);
		tabs[0].setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		tabs[1].setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		
		// Starts with tabs, tip and count hidden until mission data arrives.
		setupTabs(null, null, null, null);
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
		} else if (id == IdRes.mission_logs_btn) {
			// Hides the tip on the first tap only and saves false so it stays hidden later.
			if(logsTips.getVisibility()==View.VISIBLE){
				logsTips.setVisibility(View.GONE);
				AppSession.getInstance().getPreferences().put("mission_logs_tips", false);
			}
			startActivity(new Intent(this, QycMissionLogsActivity.class));
		}else if (id == IdRes.mission_tab1) {
			selectTab(0);
		}else if (id == IdRes.mission_tab2) {
			selectTab(1);
		}else if (id == IdRes.mission_start_btn) {
			startMission();
		} 
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Restarts the rotation only if it had already started.
		if (rotateAnimation != null && circleView != null) {
			if (rotateAnimation.hasStarted()) {
				circleView.clearAnimation();
				circleView.startAnimation(rotateAnimation);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutRes.activity_mission);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Created before initViews and applyMissionData because setupTabs and startShowingGirls
		// use it.
		handler = new Handler();
		
		initViews();
		
		MissionResponse.MissionData data = (MissionResponse.MissionData)getIntent().getSerializableExtra("data");
		// Defaults to 1, which selects tab 0, and 2 selects tab 1. Any other value leaves
		// selectedTab at -1, so setupTabs later falls back to tab 0.
		int type = getIntent().getIntExtra("type", 1);
		if(type==1){
			selectTab(0);
		}else if(type==2){
			selectTab(1);
		}
		if(data != null){
			applyMissionData(data);
		}else{
			// Opened without data (as from the my tab), the page loads it at once.
			loadMission();
		}

		// Pivots around the centre of the view.
		rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
		        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator interpolator = new LinearInterpolator();
		rotateAnimation.setInterpolator(interpolator);
		rotateAnimation.setDuration(1000 * 40);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setFillAfter(false);
		
		// With "isAuto", the mission starts at once. startMission returns early if no tab was
		// selected by the type extra.
		boolean isAuto = getIntent().getBooleanExtra("isAuto", false);
		if(isAuto){
			startMission();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(handler != null){
			// Nulling the handler also stops countUpdater from rescheduling after its next run.
			handler.removeCallbacks(showGirlTask);
			handler = null;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared so that showGirlTask keeps reposting.
		stopped = false;
		if (rotateAnimation != null && circleView != null) {
			// Cleared before starting so the rotation restarts from the beginning.
			circleView.clearAnimation();
			circleView.startAnimation(rotateAnimation);
		}
		startShowingGirls();
		
		//刷新任务数据
		if(firstResume == false){
			loadMission();
		}else{
			firstResume = false;
		}
		

		//在线人数定时器
		
		if(tickPending){
			if(handler != null){
				handler.removeCallbacks(countUpdater);
				handler.post(countUpdater);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// showGirlTask stops at its next run. Hide tasks already posted for filled slots still
		// run.
		stopped = true;
		if (circleView != null) {
			circleView.clearAnimation();
		}
		if (rotateAnimation != null) {
			rotateAnimation.cancel();
		}
		if(handler != null){
			// The counter is paused while the screen is not visible.
			handler.removeCallbacks(countUpdater);
		}
	}
	
	

}
