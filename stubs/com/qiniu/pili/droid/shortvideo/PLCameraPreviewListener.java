// Stand-in for the Qiniu short-video SDK's camera preview frame listener.
package com.qiniu.pili.droid.shortvideo;

public interface PLCameraPreviewListener {
    boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int fmt, long timestampNs);
}
