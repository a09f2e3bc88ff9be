package com.netease.nim.uikit.bean;

/** What a sent gift came to, as the server answers it. */
public class SendGiftSuccessBean {
}
