package com.beltetix.quyouchat.bean;

import java.io.Serializable;

/** The chat server a live room's messages go through. */
public class ChatServer implements Serializable {
}
