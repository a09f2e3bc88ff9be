/*
 * Video matching screen that shows the camera preview owned by the LiveMatchManager singleton and
 * polls the server for status while it is resumed. Each poll updates the online and chat counts
 * and an avatar strip. Tapping start posts start_live; on state 1 it registers itself as the
 * manager's MatchCallback and starts pushing to the returned rtmp address, and onMatchStarted
 * switches the UI into its matching state. The matching flag, set by showMatchingState and cleared
 * by resetMatchState, decides what back does and blocks a second start. The window button moves
 * the preview out into a floating window and leaves without releasing the manager; setupPreview
 * takes the preview back on a later return.
 */
package com.beltetix.quyouchat.mission.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.tools.DoubleUtils;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.http.GirlVideoMatchStartResponse;
import com.beltetix.quyouchat.bean.http.GirlVideoMatchStatusResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.live.match.LiveMatchManager;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.support.permission.AndPermissionCheck;
import com.tendcloud.dot.DotOnclickListener;
import com.yanzhenjie.permission.SettingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QycGirlVideoMatchActivity extends BaseActivity
implements View.OnClickListener, LiveMatchManager.MatchCallback {
	private FrameLayout previewParent;
	private RecyclerView usersRecycler;
	private UserAvatarAdapter usersAdapter;
	private TextView onlineText;
	private TextView chatNumText;
	private TextView tipsText;

	private TextView startTitleText;
	private TextView startTipsText;
	private View backButton;
	private View helpButton;
	private View beautyButton;
	private View windowButton;
	private View startButton;
	private View startCloseButton;

	/**
	 * The same list instance is cleared and refilled by updateStatus and read directly by
	 * UserAvatarAdapter, so notifyDataSetChanged is enough to refresh the strip.
	 */
	private List<String> faces = new ArrayList<>();
	/**
	 * Created in onCreate and set to null in releasePreview, which makes later onResume and
	 * onPause calls skip polling.
	 */
	private Handler handler;

	/**
	 * True from showMatchingState until resetMatchState; while true, startMatch returns at once
	 * and back only resets the UI.
	 */
	private boolean matching = false;

	// Polls the match status every 5 seconds while the page is in front
	private Runnable statusPoller = new Runnable() {
		@Override
		public void run() {
			// A busy manager only skips the request; the poller still reposts itself, so polling
			// goes on until onPause or releasePreview removes it.
			if (!LiveMatchManager.getInstance().isBusy()) {
				requestStatus();
			}
			handler.postDelayed(statusPoller, 5000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_girl_video_match);
		// Keeps the display awake while this window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		handler = new Handler();

		initViews();
		setupPreview();
		// The tips dialog is shown only while the stored flag is true (true when unset), and the
		// flag is set to false right after, so it appears once.
		if ((Boolean) AppSession.getInstance().getPreferences().get("girl_video_match_tips", Boolean.TRUE)) {
			new com.beltetix.quyouchat.mission.view.MatchTipsDialog(this).show();
			AppSession.getInstance().getPreferences().put("girl_video_match_tips", Boolean.FALSE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// post rather than postDelayed sends the first status request right away on every resume.
		LiveMatchManager.getInstance().resumePreview();
		if (handler != null)
			handler.post(statusPoller);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The preview is paused only when no MatchCallback is registered, so it keeps running
		// while a push started by startMatch is still pending.
		if (LiveMatchManager.getInstance().getMatchCallback() == null) {
			LiveMatchManager.getInstance().pausePreview();
		}
		if (handler != null) {
			handler.removeCallbacks(statusPoller);
		}
	}

	/**
	 * Returns the UI to its idle look and tells the manager matching is off; both back during
	 * matching and the close button lead here.
	 */
	public void resetMatchState()
	{
		LiveMatchManager.getInstance().setMatching(false);
		beautyButton.setVisibility(View.VISIBLE);
		windowButton.setVisibility(View.GONE);
		startTitleText.setText("\u5f00\u542f\u89c6\u9891\u914d\u5bf9");
		startTipsText.setVisibility(View.GONE);
		startCloseButton.setVisibility(View.GONE);
		tipsText.setVisibility(View.GONE);
		matching = false;
	}
	
	@Override
	public void onBackPressed() {
		// Back while matching only leaves the matching state, so a second back is needed to exit;
		// the exit also releases the manager.
		if (matching)
		{
			resetMatchState();
		}
		else
		{
			exitActivity(true);
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == IdRes.back_btn) {
			onBackPressed();
		} else if (viewId == IdRes.activity_girl_video_match_help) {
			Navigator.openWebPage(this, "\u914d\u5bf9\u6280\u5de7", ApiUrls.MATCH_HELP_URL);
		} else if (viewId == IdRes.activity_girl_video_match_beauty) {
			LiveMatchManager.getInstance().showBeautyPanel(v);
		} else if (viewId == IdRes.activity_girl_video_match_window) {
			// Ignores a second fast tap so the overlay permission check is not started twice.
			if (DoubleUtils.isFastDoubleClick()) return;
			new AndPermissionCheck(new AndPermissionCheck.AndPermissionCheckListener() {
				@Override
				public void onFailed(int requestCode, List<String> grantPermissions) {
					SettingDialog dialog = com.yanzhenjie.permission.AndPermission.defaultSettingDialog(QycGirlVideoMatchActivity.this);
					dialog.setTitle("\u53cb\u597d\u63d0\u9192");
					dialog.setMessage("\u8bf7\u5728\u8bbe\u7f6e->\u6743\u9650\u7ba1\u7406->\u60ac\u6d6e\u7a97\uff0c\u5f00\u542f\u60ac\u6d6e\u7a97\u6743\u9650\u624d\u53ef\u4ee5\u4f7f\u7528\u8be5\u529f\u80fd");
					dialog.setPositiveButton("\u597d\uff0c\u53bb\u8bbe\u7f6e");
					dialog.show();
				}

				@Override
				public void onSucceed(int requestCode, List<String> grantPermissions) {
					// Pause, detach and clear this container first, then resume and show the float
					// window, so the preview leaves this layout before the manager shows it
					// elsewhere. exitActivity(false) then finishes without releasing the manager.
					LiveMatchManager.getInstance().pausePreview();
					LiveMatchManager.getInstance().detachPreview();
					previewParent.removeAllViews();
					LiveMatchManager.getInstance().resumePreview();
					LiveMatchManager.getInstance().showFloatWindow();
					exitActivity(false);
				}
			}).checkSystemAlertWindowPermission(this, 100);
		} else if (viewId == IdRes.activity_girl_video_match_start) {
			startMatch();
		} else if (viewId == IdRes.activity_girl_video_match_start_close) {
			resetMatchState();
		}
	}

	private void initViews()
	{
		backButton = findViewById(IdRes.back_btn);
		backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		helpButton = findViewById(IdRes.activity_girl_video_match_help);
		helpButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

		usersRecycler = findViewById(IdRes.activity_girl_video_match_users);
		// Horizontal avatar strip; 5dp on each side of every item gives 10dp between neighbours.
		LinearLayoutManager lm = new LinearLayoutManager(this);
		lm.setOrientation(LinearLayoutManager.HORIZONTAL);
		usersRecycler.setLayoutManager(lm);
		usersRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				outRect.left = ScreenUtil.dip2px(5.0F);
				outRect.right = ScreenUtil.dip2px(5.0F);
			}
		});
		usersAdapter = new UserAvatarAdapter();
		usersRecycler.setAdapter(usersAdapter);

		onlineText = findViewById(IdRes.activity_girl_video_match_online);
		chatNumText = findViewById(IdRes.activity_girl_video_match_chatnum);
		tipsText = findViewById(IdRes.activity_girl_video_match_tips);

		beautyButton = findViewById(IdRes.activity_girl_video_match_beauty);
		beautyButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		windowButton = findViewById(IdRes.activity_girl_video_match_window);
		windowButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		startButton = findViewById(IdRes.activity_girl_video_match_start);
		startButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		startTitleText = findViewById(IdRes.activity_girl_video_match_start_title);
		startTipsText = findViewById(IdRes.activity_girl_video_match_start_tips);
		startCloseButton = findViewById(IdRes.activity_girl_video_match_start_close);
		startCloseButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
	}

	/**
	 * finish is called first, then releasePreview stops polling and detaches the preview. Only
	 * when stopPreview is true is the manager itself released; the float window path passes false.
	 */
	private void exitActivity(boolean stopPreview) {
		finish();
		releasePreview();
		if (stopPreview) {
			LiveMatchManager.getInstance().release();
		}
	}

	private class UserAvatarAdapter extends RecyclerView.Adapter {
		@Override
		public int getItemCount() {
			// Returns 0 for a null list; the item count otherwise follows the outer faces list.
			return faces == null ? 0 : faces.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			AvatarViewHolder ah = (AvatarViewHolder) holder;
			String uri = faces.get(position);
			ImageLoader.loadDraweeImage(ah.avatar, uri);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View root = LayoutInflater.from(parent.getContext()).inflate(
					LayoutRes.girl_video_match_users_item, parent, false);
			return new AvatarViewHolder(root);
		}
	}

	private class AvatarViewHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView avatar;

		AvatarViewHolder(View itemView) {
			super(itemView);
			avatar = itemView.findViewById(IdRes.appface_view);
		}
	}

	/**
	 * Only a response with result 1 updates the screen; any other result leaves the current
	 * numbers and avatars in place.
	 */
	private void requestStatus() {
		HashMap<String, String> params = CommonUtils.getBaseParams();
		HttpClient.post(ApiUrls.getUrl("/live/videopa/status"),
				params, new HttpCallback(GirlVideoMatchStatusResponse.class) {
					@Override
					public void onSuccess(HttpBaseResponse resp) {
						if (resp.getResult() == 1) {
							GirlVideoMatchStatusResponse gr = (GirlVideoMatchStatusResponse) resp;
							updateStatus(gr.getData());
						}
					}
				});
	}

	/**
	 * Shows the progress dialog before the request. On result 1 with data, state 1 keeps the
	 * dialog up until onMatchStarted or onMatchFailed closes it, while state 0 closes it and shows
	 * a notice dialog built from the returned data. Any other result, or missing data, closes the
	 * dialog and shows the server message.
	 */
	private void startMatch() {
		if (matching)
			return;
		loading(false);
		HashMap<String, String> params = CommonUtils.getBaseParams();
		HttpClient.post(ApiUrls.getUrl("/live/videopa/start_live"),
				params, new HttpCallback(GirlVideoMatchStartResponse.class) {
					@Override
					public void onFailure(Throwable t) {
						QycGirlVideoMatchActivity.this.dismissProgressDialog();
						CommonUtils.showToast(QycGirlVideoMatchActivity.this.getString(StringRes.fail_to_net));
					}

					@Override
					public void onSuccess(HttpBaseResponse resp) {
						GirlVideoMatchStartResponse gr = (GirlVideoMatchStartResponse) resp;
						if (gr.getResult() == 1 && gr.getData() != null) {
							if (gr.getData().getState() == 1) {
								LiveMatchManager.getInstance().setMatchCallback(QycGirlVideoMatchActivity.this);
								LiveMatchManager.getInstance().startPush(gr.getData()
										.getRtmp());
							} else if (gr.getData().getState() == 0) {
								QycGirlVideoMatchActivity.this.dismissProgressDialog();
								new com.beltetix.quyouchat.mission.view.MatchStartNoticeDialog(QycGirlVideoMatchActivity.this, gr.getData())
								.show();
							}
						} else {
							QycGirlVideoMatchActivity.this.dismissProgressDialog();
							CommonUtils.showToast(resp.getMsg());
						}
					}
				});
	}

	/**
	 * Must run after initViews, since showMatchingState uses the views it finds. The from_window
	 * extra marks a return from the floating window: the matching UI is restored and the running
	 * preview is reused; otherwise a new preview is started.
	 */
	private void setupPreview() {
		previewParent = findViewById(IdRes.activity_girl_video_match_preview_parent);
		Intent i = getIntent();
		boolean floating = i.getBooleanExtra("from_window", false);
		if (floating) {
			showMatchingState();
		} else {
			LiveMatchManager.getInstance().startPreview();
		}
		View preview = LiveMatchManager.getInstance().getPreviewView();
		if (preview != null) {
			// A View can have only one parent and addView would throw otherwise, so every child of
			// the preview's current parent is removed before it is added here.
			ViewParent vp = preview.getParent();
			if (vp != null && vp instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) vp;
				vg.removeAllViews();
			}
			previewParent.addView(preview);
		}
	}

	/**
	 * Unregisters the callback, stops polling and nulls the handler so no later lifecycle call
	 * restarts polling, then detaches the preview from this screen.
	 */
	private void releasePreview() {
		LiveMatchManager.getInstance().setMatchCallback(null);
		if (handler != null) {
			handler.removeCallbacks(statusPoller);
			handler = null;
		}
		previewParent.removeAllViews();
	}

	/**
	 * recomnum goes into startTipsText, which is visible only in the matching state. A null or
	 * empty faces list leaves the avatar strip empty.
	 */
	private void updateStatus(GirlVideoMatchStatusResponse.GirlVideoMatchStatus status) {
		onlineText.setText(String.valueOf(status.getOnlinenum()));
		chatNumText.setText(String.valueOf(status.getChatnum()));
		startTipsText.setText(String.valueOf(status.getRecomnum()));
		onlineText.setVisibility(View.VISIBLE);
		chatNumText.setVisibility(View.VISIBLE);
		faces.clear();
		if (status.getFaces() != null && status.getFaces().size() > 0) {
			faces.addAll(status.getFaces());
		}
		usersAdapter.notifyDataSetChanged();
	}

	private void showMatchingState() {
		beautyButton.setVisibility(View.GONE);
		windowButton.setVisibility(View.VISIBLE);
		startTitleText.setText("\u89c6\u9891\u914d\u5bf9\u4e2d...");
		startTipsText.setVisibility(View.VISIBLE);
		startCloseButton.setVisibility(View.VISIBLE);
		tipsText.setVisibility(View.VISIBLE);
		matching = true;
	}

	/**
	 * Unregisters itself first so onPause can pause the preview again. The dialog is closed
	 * through runOnUiThread, which queues it on the main thread when called from another thread.
	 */
	@Override
	public void onMatchFailed() {
		LiveMatchManager.getInstance().setMatchCallback(null);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * Clears the callback like onMatchFailed, then on the main thread switches the UI to the
	 * matching state and closes the progress dialog.
	 */
	@Override
	public void onMatchStarted() {
		LiveMatchManager.getInstance().setMatchCallback(null);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showMatchingState();
				dismissProgressDialog();
			}
		});
	}
}
