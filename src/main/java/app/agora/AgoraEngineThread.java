/*
 * Runs an RtcEngine on its own looper thread so that engine calls happen on that thread. run()
 * prepares the looper, builds the handler, creates the engine through ensureEngine, then raises
 * ready, which waitReady polls. Most operations start with ensureOnThread: a call from another
 * thread is packed into a Message with an integer opcode, posted to the handler, and returns at
 * once. A call already on the worker thread goes on to ensureEngine and the engine call, and
 * checkError reports negative results as event 15. release tears the engine, handler and
 * dispatcher down on the worker thread and quits the looper so run() returns.
 */
package app.agora;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.app.util.FileUtil;
import com.app.util.MLog;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;

public class AgoraEngineThread extends Thread {
    public static String TAG = AgoraEngineThread.class.getName();
    public final Context context;
    public String appId = null;
    public RtcEngine engine;
    public ChannelConfig channelConfig = null;
    public EventDispatcher eventDispatcher = null;
    public WorkerHandler handler;
    /**
     * Both flags are volatile because other threads read them: ready is raised by run() and
     * lowered by release(), and joined changes only when a join, switch or leave returns 0, or on
     * release.
     */
    public volatile boolean ready,joined = false;
    /**
     * Incremented by countRetry on each successful joinChannel, and reset to 0 by leaveChannel.
     */
    public int retryCount = 0;
    public int profile = 0;
    /**
     * Defaults to 1 through the shorter constructor, and release() sets it to 0; AgoraManager
     * treats only mode 1 as standby, preparing or broadcasting.
     */
    public int mode = 1;
    public boolean initialized = true;

    public AgoraEngineThread(Context context, String appId,int profile,
                              RtcCallback callback) {
        this(context,appId,profile, 1,callback);
    }

    public AgoraEngineThread(Context context, String appId, int profile,
             int mode,RtcCallback callback) {
        this.context = context;
        this.appId = appId;
        this.profile = profile;
        this.mode = mode;
        initialized = true;

        eventDispatcher = new EventDispatcher(callback, this);
    }

    /**
     * Called by ensureEngine right after the engine is created and before the other settings; it
     * is public and non-final, so a subclass can replace the profile setup.
     */
    public void configureEngine() {
        engine.setAudioProfile(4, 0);
        engine.setChannelProfile(0);

    }

    public int getMode() {
        return mode;
    }

    /**
     * Empty here, but joinChannel calls it with the config's parameter name and flag just before
     * joining.
     */
    public void setParameter(String name, boolean value) {

    }
    /**
     * Empty here; AgoraManager.ensureWorker calls it with the new profile when it reuses an
     * existing worker.
     */
    public void onSessionChanged(int profile){

    }

    public void setCallback(RtcCallback callback) {
        eventDispatcher.attachCallback(callback);
    }

    /**
     * Busy-waits until the worker thread has set up its engine.
     */
    public final void waitReady() {
        // Polls every 20 ms and keeps waiting through interrupts, so it returns only after run()
        // sets ready. That happens even when engine creation failed, so engine may still be null
        // afterwards.
        while (!ready) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            MLog.d(TAG, "wait for " + AgoraEngineThread.class.getSimpleName());
        }
    }

    @Override
    public void run() {
        MLog.i(TAG, "start to run");

        // The looper has to exist before createHandler, so that a handler built on this thread can
        // attach to it.
        Looper.prepare();

        handler = createHandler();

        ensureEngine();

        // Raised only after both handler and engine setup, so a caller released by waitReady can
        // post messages straight away.
        ready = true;

        // Blocks here until release() quits this looper; only then does the end-of-run log line
        // run and the thread finish.
        Looper.loop();

        MLog.i(TAG, "run end");
    }

    public WorkerHandler createHandler() {
        return new WorkerHandler(this);

    }

    /**
     * Returns true when called on this worker thread; otherwise posts the
     * operation to the worker's handler and returns false.
     */
    public boolean ensureOnThread(int msgOpt, int arg1, Object result) {
        // Identity check against this thread object. A true result means the caller should carry
        // on; false means the work was posted. obj carries the argument (a config or a boxed int
        // or boolean), and arg1 carries the uid for muteRemoteAudio and -1 otherwise.
        if (Thread.currentThread() != this) {
            MLog.w(TAG, "worker thread asynchronously ");
            Message envelop = this.createMessage(msgOpt, arg1, result);
            handler.sendMessage(envelop);
            return false;
        }
        return true;
    }

    public final Message createMessage(int msgOpt, int arg1, Object result) {
        // The message comes from the handler's pool with what set to the opcode, so handler must
        // already exist when this is called.
        Message msg = handler.obtainMessage();
        msg.obj = result;
        msg.arg1 = arg1;
        msg.what = msgOpt;
        return msg;
    }

    public void registerEvent(final Class<?> eventType, RtcCallback callback) {
        // Reads the field once into a local, so the null check and the call use the same reference
        // even if release() clears the field meanwhile.
        EventDispatcher handler = eventDispatcher;
        if (handler == null) {
            return;
        }

        handler.register(eventType, callback);
    }

    public void unregisterEvent(final Class<?> eventType) {
        EventDispatcher handler = eventDispatcher;
        if (handler == null) {
            return;
        }

        handler.unregister(eventType);
    }

    public final void checkError(int code) {
        // Only negative engine return codes count as errors; for example -17 is dispatched as
        // event 15 with the text "-17", while 0 and positive values are ignored.
        if (code < 0) {
            eventDispatcher.dispatch(15,-1, String.valueOf(code));
        }
    }

    public void pauseAudioMixing() {
        if (!ensureOnThread(4120, -1, null)) {
            return;
        }

        ensureEngine();

        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            checkError(rtcEngine.pauseAudioMixing());
        }
    }

    public void resumeAudioMixing() {
        if (!ensureOnThread(4121, -1, null)) {
            return;
        }

        ensureEngine();

        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            checkError(rtcEngine.resumeAudioMixing());
        }
    }

    /**
     * Unlike the setters, this does not hop threads: it queries the engine on the caller's thread
     * under this object's lock, which release() also takes when it clears engine. It returns 0
     * when there is no engine.
     */
    public synchronized int getMixingDuration() {
        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            int duration = rtcEngine.getAudioMixingDuration();
            return duration;
        }
        return 0;
    }

    public synchronized int getMixingPosition() {
        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            int current = rtcEngine.getAudioMixingCurrentPosition();
            return current;
        }
        return 0;
    }

    public void stopAudioMixing() {
        if (!ensureOnThread(4119, -1, null)) {
            return;
        }

        ensureEngine();

        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            checkError(rtcEngine.stopAudioMixing());
        }
    }

    public void startAudioMixing(MixingConfig config) {
        if (!ensureOnThread(4128, -1, config)) {
            return;
        }

        ensureEngine();

        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            // File path, loopback, replace and cycle count are passed from the config unchanged.
            int result = rtcEngine.startAudioMixing(config.getFilePath(),
                    config.isLoopback(),
                    config.isReplace(),
                    config.getCycle());
            checkError(result);
        }
    }

    public void adjustMixingVolume(int volume) {
        if (!ensureOnThread(4130, -1, volume)) {
            return;
        }

        ensureEngine();

        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            checkError(rtcEngine.adjustAudioMixingVolume(volume));
        }
    }

    public void setMixingPosition(int millsec) {
        if (!ensureOnThread(4129, -1, millsec)) {
            return;
        }

        ensureEngine();

        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            checkError(rtcEngine.setAudioMixingPosition(millsec));
        }
    }

    public synchronized void setSpeakerphone(boolean speaker) {
        if (!ensureOnThread(8212, -1, speaker)) {
            return;
        }
        ensureEngine();

        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            int result = rtcEngine.setEnableSpeakerphone(speaker);
            // The cached speakerphone flag changes only when the engine returns 0, so a failed
            // call leaves the recorded value as it was.
            if (result == 0 && channelConfig != null) {
                channelConfig.speakerphoneEnabled = speaker;
            }

            checkError(result);
        }
    }

    public synchronized void setPlayoutEnabled(boolean enabled) {
    }

    public synchronized void setVolume(int volume) {

    }

    public void updateRemoteUser(int uid, boolean value) {

    }

    public synchronized void muteLocalAudio(boolean muted) {
        if (!ensureOnThread(8226, -1, muted)) {
            return;
        }

        ensureEngine();

        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            int ret = rtcEngine.muteLocalAudioStream(muted);
            // On success the cached mute flag is updated and event 28 is dispatched with "1" for
            // muted or "0" for unmuted. On failure the code goes to checkError, which reports it
            // only if it is negative.
            if (ret == 0) {
                if (channelConfig != null) {
                    channelConfig.localMuted = muted;
                }
                if (eventDispatcher != null) {
                    eventDispatcher.dispatch(28,-1, muted?"1":"0");
                }
            }else {
                checkError(ret);
            }
        }
    }

    public synchronized void muteAllRemoteAudio(boolean muted) {
        if (!ensureOnThread(8229, -1, muted)) {
            return;
        }

        ensureEngine();

        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            MLog.i("接收远端所有音频流: " + muted);
            checkError(rtcEngine.muteAllRemoteAudioStreams(muted));
        }
    }

    public synchronized void muteRemoteAudio(int uid, boolean muted) {
        if (!ensureOnThread(8227, uid, muted)) {
            return;
        }

        ensureEngine();

        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            MLog.i("本地静音:" + muted);
            checkError(rtcEngine.muteRemoteAudioStream(uid, muted));
        }
    }

    /**
     * Reads the cached flag instead of asking the engine, and returns false while no channel
     * config is held, including after leaveChannel.
     */
    public boolean isLocalMuted() {
        if(channelConfig == null){
            return false;
        }
        return channelConfig.localMuted;
    }

    public final synchronized void startLastmileTest() {
        if (!ensureOnThread(4113, -1, null)) {
            return;
        }

        ensureEngine();

        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            rtcEngine.enableLastmileTest();
        }
    }

    public final synchronized void stopLastmileTest() {
        if (!ensureOnThread(4114, -1, null)) {
            return;
        }

        // Unlike the other operations, this does not call ensureEngine, so stopping a test never
        // creates an engine. joinChannel and leaveChannel call it while on the worker thread, so
        // it runs inline there.
        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            rtcEngine.disableLastmileTest();
        }
    }

    public void startChannelRelay(ChannelMediaRelayConfiguration config) {
        if (!ensureOnThread(4116, -1, config)) {
            return;
        }

        ensureEngine();

        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            int result = rtcEngine.startChannelMediaRelay(config);
            checkError(result);
        }
    }

    public void updateChannelRelay(ChannelMediaRelayConfiguration config) {
        if (!ensureOnThread(4118, -1, config)) {
            return;
        }

        ensureEngine();

        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            int result = rtcEngine.updateChannelMediaRelay(config);
            checkError(result);
        }
    }
    public void stopChannelRelay() {
        if (!ensureOnThread(4117, -1, null)) {
            return;
        }

        ensureEngine();

        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            int result = rtcEngine.stopChannelMediaRelay();
            checkError(result);
        }
    }

    public int getConnectionState() {
        return -1;
    }

    public boolean isJoined() {
        return joined;
    }

    public void switchChannel( ChannelConfig config) {
        if (!ensureOnThread(8213,-1, config)) {
            return;
        }

        // Event 1 with the target uid is dispatched before the engine call, as in joinChannel.
        // There is no check for an already-joined channel here, and no retry counting.
        eventDispatcher.dispatch(1,config.uid, "");


        ensureEngine();

        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            int result = rtcEngine.switchChannel(config.token, config.channelName );
            if (result == 0) {
                channelConfig = config;
                this.joined = true;
            }
            checkError(result);

            MLog.i(TAG, "switchChannel " + config.channelName + " " + config.uid);
        }else {
            MLog.e(TAG, "switchChannel :rtc init error ,null");
        }
    }

    public synchronized void joinChannel( ChannelConfig config) {
        if (!ensureOnThread(8208,-1, config)) {
            return;
        }

        // A repeat join to the channel name already held while joined returns silently, with no
        // event and no retry count.
        if (channelConfig != null &&
                channelConfig.channelName.equals(config.channelName) && this.joined){
            return;
        }

        stopLastmileTest();
        eventDispatcher.dispatch(1,config.uid, "");


        ensureEngine();

        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            setParameter(config.parameterName,config.parameterEnabled);
            int result = rtcEngine.joinChannel(config.token, config.channelName, "OpenVCall", config.uid);
            if (result == 0) {
                channelConfig = config;
                this.joined = true;
                // Counts every successful join; see countRetry for when this triggers event 31.
                countRetry();
            }
            checkError(result);

            MLog.i(TAG, "joinChannel " + config.channelName + " " + config.uid);
        }else {
            MLog.e(TAG, "joinChannel :rtc init error ,null");
        }
    }

    public final void countRetry() {
        // Worked trace: starting from 0, successful joins take the count to 1, 2 and 3. The fourth
        // join, with no leave in between, finds 3, resets the count to 0 and dispatches event 31
        // with "try 3 times".
        if (retryCount < 3) {
            retryCount += 1;
        } else {
            retryCount = 0;
            eventDispatcher.dispatch(31,-1, "try 3 times");
        }
    }

    public synchronized void leaveChannel() {
        // The reset runs on the calling thread before the hop to the worker thread, so it takes
        // effect even before the posted leave is handled.
        retryCount = 0;
        if (!ensureOnThread(8209, -1, null)) {
            return;
        }

        stopLastmileTest();

        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            int ret = rtcEngine.leaveChannel();
            if(ret == 0){
                this.joined = false;
            }
            checkError(ret);
        }
        // Cleared whatever the engine returned, while joined is cleared only on a 0 result.
        channelConfig = null;
        MLog.d(TAG, "leaveChannel ");
    }

    public void release() {
        if (!ensureOnThread(4112, -1, null)) {
            return;
        }

        // Lowered first, so a later waitReady call blocks until a new run() raises it.
        ready = false;

        MLog.d(TAG, "exit() > start");

        // Cleanup
        synchronized (this) {
            // Takes the same lock as the synchronized getters, so they see either the live engine
            // or null, never an engine already being destroyed.
            engine = null;
        }
        RtcEngine.destroy();

        // The handler and dispatcher are cleaned before the looper quits; the fields are nulled
        // afterwards, so later calls cannot post or dispatch through them.
        handler.cleanup();
        eventDispatcher.clear();

        // Quit looper
        Looper.myLooper().quit();
        handler = null;
        eventDispatcher = null;

        initialized = true;
        joined = false;
        // Setting mode to 0 makes AgoraManager's mode-1 checks fail for this worker from now on.
        mode = 0;
        MLog.d(TAG, "exit() > end");

    }

    public boolean ensureEngine() {
        // Creates the engine lazily, only when it is null. If creation throws, event -1 is
        // dispatched with the exception message and false is returned, leaving engine null so the
        // next call tries again. The callers shown check engine for null rather than this result.
        if (engine == null) {
            String logPath = FileUtil.getCachePath() + "/" + "agorasdk.log";
            try {
                MLog.i("agora appid",appId+" "+context+" "+eventDispatcher);
                // The previous log file is deleted just before a new engine is created, and the
                // same path is then handed to setLogFile.
                FileUtil.deleteFile(logPath);
                engine = RtcEngine.create(context, appId, eventDispatcher);
            } catch (Exception e) {
                e.printStackTrace();
                MLog.e(e.getMessage());
                if (eventDispatcher != null) {
                    eventDispatcher.dispatch(-1,-1, e.getMessage());
                }
                return false;
            }
            configureEngine();

            // Volume indication is requested at a 1000 ms interval; these settings run only once
            // per created engine, after configureEngine.
            engine.enableAudioVolumeIndication(1000, 3, true);

            engine.setLogFile(logPath);
            engine.setParameters("{\"rtc.connection_timeout_period\":20000}");
            engine.enableWebSdkInteroperability(true);
        }

        return true;
    }

}
