// Stand-in for the Alibaba RTC SDK's join credentials.
package com.alivc.rtc;

public class AliRtcAuthInfo {

    public void setAppid(String appid) {
    }

    public void setConferenceId(String conferenceId) {
    }

    public void setGslb(String[] gslb) {
    }

    public void setNonce(String nonce) {
    }

    public void setTimestamp(long timestamp) {
    }

    public void setToken(String token) {
    }

    public void setUserId(String userId) {
    }
}
