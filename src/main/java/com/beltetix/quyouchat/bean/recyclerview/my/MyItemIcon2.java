/*
 * Same shape as MyItemIcon1, a separate MyItemParent subclass with its own MyIcon list.
 */
package com.beltetix.quyouchat.bean.recyclerview.my;

import java.util.List;

public class MyItemIcon2 extends MyItemParent{
    private List<MyIcon> icons;

    public List<MyIcon> getIcons() {
        return icons;
    }

    public void setIcons(List<MyIcon> icons) {
        this.icons = icons;
    }
}
