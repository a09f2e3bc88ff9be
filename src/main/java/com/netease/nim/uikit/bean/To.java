package com.netease.nim.uikit.bean;

/** The peer of a chat screen, as the chat-room answer names it. */
public class To {
}
