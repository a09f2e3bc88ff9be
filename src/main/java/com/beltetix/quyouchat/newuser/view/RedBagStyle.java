package com.beltetix.quyouchat.newuser.view;

/** The look of a red-bag tip: text and its colour, background and icon. */
public interface RedBagStyle {
    int getTextColor();

    int getBackgroundRes();

    String getText();

    int getIconRes();
}
