package com.beltetix.quyouchat;

/** The app's array resource ids, the same as R.array. */
public final class ArrayRes {
    public static final int area_code = R.array.area_code;
}
