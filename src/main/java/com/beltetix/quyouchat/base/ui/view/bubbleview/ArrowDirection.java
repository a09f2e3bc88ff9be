package com.beltetix.quyouchat.base.ui.view.bubbleview;

/** The side of a bubble its arrow points out of. */
public enum ArrowDirection {
    None, Left, Up, Right, Down
}
