package com.beltetix.quyouchat.base;

import java.io.Serializable;

/** A bean the server sends, handed between screens whole. */
public class BaseBean implements Serializable {
}
