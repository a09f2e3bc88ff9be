/*
 * Describes one menu item by icon resource ids, text, an int type and a boolean flag. It is
 * Serializable, and text, type and the closed icon have no setters, so they stay as the
 * constructor set them.
 */
package com.beltetix.quyouchat.bean;

import java.io.Serializable;

public class RoomMenu implements Serializable {
    private int iconResId;// 普通状态下的图标
    private int closeIconResId;// 关闭状态下的图标
    private String text;
    private int type;

    private boolean flag;

    public int getCloseIconResId() {
        return closeIconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    /**
     * Delegates to the full constructor with closeIconResId set to 0, so items built this way have
     * no separate closed-state icon value.
     */
    public RoomMenu(int iconResId, String text, int type) {
        this(iconResId, 0, text, type);
    }

    public RoomMenu(int iconResId, int closeIconResId, String text, int type) {
        this.iconResId = iconResId;
        this.closeIconResId = closeIconResId;
        this.text = text;
        this.type = type;
        // Both constructors end here, so every new item starts with flag true, and only setFlag
        // can clear it.
        flag = true;
    }
}
