/*
 * Loads one Spine skeleton from an atlas and JSON file pair and reports its start and end to an
 * Android AnimationListener. setConfig must run before create, which builds the state, skeleton
 * and batch from the configured folder and param entry; render then works on those objects.
 * Listener callbacks and failures in create or render are posted to a main-looper Handler, so the
 * listener runs on the main thread. onDestroy clears the config, runnables and state, after which
 * render drops into its catch branch.
 */
package com.jalbeza.spine.adapter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.animation.Animation;

import com.blankj.utilcode.util.ScreenUtils;
import com.jalbeza.spine.model.AnimConfigBean;

import e.e.a.b;
import e.e.a.x.v.r;
import e.e.a.x.v.w;
import e.k.a.c_2;
import e.k.a.h_2;
import e.k.a.n;
import e.k.a.q;
import e.k.a.s;

import java.io.File;

public class GiftAdapter extends b {

    public static final String TAG = GiftAdapter.class.getName();

    public s render;
    public e.k.a.b state;
    public q sData;
    public n skeleton;

    public String foldName;
    public AnimConfigBean animConfigBean;
    public int index;

    public r polygonBatch;

    public Animation.AnimationListener animationListener;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Clears the listener, drops any further queued copies of itself, then nulls mainHandler;
     * later posts from render are skipped by its null checks.
     */
    public Runnable animationEndRunnable = new Runnable() {
        @Override
        public void run() {
            if (animationListener != null) {
                animationListener.onAnimationEnd(null);
                animationListener = null;
                mainHandler.removeCallbacks(animationEndRunnable);
                mainHandler = null;
            }
        }
    };

    /**
     * Unlike the end runnable it keeps the listener; it is only posted while the listener is
     * non-null, and removeCallbacks drops duplicates queued by repeated start events.
     */
    public Runnable animationStartRunnable = new Runnable() {
        @Override
        public void run() {
            animationListener.onAnimationStart(null);
            mainHandler.removeCallbacks(animationStartRunnable);
        }
    };


    public GiftAdapter setConfig(String foldName, AnimConfigBean animConfigBean, int index, Animation.AnimationListener animationListener) {
        this.foldName = foldName;
        this.animConfigBean = animConfigBean;
        this.index = index;
        this.animationListener = animationListener;
        return this;
    }

    @Override
    public void create() {
        render = new s();
        try {
            // For example folder anim/rose and spine name rose give anim/rose/rose.atlas; the JSON
            // path below differs only in its extension.
            String atlasFile = foldName
                    + File.separator
                    + animConfigBean.getParam().get(index).getSpine().getSpine_name()
                    + ".atlas";


            // 路径含 files 或 storage 时按绝对路径加载，否则从内置资源加载
            w textureAtlas;
            if (atlasFile.contains("files") || atlasFile.contains("storage")) {
                textureAtlas = new w(e.e.a.h_2.e.absolute(atlasFile));
            } else {
                textureAtlas = new w(e.e.a.h_2.e.internal(atlasFile));
            }
            e.k.a.r skeletonLoader = new e.k.a.r(textureAtlas);
            int height = ScreenUtils.getScreenHeight();
            // The value passed is 1.6 × config scale × screen height / 1920: height 1920 with
            // scale 1.0 gives 1.6, height 960 gives 0.8.
            skeletonLoader.a(1.6f * animConfigBean.getScale() * ((float) height / 1920));

            String skeletonFile = foldName
                    + File.separator
                    + animConfigBean.getParam().get(index).getSpine().getSpine_name()
                    + ".json";
            // Tests atlasFile, not skeletonFile; the two paths differ only in suffix, so the atlas
            // and the JSON come from the same source.
            if (atlasFile.contains("files") || atlasFile.contains("storage")) {
                sData = skeletonLoader.b(e.e.a.h_2.e.absolute(skeletonFile));
            } else {
                sData = skeletonLoader.b(e.e.a.h_2.e.internal(skeletonFile));
            }

            c_2 engineData = new c_2(sData);
            state = new e.k.a.b(engineData);
            skeleton = new n(sData);
            float ah = skeleton.c().h();
            Log.e(TAG, "AnimationState height " + ah);
            polygonBatch = new r();
            // The animation name comes from param entry 0 whatever index holds; SpineView passes
            // index 0.
            state.a(0, animConfigBean.getParam().get(0).getSpine().getAnimation(), false);

            state.a(animationStateListener);

            int marginBottom = animConfigBean.getMarginBottom();
            Log.e(TAG, "AnimationState marginBottom " + marginBottom);

            // Arguments are half the screen width by integer division (1080 gives 540) and the
            // configured marginBottom.
            skeleton.a(ScreenUtils.getScreenWidth() / 2, marginBottom);

        } catch (Exception e) {
            e.printStackTrace();
            // A load failure is reported as an end, so a listener waiting for completion still
            // gets its callback, and then the config and state are released.
            if (animationListener != null)
                mainHandler.post(animationEndRunnable);

            onDestroy();
        }

    }

    public void onDestroy() {
        foldName = null;
        animConfigBean = null;
        animationEndRunnable = null;
        animationStartRunnable = null;
        // state.b must receive the listener before it is nulled below, so this order has to stay.
        if (state != null) {
            state.b(animationStateListener);
            state = null;
        }

        animationStateListener = null;

    }

    @Override
    public void render() {
        // 清除颜色缓冲区
        e.e.a.h_2.g.glClear(16384);
        // After onDestroy or a failed create, state is null and this call throws, landing in the
        // catch branch.
        try {
            state.c(e.e.a.h_2.b.getDeltaTime());
        } catch (Exception e) {
            // Calls the inherited pause and dispose, posts the end callback only while handler and
            // runnable both still exist, then clears state; the return skips the calls below,
            // which would use the null state.
            pause();
            dispose();
            if (animationListener != null) {
                if (mainHandler != null && animationEndRunnable != null) {
                    mainHandler.post(animationEndRunnable);
                }
            }
            onDestroy();
            return;
        }
        state.a(skeleton);
        skeleton.u();
        polygonBatch.b();
        render.a(polygonBatch, skeleton);
        polygonBatch.a();

    }


    /**
     * Every callback calls super and logs through Log.e; only complete and start reach the
     * listener, by posting to mainHandler rather than calling it directly.
     */
    public e.k.a.b.d_2 animationStateListener = new e.k.a.b.c_2() {
        @Override
        public void complete(e.k.a.b.g_2 entry) {
            super.complete(entry);
            if (animationListener != null)
                mainHandler.post(animationEndRunnable);
            Log.e(TAG, "AnimationState complete " + entry);
        }


        @Override
        public void dispose(e.k.a.b.g_2 entry) {
            super.dispose(entry);
            Log.e(TAG, "AnimationState dispose " + entry);
        }

        @Override
        public void end(e.k.a.b.g_2 entry) {
            super.end(entry);
            Log.e(TAG, "AnimationState end " + entry);
        }


        @Override
        public void event(e.k.a.b.g_2 entry, h_2 event) {
            super.event(entry, event);
            Log.e(TAG, "AnimationState event " + entry);
        }

        @Override
        public void interrupt(e.k.a.b.g_2 entry) {
            super.interrupt(entry);
            Log.e(TAG, "AnimationState interrupt " + entry);
        }

        @Override
        public void start(e.k.a.b.g_2 entry) {
            super.start(entry);
            Log.e(TAG, "AnimationState start " + entry);
            if (animationListener != null)
                mainHandler.post(animationStartRunnable);
        }

    };

}
