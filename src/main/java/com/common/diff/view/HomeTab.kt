package com.common.diff.view

/**
 * The main screen's bottom tabs: index is the page and list position, key the id the init config
 * uses to hide a tab (notabs).
 */
enum class HomeTab(val index: Int, val key: Int) {
    BOTTOM_LIVE(0, 1),
    BOTTOM_FIND(1, 2),
    BOTTOM_SQUARE(2, 3),
    BOTTOM_MSG(3, 4),
    BOTTOM_FOLLOW(4, 5),
    BOTTOM_MY(5, 6)
}
