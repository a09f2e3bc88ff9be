// Stand-in for the FaceUnity beauty control's filter list (obfuscated d_2).
package com.faceunity.beautycontrolview;

public enum d_2 {
    origin;

    /** The filter of this entry. */
    public com.faceunity.beautycontrolview.o.b a() {
        return new com.faceunity.beautycontrolview.o.b(name(), 0, "", 0);
    }
}
