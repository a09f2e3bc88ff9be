/*
 * Pairs a folder name string with one AnimConfigBean; both fields are public, so the accessors and
 * direct field access are interchangeable.
 */
package com.jalbeza.spine.model;

public class AnimBean {

    public String foldName;
    public AnimConfigBean configBean;

    public AnimConfigBean getConfigBean() {
        return configBean;
    }

    public String getFoldName() {
        return foldName;
    }

    public void setConfigBean(AnimConfigBean beans) {
        this.configBean = beans;
    }

    public void setFoldName(String fileName) {
        this.foldName = fileName;
    }

}
