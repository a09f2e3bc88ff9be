// Stand-in for SmartRefreshLayout's DensityUtil under its obfuscated name h.a_2 (b = dp2px).
package com.scwang.smartrefresh.layout.h;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class a_2 {
    public static int b(float dp) {
        return DensityUtil.dp2px(dp);
    }
}
