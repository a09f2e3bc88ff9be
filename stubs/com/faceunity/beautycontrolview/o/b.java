// Stand-in for the FaceUnity beauty control's filter (obfuscated o.b): a filter known by its name.
package com.faceunity.beautycontrolview.o;

public class b {
    private final String name;

    public b(String name, int iconRes, String description, int type) {
        this.name = name;
    }

    /** The filter's name. */
    public String b() {
        return name;
    }
}
