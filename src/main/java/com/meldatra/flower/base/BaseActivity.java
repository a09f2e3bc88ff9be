/*
 * Forms the shared base for the app's screens. onCreate binds the subclass layout, wires the
 * action bar, then calls the setup hooks in a fixed order, and onDestroy undoes that work. Network
 * requests are kept in a lazily built CompositeDisposable that is disposed when the screen goes. A
 * resume after the app returns from the background, or on the splash screen before the main screen
 * is ready, reconnects the socket. For a logged-in user not in a call, it also asks the server for
 * a waiting meet call or chat invitation, depending on the gender value. Permission requests go
 * through EasyPermissions and report to one stored callback. Media picked with request code 1000
 * is routed to the publish screen.
 */
package com.meldatra.flower.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import androidx.annotation.NonNull;

import com.funnychat.mask.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.meldatra.flower.App;
import com.meldatra.flower.http.model.ChatInvitingMsg;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.http.model.MeetCallModel;
import com.meldatra.flower.http.model.Nodes;
import com.meldatra.flower.http.model.One2OneChannelInfo;
import com.meldatra.flower.widget.ActionBar;
import com.meldatra.flower.widget.dialog.GetMeetCallDialog;
import com.meldatra.flower.widget.dialog.GetOrderDialog;

import com.gyf.barlibrary.ImmersionBar;
import lib.app.core.dialog.LoadingDialog;
import com.meldatra.flower.http.ApiException;
import lib.app.core.http.ApiObserver;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.HttpClient;
import com.meldatra.flower.rxbus.RxBus;
import app.common.core.socket.SocketManager;
import app.common.core.util.ActivityRegistry;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.AuthChecker;
import com.meldatra.flower.helper.BitmapUtils;
import com.meldatra.flower.util.ChatInvitingStore;
import com.meldatra.flower.util.CommonUtils;
import core.common.base.utils.ForegroundGuard;
import com.meldatra.flower.util.ImagePicker;
import app.common.core.util.LogRecorder;
import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.utils.PermissionCallback;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.view.dialog.ChargeDialog;
import app.common.core.widget.dialog.PendingCallDialog;
import app.main.core.util.state.ActivityCallbacks;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public abstract class BaseActivity extends AppCompatActivity implements
        ActionBar.OnBarClickListener, ActivityCallbacks,
        EasyPermissions.PermissionCallbacks {
    /**
     * 0x2a is 42; EasyPermissions hands this code back with each result.
     */
    public static final int REQUEST_PERMISSIONS_CODE = 0x2a;
    public ImmersionBar mImmersionBar;
    public ActionBar mActionBar;
    /**
     * Holds one request at a time: a new requestPermissionsThenRun call overwrites the callback
     * and permission list of the previous one.
     */
    public PermissionCallback mPermissionCallback;
    /**
     * Created on the first addDisposable and set back to null by disposeRequests.
     */
    public CompositeDisposable mCompositeDisposable;
    public boolean mStarted;

    public LoadingDialog mLoadingDialog = null;
    public InputMethodManager mInputMethodManager;
    /**
     * Kept so onPermissionsGranted can tell whether every requested permission came back granted.
     */
    public String[] mPermissions;

    /**
     * @return 获取布局文件ID，在onCreate中绑定到该Activity
     */
    public abstract int getLayoutId();

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 将数据与控件绑定
     */
    public void initViews() {
    }

    /** The view setup hook of the Kotlin screens: it runs before initData (their data reads it). */
    public void initView() {
    }

    /** Sets the action bar up once the layout is bound. */
    public void changeActionBar() {
    }

    public void initListeners() {
    }

    private void initActionBar() {
        // Layouts without a view of id act_bar leave mActionBar null, so subclasses must
        // null-check it.
        mActionBar = (ActionBar) findViewById(R.id.act_bar);
        if (mActionBar != null) {
            mActionBar.setOnBarClickListener(this);
        }
    }

    @SuppressLint("CheckResult")
    private void checkMeetCall(String className) {
        ApiTransformer.applySchedulers(HttpClient.getService().getMeetCall())
                .subscribeWith(new ApiObserver<HttpBaseModel<MeetCallModel>>() {
                    @Override
                    public void onError(ApiException ex) {
                        LogUtils.info("getChatInvitingMsg", "getChatInvitingMsg==>" + ex.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(HttpBaseModel<MeetCallModel> result) {
                        final MeetCallModel meetCall = result.getData();
                        // A successful response without data takes the same error path, which only
                        // logs.
                        if (meetCall == null) {
                            onError(new ApiException(-1, "data为null"));
                            return;
                        }
                        // The splash screen does not show the dialog itself. It hands the result
                        // to the main screen over RxBus once that screen reports ready.
                        if (className.equals("SplashActivity")) {
                            // Polls every 100 ms for at most 10000 ms, about 100 checks. It posts
                            // once and cancels on the first ready tick; if the main screen is
                            // still not ready at the end, nothing is posted.
                            CountDownTimer countDownTimer = new CountDownTimer(10000, 100) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    if (App.getInstance().isMainReady()) {
                                        RxBus.getInstance().post(meetCall);
                                        cancel();
                                    }
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            countDownTimer.start();
                        }
                        else {
                            // Other screens show the dialog on whichever activity is on top, which
                            // need not be this one.
                            GetMeetCallDialog.create(App.getInstance().getTopActivity(), meetCall).show();
                        }
                    }
                });

    }

    public void showPendingDialog() {
        // Clearing the flag before showing means each pending call yields one dialog, even though
        // this runs on every resume.
        if (App.getInstance().hasPendingCall()) {
            App.getInstance().setPendingCall(false);
            new PendingCallDialog(getActivity()).show();
        }
    }

    @SuppressLint("CheckResult")
    public void checkChatInviting(String className) {
        Disposable request = ApiTransformer.applySchedulers(HttpClient.getService().getChatInvitingMsg())
                .subscribeWith(new ApiObserver<HttpBaseModel<ChatInvitingMsg>>() {
                    @Override
                    public void onError(ApiException ex) {
                        LogUtils.info("getChatInvitingMsg", "getChatInvitingMsg==>" + ex.getErrorMsg());
                        // Errors, including a response without data, clear the invitation store
                        // just as a successful answer does.
                        ChatInvitingStore.getInstance().clear();
                    }

                    @Override
                    public void onSuccess(HttpBaseModel<ChatInvitingMsg> result) {
                        final ChatInvitingMsg chatInviting = result.getData();
                        if (chatInviting == null) {
                            onError(new ApiException(-1, "data为null"));
                            return;
                        }
                        LogUtils.info("getChatInvitingMsg", "getChatInvitingMsg==>有待接通话");
                        ChatInvitingStore.getInstance().clear();
                        One2OneChannelInfo channelInfo = new One2OneChannelInfo();
                        channelInfo.setChannelId(chatInviting.getChannelId());
                        channelInfo.setTargetUserId(chatInviting.getUserId());
                        // Role 1 is passed along with the channel and caller ids. The built info
                        // is used only by the scene 0 branch.
                        channelInfo.setRole(1);
                        if (className.equals("SplashActivity")){
                            CountDownTimer countDownTimer = new CountDownTimer(10000, 100) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    if (App.getInstance().isMainReady()) {
                                        RxBus.getInstance().post(chatInviting);
                                        cancel();
                                    }
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            countDownTimer.start();
                        }
                        else if (chatInviting.getScene() == 0) {
                            // Reached only for scene 0: chat type 1 opens the video call, and any
                            // other type opens the audio call.
                            if (chatInviting.getChatType() == 1) {
                                RouterUtils.startVideoChat(App.getInstance().getTopActivity(), channelInfo);
                            }
                            else {
                                RouterUtils.startAudioChat(App.getInstance().getTopActivity(), channelInfo);
                            }
                        }
                        else if (chatInviting.getScene() == 1) {
                            // Scene 1 shows the order dialog on this screen; any other scene value
                            // does nothing.
                            GetOrderDialog.create(getActivity(), chatInviting).show();
                        }
                    }
                });
        // The splash screen hands its answer on to the main screen, so that request outlives it.
        if (!className.equals("SplashActivity")) {
            addDisposable(request);
        }

    }

    public void disposeRequests() {
        // Resetting the field matters because a disposed CompositeDisposable immediately disposes
        // anything added later. The next addDisposable must therefore build a fresh one.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    public LoadingDialog getLoadingDialog() {
        // Built lazily and then reused, so every show and dismiss acts on one dialog per screen.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        return mLoadingDialog;
    }

    /** The loading cover of the Kotlin screens: the same dialog. */
    public LoadingDialog getCoverLoadingDialog() {
        return getLoadingDialog();
    }

    public void requestStorageThenPick() {
        // An account with gender value 2 that is not verified gets ChargeDialog with type 4
        // instead of the picker.
        if (AccountManager.getGender() == 2) {
            if (!AuthChecker.isVerified()) {
                ChargeDialog.create(this, 4).show();
                return;
            }
        }

        requestPermissionsThenRun(new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
        }, new PermissionCallback() {
            @Override
            public void onDenied() {
                ToastUtils.getInstance().show(com.meldatra.flower.R.string.please_give_permision_and_try_again);
            }

            @Override
            public void onGranted() {
                // Allows up to 9 items. start(1000) makes the result come back through
                // onActivityResult with requestCode 1000, which onMediaPicked handles.
                ImagePicker.with(getActivity())
                        .setMaxCount(9)
                        .setConfirmText("下一步")
                        .setSelectType(0)
                        .start(1000);
            }
        });
    }

    public void hideKeyboard() {
        // Needs both the input manager set in onCreate and a focused view; otherwise nothing
        // happens.
        if (mInputMethodManager != null && getCurrentFocus() != null)
            mInputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /** Dark status-bar text over a light screen; a dark screen answers false. */
    public boolean isStatusBarDartFont() {
        return true;
    }

    public void initImmersionBar() {
        // Runs before setContentView in onCreate. The status bar is white, and its text shade
        // follows isStatusBarDartFont.
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDartFont(), 0.2f)
                .statusBarColor("#ffffff");
        mImmersionBar.init();
    }

    public BaseActivity getActivity() {
        return this;
    }

    public void addDisposable(Disposable d) {
        if (mCompositeDisposable == null)
            mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(d);
    }

    public void removeDisposable(Disposable d) {
        if (mCompositeDisposable != null)
            mCompositeDisposable.remove(d);
    }

    public void setLoadingCancelable(boolean b) {
        // This only affects a dialog that getLoadingDialog has already built; before that, the
        // call does nothing.
        if (mLoadingDialog != null) {
            mLoadingDialog.setCancelable(b);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, while the window and focused view still exist, since
        // destruction comes later.
        hideKeyboard();
    }

    @Override
    public void onLeftIconClick() {
        onBackPressed();
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onRightIconClick() {

    }

    @Override
    public void onRtxtClick() {
        onRightTxtClick();
    }

    /** The action bar's right text was tapped (the Kotlin screens' name for it). */
    public void onRightTxtClick() {
    }

    public boolean isActionBarEnabled() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI receives every result first so that library's share and login flows complete;
        // media handling follows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        onMediaPicked(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setContentView(getLayoutId());
        // Binding must follow setContentView because ButterKnife looks up views in the inflated
        // layout; initActionBar below relies on it too.
        ButterKnife.bind(this);
        initActionBar();
        changeActionBar();

        // The hook order is fixed: initView, initData, initViews, then initListeners. Data loading
        // can therefore rely on views set up in initView.
        initView();
        initData();
        initViews();
        initListeners();
        // The screen is registered only once setup has finished; onDestroy removes it again.
        ActivityRegistry.add(this);
    }

    @Override
    public void onDestroy() {
        // Requests are disposed first so no callback reaches a screen being torn down.
        disposeRequests();
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
        ImmersionBar.with(this).destroy();
        ActivityRegistry.remove(this);
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted and onPermissionsDenied
        // calls on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onCallbackL() {

    }

    @Override
    public void onCallbackI() {

    }

    @Override
    public void onCallbackE() {

    }

    @Override
    public void onCallbackJ() {

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NotNull List<String> perms) {
        // onGranted fires only when the granted list is as long as the requested array. For the
        // two storage permissions with one granted, 1 != 2, so only onPermissionsDenied reports
        // back.
        if (mPermissionCallback != null && perms.size() == mPermissions.length)
            mPermissionCallback.onGranted();
    }

    public void requestPermissionsThenRun(String[] permissions, PermissionCallback code) {

        mPermissions = permissions;
        mPermissionCallback = code;
        // Android 6.0 上的 oppo 和 vivo 手机直接跳过权限申请
        if (Build.VERSION.SDK_INT == 23) {
            // On API 23 devices whose brand contains oppo or vivo, the request is skipped and
            // onGranted runs at once.
            String brand = CommonUtils.getBrand().toLowerCase();
            if (brand.contains("oppo") || brand.contains("vivo")) {
                mPermissionCallback.onGranted();
                return;
            }
        }

        // With every permission already held, the callback runs synchronously; otherwise the
        // result arrives later through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
            code.onGranted();
        }
        else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(getActivity(), REQUEST_PERMISSIONS_CODE, permissions)
                    .setRationale("为了正常使用功能，请授予权限")
                    .setPositiveButtonText(com.meldatra.flower.R.string.confirm)
                    .setNegativeButtonText(com.meldatra.flower.R.string.cancel)
                    .setTheme(com.meldatra.flower.R.style.pers_alertDialog)
                    .build());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        String className = getClass().getSimpleName();
        // The foreground work runs when the app comes back from the background, or on the splash
        // screen while the main screen is not yet ready.
        if (App.getInstance().returnedFromBackground || (!App.getInstance().isMainReady() && TextUtils.equals(className, "SplashActivity"))) {
            if (App.getInstance().returnedFromBackground) {
                ForegroundGuard.getInstance().onForeground((Context) this);
            }

            CommonUtils.onAppForeground();
            // Resetting the flag makes this block run once per return, not on every later resume.
            App.getInstance().returnedFromBackground = false;
            SocketManager manager = SocketManager.getInstance();
            manager.ensureConnected();

            // The socket is reconnected even when logged out or in a call; only the server checks
            // are skipped.
            if (!AccountManager.isLoggedIn() || App.getInstance().isInCall()) {
                return;
            }
            // Accounts with a gender value other than 2 check for a meet call; those with 2 check
            // for a chat invitation.
            if (AccountManager.getGender() != 2) {
                checkMeetCall(className);
            }
            else {
                checkChatInviting(className);
            }
        }

        // Runs on every resume, whether or not the block above ran.
        showPendingDialog();
    }
    
    public void saveNode(String page, String route) {
        // Stamped with the current time in milliseconds and queued in LogRecorder, whose
        // uploadNodes CommonService calls every 30 s.
        Nodes node = new Nodes(System.currentTimeMillis(), page, route);
        LogRecorder.INSTANCE.addNode(node);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NotNull List<String> perms) {

        // Any denial reports onDenied. If some permission was also permanently denied,
        // onPermanentlyDenied follows, so both can fire for one request.
        if (mPermissionCallback != null && !perms.isEmpty())
            mPermissionCallback.onDenied();

        if (mPermissionCallback != null && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            mPermissionCallback.onPermanentlyDenied();
        }

    }

    /**
     * @param requestCode onActivityResult 中的requestCode
     * @param resultCode  onActivityResult 中的resultCode
     *                    媒体资源获取后回调，在onActivityResult中调用
     */
    private void onMediaPicked(int requestCode, int resultCode, Intent data) {
        // Results without data, such as a cancelled pick, are ignored.
        if (data == null) return;
        if (requestCode == 1000) {
            ArrayList<MediaInfo> pickedItems = new ArrayList<>();
            boolean isVideo = false;
            // Result code -1001 carries a list of picked items under selectedlist. Result code
            // -1002 carries one video path with its duration, which defaults to 0.
            if (resultCode == -1001) {

                ArrayList<MediaInfo> temps = data.getParcelableArrayListExtra("selectedlist");
                if (temps != null) {
                    pickedItems.addAll(temps);
                }
            }
            else if (resultCode == -1002) {
                String imagePath = data.getStringExtra("video_path");
                long duration = data.getLongExtra("duration", 0);
                String folderName = BitmapUtils.getFolderName(imagePath);
                MediaInfo info = new MediaInfo();
                info.setPath(imagePath);
                info.setFolderName(folderName);
                info.setDuration(duration);
                pickedItems.add(info);
                isVideo = true;
            }

            // Any other result code reaches here with an empty list and isVideo false.
            RouterUtils.startMediaPublish(this, pickedItems, isVideo);
        }
    }

}
