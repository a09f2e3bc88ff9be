// Stand-in for the Agora SDK's media IO types: the buffer type and pixel format a video view is set to.
package io.agora.rtc.mediaio;

public interface MediaIO {

    enum BufferType {
        BYTE_ARRAY
    }

    enum PixelFormat {
        I420
    }
}
