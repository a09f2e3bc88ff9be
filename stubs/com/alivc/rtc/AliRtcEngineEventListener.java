// Stand-in for the Alibaba RTC SDK's engine event listener: the callbacks the apps override.
package com.alivc.rtc;

public abstract class AliRtcEngineEventListener {

    public void onJoinChannelResult(int result) {
    }

    public void onPublishResult(int result, String publishId) {
    }

    public void onOccurError(int error) {
    }
}
