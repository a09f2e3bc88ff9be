/*
 * Sets up process-wide state when the app starts. A static block registers default settings,
 * header and footer factories for every SmartRefreshLayout. onCreate initialises the NIM SDK with
 * any cached login, then the UI kit and the HTTP session key, and then runs startup steps that
 * belong only to the main process. The single instance is kept in a static field, so static
 * helpers such as isProtocolAccepted can read shared preferences without being passed a Context.
 * Memory callbacks are forwarded to ImageCacheManager, and buildImagePipelineConfig builds a
 * Fresco pipeline whose memory cache size comes from that same manager.
 */
package com.beltetix.quyouchat;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.luck.picture.lib.widget.toast.ToastDialog;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.AppRefreshFooter;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.AppRefreshHeaderV2;
import com.beltetix.quyouchat.common.utils.SharedPrefs;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.glide.ImageCacheManager;
import com.beltetix.quyouchat.image.config.AppConfigHelper;
import com.beltetix.quyouchat.image.startup.AppStartupHelper;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.nim.prefs.account.AccountCache;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.netease.nim.uikit.NimSDKOptionConfig;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.sys.SystemUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.File;

public class QycApplication extends Application {
    /**
     * Set in onCreate. It is null until the framework has created the application, so a
     * getInstance call made earlier gets null.
     */
    private static QycApplication instance;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Runs once when the class loads, before any layout is inflated, so every
        // SmartRefreshLayout gets these defaults. The header and footer creators below also set
        // the primary colours on each layout they serve.
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(Context context, RefreshLayout layout) {
                layout.n(true);
                layout.e(false);
                layout.b(true);
                layout.a(true);
                layout.o(true);
            }
        });
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.white, R.color.black_light_333333);
                return new AppRefreshHeaderV2(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.white, R.color.black_light_333333);
                return new AppRefreshFooter(context);
            }
        });
    }

    /**
     * Builds NIM auto-login credentials from the cached account. If either the account id or the
     * token is empty it returns null, and the SDK starts without logging in. On success it also
     * stores the lower-cased account id in AppContextHolder as a side effect.
     */
    private LoginInfo getLoginInfo() {
        String account = AccountCache.getAccountId();
        String token = AccountCache.getToken();

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            AppContextHolder.setAccountId(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // Runs in every process of the app, unlike the block below. A null LoginInfo means no
        // automatic login.
        NIMClient.init(this, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(this));
        NimUIKit.init(this);
        HttpClient.setSessionKey(AppContextHolder.getSessionKey());

        // The main process is found by comparing the package name with the current process name.
        // The toast context, startup helper, both lifecycle observers and config loading are set
        // up only there. The logged-in flag is handed to AppStartupHelper before start() is
        // called.
        if (isMainProcess()) {
            ToastDialog.createToastConfig().setContext(this);
            AppStartupHelper.setLoggedIn(AppSession.getCurrent().isLoggedIn());
            AppStartupHelper.start();
            registerActivityLifecycleCallbacks(new ActivityTracker());
            registerActivityLifecycleCallbacks(new AppLifecycleObserver());
            new AppConfigHelper().init();
        }


    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install comes after super.attachBaseContext and runs before onCreate, so
        // classes in secondary dex files can be loaded by the time onCreate runs.
        MultiDex.install(this);

    }

    /**
     * Returns true if the start_protocol_permission flag in the version_sp preferences is set, or
     * if a user is logged in whatever the flag says. Otherwise it returns false, which is also the
     * default when the flag is missing. It reads through getInstance, so it needs onCreate to have
     * run.
     */
    public static boolean isProtocolAccepted() {
        boolean isProtocol = (boolean) SharedPrefs.of(QycApplication.getInstance(), "version_sp").get("start_protocol_permission", false);
        if (AppSession.getCurrent().isLoggedIn()) {
            if (!isProtocol) {
                isProtocol = true;
            }
        }
        return isProtocol;
    }

    public static QycApplication getInstance()
    {
        return  instance;
    }

    public boolean isMainProcess() {
        return getPackageName().equals(SystemUtil.getProcessName(this));
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Requests a garbage collection and then clears the image memory cache. onTrimMemory below
        // passes the level to the manager unchanged.
        System.gc();
        ImageCacheManager.clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ImageCacheManager.trimMemory(level);
    }

    /**
     * Builds a Fresco config with RGB_565 bitmaps (2 bytes per pixel), downsampling, and two disk
     * caches under the app cache directory. The main cache is capped at 52428800 bytes (50 MB).
     * The small-image cache is capped at 20971520 bytes (20 MB), falling to 10485760 bytes (10 MB)
     * when disk space is low.
     */
    public ImagePipelineConfig buildImagePipelineConfig() {

        Supplier<MemoryCacheParams> supplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                // Read each time the supplier is called, so the limits follow the current
                // ImageCacheManager.memoryCacheSize. The same byte size caps both the live cache
                // and the eviction queue, while entry counts and the size of a single image are
                // unlimited.
                int memoryCacheSize = ImageCacheManager.memoryCacheSize;
                return new MemoryCacheParams(
                        memoryCacheSize,                         //内存缓存中总图片的最大大小,以字节为单位。
                        Integer.MAX_VALUE,                  //内存缓存中图片的最大数量。
                        memoryCacheSize,                         //内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                        Integer.MAX_VALUE,                  //内存缓存中准备清除的总图片的最大数量。
                        Integer.MAX_VALUE);                 //内存缓存中单个图片的最大大小。
            }
        };

        File file = getCacheDir();
        DiskCacheConfig.Builder baseConfigBuilder = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryName("fresco_image_cache")
                .setBaseDirectoryPath(file)
                .setMaxCacheSize(52428800L);
        DiskCacheConfig mainCacheConfig = baseConfigBuilder.build();

        DiskCacheConfig.Builder baseConfigBuilder1 = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(file)
                .setBaseDirectoryName("fresco_image_small_cache")
                .setMaxCacheSize(20971520L)
                .setMaxCacheSizeOnLowDiskSpace(10485760L);
        DiskCacheConfig smallCacheConfig = baseConfigBuilder1.build();

        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setProgressiveJpegConfig(new ProgressiveJpegConfig() {
                    @Override
                    public int getNextScanNumberToDecode(int level) {
                        // Progressive JPEG decoding skips two scans ahead each time: after scan 0
                        // the next scan decoded is 2, then 4, and so on.
                        return level + 2;
                    }

                    @Override
                    public QualityInfo getQualityInfo(int length) {
                        // Scan number 5 or higher counts as good-enough quality, so scan 4 does
                        // not and scan 6 does. No scan is reported as the final one.
                        return ImmutableQualityInfo.of(length, length >= 5, false);
                    }
                })
                .setBitmapMemoryCacheParamsSupplier(supplier)
                .setMainDiskCacheConfig(mainCacheConfig)
                .setSmallImageDiskCacheConfig(smallCacheConfig);
        return builder.build();
    }


}
