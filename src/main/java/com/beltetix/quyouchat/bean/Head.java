package com.beltetix.quyouchat.bean;

import java.io.Serializable;

/** An avatar frame (head decoration); callers only carry it along. */
public class Head implements Serializable {
}
