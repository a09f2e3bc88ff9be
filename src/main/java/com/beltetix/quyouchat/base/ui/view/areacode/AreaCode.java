package com.beltetix.quyouchat.base.ui.view.areacode;

/** A country or region with its calling code, e.g. 中国 +86; index is the letter it is listed under. */
public class AreaCode {
    private final String name;
    private final String code;
    private String index;
    /** The first entry under its index: the list draws the index above it. */
    private boolean indexHeader;

    public AreaCode(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public AreaCode(String name, String code, String index) {
        this(name, code);
        this.index = index;
    }

    public AreaCode(String name, String code, String index, boolean indexHeader) {
        this(name, code, index);
        this.indexHeader = indexHeader;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public boolean isIndexHeader() {
        return indexHeader;
    }

    public void setIndexHeader(boolean indexHeader) {
        this.indexHeader = indexHeader;
    }
}
