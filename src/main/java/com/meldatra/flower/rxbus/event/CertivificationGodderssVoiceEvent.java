/*
 * Holds two path strings, one for audio and one for video, set by the constructor and changeable
 * through setters. Neither is checked for null.
 */
package com.meldatra.flower.rxbus.event;

/**
 * 女神认证绑定声音事件
 */
public class CertivificationGodderssVoiceEvent {

    public String voicePath;// 音频路径
    public String videoPath;// 视频路径

    public CertivificationGodderssVoiceEvent(String voicePath, String videoPath) {
        this.voicePath = voicePath;
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }
}
