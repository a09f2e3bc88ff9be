// Stand-in for ImmersionBar's BarHide (com.gyf.barlibrary).
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_HIDE_NAVIGATION_BAR
}
