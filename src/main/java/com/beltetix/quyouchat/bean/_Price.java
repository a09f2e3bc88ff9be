package com.beltetix.quyouchat.bean;

import java.io.Serializable;

/** A price detail the server attaches to a charged gift or message. */
public class _Price implements Serializable {
}
