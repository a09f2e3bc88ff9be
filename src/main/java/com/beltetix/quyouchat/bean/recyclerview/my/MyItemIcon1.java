/*
 * MyItemParent subclass holding a list of MyIcon entries, stored and returned without copying.
 */
package com.beltetix.quyouchat.bean.recyclerview.my;

import java.util.List;

public class MyItemIcon1 extends MyItemParent{
    private List<MyIcon> icons;

    public List<MyIcon> getIcons() {
        return icons;
    }

    public void setIcons(List<MyIcon> icons) {
        this.icons = icons;
    }
}
