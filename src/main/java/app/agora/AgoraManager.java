/*
 * Owns at most one AgoraEngineThread and forwards calls to it. Most calls become no-ops, or return
 * false, 0 or "not init", when no worker exists. ensureWorker, under the manager's lock, either
 * creates, starts and waits for a new worker, or hands the existing one the new callback and
 * profile. destroy releases the worker and joins its thread. A separately stored state number,
 * combined with the worker's joined flag and mode, answers the in-channel, standby, preparing and
 * broadcasting queries.
 */
package app.agora;

import com.app.model.RuntimeData;
import com.app.util.MLog;

import io.agora.rtc.RtcEngine;

public class AgoraManager {
    public String TAG = AgoraManager.class.getName();
    public AgoraEngineThread worker = null;
    /**
     * Only changed through setState, which stores 0 while not joined; the stored value is not
     * reset when the worker leaves, so the queries below also check isJoined.
     */
    public int state = 0;

    public boolean isInChannel(){
        if(worker == null){
            return false;
        }

        // Unlike isBroadcasting, this does not require mode 1: a joined worker with state 3 counts
        // as in channel in any mode.
        return isJoined() && state == 3;
    }

    public boolean isPreparing(){
        if(worker == null){
            return false;
        }
        return isJoined() && state == 2
                && getMode() == 1;
    }

    public boolean isStandby(){
        if(worker == null){
            return false;
        }

        return isJoined() && state == 1
                && getMode() == 1;
    }

    public int getState() {
        // Reports 0 while not joined even if an older state is still stored, for example 3 left
        // over from before a leave.
        if(isJoined()){
            return state;
        }else {
            return 0;
        }
    }

    public int getMode() {
        if(worker == null){
            return 0;
        }
        return worker.getMode();
    }

    public boolean isBroadcasting(){
        if(worker == null){
            return false;
        }
        return isJoined() && state == 3
                && getMode() == 1;
    }

    public void setState(int state) {
        // For example, setState(3) before the join has completed stores 0, so the state must be
        // set again once isJoined is true.
        if(isJoined()){
            this.state = state;
        }else {
            this.state = 0;
        }
    }

    public boolean isJoined() {
        if(worker == null){
            return false;
        }
        return worker.isJoined();
    }

    public void registerEvent(final Class<?> eventType, RtcCallback callback) {

        if (worker == null) {
            return;
        }

        worker.registerEvent(eventType, callback);
    }

    public void unregisterEvent(final Class<?> eventType) {
        if (worker == null) {
            return;
        }

        worker.unregisterEvent(eventType);
    }

    public void leaveChannel() {
        if (worker == null) {
            return;
        }

        worker.leaveChannel();
    }

    public boolean setCallback(RtcCallback callback) {
        if (worker == null) {
            MLog.w(TAG, "not init");
            return false;
        }

        worker.setCallback(callback);
        return true;
    }


    public void muteLocalAudio(boolean mute) {
        if (worker == null) {
            return;
        }

        worker.muteLocalAudio(mute);
    }

    public void muteAllRemoteAudio(boolean mute) {
        if (worker == null) {
            return;
        }

        worker.muteAllRemoteAudio(mute);
    }

    public void destroy() {
        if (worker == null) {
            return;
        }
        // The null check is repeated under the lock because another thread may have destroyed the
        // worker between the first check and taking the lock.
        synchronized (this) {
            if (worker == null) {
                return;
            }
            // Called from this thread, so release is normally posted to the worker. The loop then
            // waits until the worker's looper quits and its thread ends.
            worker.release();
            boolean interrupted = false;
            while (worker.isAlive()) {
                try {
                    worker.join();
                } catch (InterruptedException e) {
                    // An interrupt does not abandon the wait; it is remembered and re-asserted on
                    // this thread once the worker has ended.
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            worker = null;
        }
    }

    public void setPlayoutEnabled(boolean playout) {
        if (worker == null) {
            return;
        }

        worker.setPlayoutEnabled(playout);
    }

    public void joinChannel(ChannelConfig config) {
        if (worker == null) {
            return;
        }

        worker.joinChannel(config);
    }

    public void startMixing(MixingConfig config) {
        if (worker == null) {
            return;
        }
        worker.startAudioMixing(config);
    }

    public void stopMixing() {
        if (worker == null) {
            return;
        }
        worker.stopAudioMixing();
    }

    public void pauseMixing() {
        if (worker == null) {
            return;
        }
        worker.pauseAudioMixing();
    }

    public void resumeMixing() {
        if (worker == null) {
            return;
        }
        worker.resumeAudioMixing();
    }

    public void adjustMixingVolume(int volume) {
        if (worker == null) {
            return;
        }

        worker.adjustMixingVolume(volume);
    }

    public void setMixingPosition(int millsec) {
        if (worker == null) {
            return;
        }

        worker.setMixingPosition(millsec);
    }

    public int getMixingDuration() {
        if (worker == null) {
            return 0;
        }
        return worker.getMixingDuration();
    }

    public int getMixingPosition() {
        if (worker == null) {
            return 0;
        }
        return worker.getMixingPosition();
    }

    public String getVersion() {
        if (worker == null) {
            return "not init";
        }
        // Reads the SDK version statically, without the engine, but only once a worker exists.
        return RtcEngine.getSdkVersion();
    }

    public AgoraEngineThread createWorker(String appId,
                                          int profile, int mode, RtcCallback callback){
        return new AgoraEngineThread(RuntimeData.getInstance().getContext(), appId,profile, mode, callback);
    }

    public void ensureWorker(String appId,
                             int profile, int mode, RtcCallback callback) {

        synchronized (this) {
            if (worker == null) {
                worker = createWorker(appId,profile, mode, callback);
                worker.start();
                // Blocks the caller until the worker's run() has built its handler and tried to
                // create the engine.
                worker.waitReady();

            } else {
                // On reuse, appId and mode are ignored; only the callback and profile reach the
                // existing worker.
                worker.setCallback(callback);
                worker.onSessionChanged(profile);
            }
        }
    }

    public void init(String appId,
                     int profile, RtcCallback callback) {
        // Always asks for mode 1, the mode the standby, preparing and broadcasting checks require.
        ensureWorker(appId,profile, 1, callback);
    }



    public void setParameter(String name, boolean value) {
        if (worker == null) {
            return;
        }
        worker.setParameter(name, value);
    }

    public void setSpeakerphone(boolean onOff){

        if (worker == null) {
            return;
        }

        worker.setSpeakerphone(onOff);
    }

    public void setVolume(int volume){
        if (worker == null) {
            return;
        }

        worker.setVolume(volume);
    }

}
