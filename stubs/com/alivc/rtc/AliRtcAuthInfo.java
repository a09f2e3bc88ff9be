// Stand-in for the Alibaba RTC SDK's join credentials.
package com.alivc.rtc;

public class AliRtcAuthInfo {
    String conferenceId;
    long timestamp;

    public void setAppid(String appid) {
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setGslb(String[] gslb) {
    }

    public void setNonce(String nonce) {
    }

    /** When the token expires, in seconds since the epoch; the engine says bye then. */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
    }

    public void setUserId(String userId) {
    }
}
