/*
 * Describes a voice message by the URL of its audio file and its length as an int, both filled
 * through setters.
 */
package com.meldatra.flower.http.model;

public class ImVoiceMessageBody {

    public String voiceFileUrl;
    public int voiceTimeLength;

    public String getVoiceFileUrl() {
        return voiceFileUrl;
    }

    public int getVoiceTimeLength() {
        return voiceTimeLength;
    }

    public void setVoiceFileUrl(String voiceFileUrl) {
        this.voiceFileUrl = voiceFileUrl;
    }

    public void setVoiceTimeLength(int voiceTimeLength) {
        this.voiceTimeLength = voiceTimeLength;
    }

}
