// Stand-in for the Qiniu short-video SDK's video encoder settings.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

/**
 * Each setter and the constructor ignore their arguments, unlike the real SDK's encoder settings.
 */
public class PLVideoEncodeSetting {

    public enum VIDEO_ENCODING_SIZE_LEVEL {
        VIDEO_ENCODING_SIZE_LEVEL_480P_1, VIDEO_ENCODING_SIZE_LEVEL_480P_3
    }

    public enum BitrateMode {
        BITRATE_PRIORITY
    }

    public PLVideoEncodeSetting(Context context) {
    }

    public void setEncodingSizeLevel(VIDEO_ENCODING_SIZE_LEVEL level) {
    }

    public void setEncodingBitrate(int bitrate) {
    }

    public void setEncodingFps(int fps) {
    }

    public void setIFrameInterval(int interval) {
    }

    public void setEncodingBitrateMode(BitrateMode mode) {
    }

    public void setHWCodecEnabled(boolean enabled) {
    }
}
