package com.beltetix.quyouchat.bean.recyclerview.my;

import com.beltetix.quyouchat.bean.recyclerview.SimpleVisitable;

/** A row of the my tab's list. */
public class MyItemParent extends SimpleVisitable {
}
