package com.beltetix.quyouchat;

/** The app's raw resource ids, the same as R.raw. */
public final class RawRes {
    public static final int mission_music = R.raw.mission_music;
}
