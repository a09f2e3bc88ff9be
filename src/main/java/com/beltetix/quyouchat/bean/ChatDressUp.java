package com.beltetix.quyouchat.bean;

/** A chat background or bubble a noble may dress the chat with: needs the noble level given. */
public class ChatDressUp {
    private int id;
    private String name;
    private String url;
    private int level;
    private boolean isSelect;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getLevel() {
        return level;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
