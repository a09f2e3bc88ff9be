/*
 * Splash entry screen. It drops a duplicate launcher instance, binds the splash views, starts the
 * config helper and saves the invite code, then either opens login or loads the init config. The
 * config callback either shows an ad with a delayed auto-skip or moves on directly. Every exit
 * goes through checkMinorLockThenGo, which the navigationStarted flag limits to one run. It checks
 * the minor lock before goToMain chooses the target screen and finishes.
 */
package com.beltetix.quyouchat.start.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.beltetix.quyouchat.AnimRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.loader.ConfigLoader;
import com.beltetix.quyouchat.bean.http.pay.InitCfgResponse;
import com.beltetix.quyouchat.common.utils.SharedPrefs;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.image.InviteCodeUtil;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.startup.AppStartupHelper;
import com.beltetix.quyouchat.image.config.AppConfigHelper;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.push.activity.QycNotificationHandlerActivity;
import com.beltetix.quyouchat.intent.IntentFactory;
import com.beltetix.quyouchat.settings.activity.QycMinorLockStartActivity;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.HashMap;

import kotlin.Unit;
import sdk.base.service.core.ServiceManager;

/**
 * 启动
 */
public class QycStartActivity extends BaseActivity {

    /**
     * Package-private so that AdLoadTarget can set the image and wire the listeners.
     */
    ImageView splashImage;
    TextView skipButton;

    /**
     * Milliseconds: with 2000 the ad path moves on two seconds after the image load is requested,
     * unless it is skipped or tapped first.
     */
    private int splashDelay = 2000;
    /**
     * The first of the timer, skip button, ad tap or no-ad path wins; later calls return early.
     */
    private boolean navigationStarted = false;
    Handler handler = new Handler();
    /**
     * Passes nulls so that goToMain ignores any ad target and checks for a pending push instead.
     */
    Runnable skipRunnable = new Runnable() {
        @Override
        public void run() {
            checkMinorLockThenGo(null, null);
        }
    };

    private void init() {
        AppConfigHelper configHelper = new AppConfigHelper();
        configHelper.execute();

        // 检查登录
        checkLoginAndEnter();
    }

    final void checkMinorLockThenGo(String uri_type, String uri_param) {
        if (navigationStarted) {
            return;
        }
        // Set before the lock request so that taps during the network call cannot start a second
        // navigation.
        navigationStarted = true;
        boolean minorLock = (boolean) AppSession.getInstance().getCache().get("minor_lock_start", false);
        // When the lock flag is cached, result 1 clears the flag and continues, while any other
        // result or a failure opens the minor lock screen without finishing this activity.
        if (minorLock) {
            HashMap<String, String> map = CommonUtils.buildCommonParams();
            HttpClient.request(ApiUrls.buildUrl("/passport/cklock"), map,
                    new HttpCallback(HttpBaseResponse.class) {
                        @Override
                        public void onFailure(Throwable throwable) {
                            Navigator.startIntent(QycStartActivity.this,
                                    IntentFactory.createIntent(QycStartActivity.this, QycMinorLockStartActivity.class));
                        }

                        @Override
                        public void onSuccess(HttpBaseResponse response) {
                            if (response.getResult() == 1) {
                                AppSession.getInstance().getCache().put("minor_lock_start", false);
                                goToMain(uri_type, uri_param);
                            } else {
                                Navigator.startIntent(QycStartActivity.this,
                                        IntentFactory.createIntent(QycStartActivity.this, QycMinorLockStartActivity.class));
                            }
                        }
                    });
        } else {
            goToMain(uri_type, uri_param);
        }
    }

    private void loadConfigAndPush() {
        // User id and token are set before the config load that follows.
        AppConfig.getInstance().setUser("" + AppSession.getInstance().getUid(), AppSession.getInstance().getToken());
        // onConfigLoaded returns Unit so that it fits the loader's function type.
        ConfigLoader.load((initCfg) -> onConfigLoaded(initCfg));
        // Started alongside the config load, without waiting for its result.
        ServiceManager.getInstance().getLauncher().start(AppContextHolder.getContext());
    }

    private void checkLoginAndEnter() {
        // 保存邀请码
        saveInviteCode();

        // 如果已经登录
        if (AppSession.getInstance().isLoggedIn()) {
            loadConfigAndPush();
        } else {
            // 跳转到登录Activity
            startActivity(new Intent(QycStartActivity.this, QycLoginActivity.class));
            QycStartActivity.this.finish();
        }
    }

    /**
     * Precedence: a non-empty jumpKey opens main with the jump extras, otherwise a pending push
     * opens the notification handler, otherwise plain main opens. For example, an ad tap with a
     * uri type passes it as "jump_key", while a skip passes null and falls through.
     */
    private void goToMain(String jumpKey, String jumpValue) {
        if (!TextUtils.isEmpty(jumpKey)) {
            Intent intent = new Intent(this, QycMainActivity.class);
            intent.putExtra("jump_key", jumpKey);
            intent.putExtra("jump_value", jumpValue);
            startActivity(intent);
            overridePendingTransition(AnimRes.alpha_in, AnimRes.alpha_out);
        } else if (IntentFactory.hasPendingPush(this)) {
            startActivity(IntentFactory.createIntent(this, QycNotificationHandlerActivity.class));
        } else {
            startActivity(new Intent(this, QycMainActivity.class));
            overridePendingTransition(AnimRes.alpha_in, AnimRes.alpha_out);
        }
        // Every branch ends here, so the splash screen never stays on the back stack after
        // navigation.
        finish();
    }

    private Unit onConfigLoaded(InitCfgResponse.InitCfg cfg) {
        AppStartupHelper.onConfigLoaded();
        showAdOrGoNext(cfg);
        // Returns null in place of a Unit instance.
        return null;
    }

    /**
     * 保存邀请码
     */
    private void saveInviteCode() {
        SharedPrefs.getInstance(AppContextHolder.getContext(), "file_settings")
                .put("msg_invite_code", InviteCodeUtil.getInviteCode(this));
    }

    private void showAdOrGoNext(InitCfgResponse.InitCfg cfg) {
        // Without a config, nothing is stored in AppConfig and navigation starts at once.
        if (cfg == null) {
            checkMinorLockThenGo(null, null);
            return;
        }
        AppConfig.getInstance().setInitCfg(cfg);

        if (cfg.getAdx() != null) {
            // 有启动页
            Glide.with(AppContextHolder.getContext()).load(cfg.getAdx().getImg())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .transition(DrawableTransitionOptions.withCrossFade()).into(new AdLoadTarget(this, cfg));
            // The timer starts when the load is requested, not when the image arrives, so a slow
            // image may be skipped before it is shown.
            handler.postDelayed(skipRunnable, splashDelay);
        } else {
            checkMinorLockThenGo(null, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStartupHelper.onCreateStart();
        // A launcher MAIN intent for an activity that is not the task root means the app's task
        // already exists, so this copy finishes instead of starting over.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        setContentView(LayoutRes.activity_start);
        splashImage = findViewById(IdRes.startimg);
        skipButton = findViewById(IdRes.jump_start);
        // Runs after the views are bound because AdLoadTarget writes to them.
        init();
        AppStartupHelper.onCreateEnd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the whole process rather than leaving the screen; a repeat count of 0 ignores
        // held-key repeats.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            System.exit(0);
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
