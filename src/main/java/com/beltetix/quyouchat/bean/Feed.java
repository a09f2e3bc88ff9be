package com.beltetix.quyouchat.bean;

/** The feed an official entry points at; kept as the server sends it. */
public class Feed {
}
