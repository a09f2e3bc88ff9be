package com.beltetix.quyouchat.bean;

import java.io.Serializable;

/** A chat bubble style the peer's messages are drawn with; kept as the server sends it. */
public class Bubble implements Serializable {
}
