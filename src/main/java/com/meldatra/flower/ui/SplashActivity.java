/*
 * Runs at launch: on a first start it sets up shared services once, then routes the user somewhere
 * and finishes itself. onCreate takes one path. A notification extra is routed by its push
 * payload. A homed-call extra goes to openLoginAndFinish. A repeated launcher intent just
 * finishes. Otherwise it waits 1.5 seconds before opening the main screen. The first-start flag on
 * App is cleared inside the setup block, so later creations skip that block while the flag stays
 * false. Back presses are swallowed, so the screen can only leave through these paths.
 */
package com.meldatra.flower.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.meldatra.flower.App;
import com.meldatra.flower.CommonService;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.One2OneChannelInfo;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import core.common.base.web.PageRoute;
import app.flower.core.chat.ChatManager;
import com.meldatra.flower.util.CommonUtils;
import app.flower.core.util.StartupChecker;
import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.util.im.ChatUserInfoCache;
import com.meldatra.flower.util.UrlOpener;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.filter.SensitiveWordFilter;
import app.flower.core.filter.listener.WordFilterListener;

import java.util.ArrayList;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 欢迎界面
 * <p>
 * 一般用于应用初始化
 */

public class SplashActivity extends BaseActivity
        implements CancelAdapt {

    @Override
    public void initImmersionBar() {
        // 初始化沉浸式状态栏
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true, 0.2f);
        // The navigation bar stays hidden while this screen shows; init applies everything
        // configured on the builder.
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
        mImmersionBar.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only while App reports a first start; setFirstStart(false) inside the block
        // keeps it from repeating when this activity is created again.
        if (App.getInstance().isFirstStart()) {
            // Registers static defaults, so every SmartRefreshLayout built afterwards gets this
            // header and footer.
            setupRefreshCreators(); // 配置刷新加载器类工厂
            UrlOpener.init();
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
            SensitiveWordFilter.getInstance().init(this, new WordFilterListener());
            CommonUtils.init();
            AccountManager.init();
            App.getInstance().setFirstStart(false);
            ChatManager.getInstance().init();
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Notification taps carry the message list under this key. The return skips the
            // delayed navigation and the startup check for this path.
            if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                handleNotifyIntent(intent); // 处理通知意图
                return;
            } else if (intent.hasExtra("app_homed_called")) {
                openLoginAndFinish();
                return;
            }
        }
        /**
         * 这个判断只在 启动 应用时处理，不涉及启动其他Activity
         */
        if (isDuplicateLauncher()) {
            return;
        }
        // Reached only for an ordinary launch. delayedNavigate finishes the activity after its
        // delay, while the startup check below runs at once.
        delayedNavigate();

        StartupChecker.getInstance().check(this);
    }

    /**
     * The empty body replaces the default behaviour, so Back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        // 不允许在这个界面用户退出应用
    }

    /**
     * 处理通知意图
     *
     * @param intent 意图
     */
    private void handleNotifyIntent(Intent intent) {
        LogUtils.log("SplashActivity", "intent");
        // Unchecked cast: the extra must be a serializable ArrayList of IMMessage.
        ArrayList<IMMessage> notifyContent
                = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // Logged-in users are routed by the payload; others get the main screen with the list
        // passed along. Both paths then finish the splash.
        if (App.getInstance().isLogin()) {
            handleNotifyPayload(notifyContent);
        } else {
            RouterUtils.openMainWithNotify(this, false, false, notifyContent);
        }
        finish();
    }

    /**
     * 根据通知的载荷进行路由
     *
     * @param notifyContent 通知消息列表
     */
    private void handleNotifyPayload(ArrayList<IMMessage> notifyContent) {
        // A null or empty list opens nothing, but handleNotifyIntent still finishes the splash.
        if (notifyContent != null && notifyContent.size() > 0) {
            // Only the first message's push payload decides the route.
            IMMessage channel = notifyContent.get(0);
            Map<String, Object> push = channel.getPushPayload();
            if (push != null && push.containsKey("action")) {
                // String.valueOf turns a non-string action value into text before the cases
                // compare it.
                switch (String.valueOf(push.get("action"))) {
                    case "achat":
                        // 已在通话中则忽略
                        if (App.getInstance().isChatBusy()) {
                            return;
                        }
                        // The channel and user entries are read with toString, so a payload
                        // missing either key throws NullPointerException. Role is set to 1 before
                        // the call screen opens.
                        One2OneChannelInfo info = new One2OneChannelInfo();
                        info.setChannelId(push.get("channel").toString());
                        info.setTargetUserId(push.get("user").toString());
                        info.setRole(1);
                        RouterUtils.openAchat(this, info, true, false, false);
                        break;
                    case "vchat":
                        // 已在通话中则忽略
                        if (App.getInstance().isChatBusy()) {
                            return;
                        }
                        One2OneChannelInfo voiceInfo = new One2OneChannelInfo();
                        voiceInfo.setChannelId(push.get("channel").toString());
                        voiceInfo.setTargetUserId(push.get("user").toString());
                        voiceInfo.setRole(1);
                        RouterUtils.openVchat(this, voiceInfo, true, false, false);
                        break;
                    case "fans":
                        RouterUtils.openFans((Context) this, 1);
                        break;
                    case "cash":
                        RouterUtils.openWeb(this, PageRoute.getUrl("integral-detail/3"));
                        break;
                    case "profile":
                        RouterUtils.openProfile(this, push.get("user").toString());
                        break;
                    case "im":
                        // If the payload's user id is in the cached id set, the chat opens with a
                        // fixed title. Both other branches open it the same way, titled with the
                        // sender's trimmed nickname.
                        if (ChatUserInfoCache.getUserIds() != null && ChatUserInfoCache.getUserIds().contains(push.get("user").toString())) {
                            // 客服消息
                            RouterUtils.openChat(this, push.get("user").toString(), "客服", false);
                        } else if (ChatUserInfoCache.getUserIds() != null && ChatUserInfoCache.getUserIds()
                                .contains(AccountManager.getUserId())) {
                            RouterUtils.openChat((Context) this, push.get("user").toString(), channel.getFromNick().trim());
                        } else {
                            RouterUtils.openChat((Context) this, push.get("user").toString(), channel.getFromNick().trim());
                        }
                        break;
                    case "im_team":
                        // The user entry is parsed as an int team id; a non-numeric value throws
                        // NumberFormatException.
                        RouterUtils.openTeam(this, Integer.parseInt(push.get("user").toString
                                ()));
                        break;
                    // These actions open nothing; only the splash finishing follows.
                    case "meet-achat":
                    case "meet-vchat":
                    case "meet-sayhi":
                    case "achat-orders":
                    case "vchat-orders":
                        break;
                    // Unknown actions fall back to the main screen, as does a payload without an
                    // action.
                    default:
                        RouterUtils.openMain(this, false, false);
                        break;
                }
            } else {
                RouterUtils.openMain(this, false, false);
            }
        }
    }

    /**
     * 检测是否是重复启动器，启动应用时根据打开应用的行为判断是否显示 欢迎界面
     *
     * @return true为重复启动器，否则为false。
     */
    private boolean isDuplicateLauncher() {
        /**
         * 避免从桌面启动程序后，会重新实例化入口类的activity
         */
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                // A launcher MAIN intent arriving when this activity is not the task root means
                // other activities already sit below it in the task. The extra splash finishes and
                // onCreate returns early.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals
                        (action)) {
                    finish();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the main screen only when no user is logged in, then always finishes.
     */
    private void openLoginAndFinish() {
        if (!App.getInstance().isLogin()) {
            RouterUtils.openMain(this, false, false);
        }
        finish();
    }

    /**
     * 配置刷新-加载组件工厂
     */
    private void setupRefreshCreators() {
        // Header factory: the layout gets primary and white colors, and the header gets a
        // transparent background with a black accent.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            layout.h(0.55f);
            layout.d(4.0f);
            layout.b(700);
            ClassicsHeader header = new ClassicsHeader(context);
            header.setPrimaryColor(ResourceUtils.getColor(R.color.transparent));
            header.setAccentColor(ResourceUtils.getColor(R.color.black));

            return header;
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            layout.b(false);
            layout.f(true);
            layout.o(true);
            layout.l(false);
            layout.q(true);
            return new ClassicsFooter(context);
        });
    }

    /**
     * 延迟 1.5 秒后跳转
     */
    @SuppressLint("CheckResult")
    private void delayedNavigate() {
        // A logged-in user first gets the common service started with a connect-socket command and
        // an App_Launched reason. Both branches then open the main screen after 1500 ms and
        // finish, the logged-in one through the three-argument openMain.
        if (AccountManager.isLoggedIn()) {
            final Intent intent = new Intent(App.getInstance(), CommonService.class);
            intent.putExtra("COMMON_SERVICE_INTENT", "SERVICE_INTENT_CONNECT_SOCKET");
            intent.putExtra("REASON", "App_Launched");
            App.getInstance().startCommonService(intent);
            // A no-argument Handler uses the current thread's looper, here the UI thread. The
            // posted lambda keeps a reference to this activity until it runs.
            new Handler().postDelayed(() -> {
                RouterUtils.openMain(this, false, false);
                finish();
            }, 1500L);
        } else {
            new Handler().postDelayed(() -> {
                RouterUtils.openMain((Context) this, false);
                finish();
            }, 1500L);
        }
    }
}
