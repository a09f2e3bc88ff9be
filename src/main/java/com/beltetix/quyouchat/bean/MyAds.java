package com.beltetix.quyouchat.bean;

/** The ad slot of the my tab, as the init config sends it; the my tab reads its fields. */
public class MyAds {
}
