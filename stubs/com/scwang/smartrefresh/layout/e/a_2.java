// Stand-in for SmartRefreshLayout's DefaultRefreshFooterCreator under its obfuscated name e.a_2.
package com.scwang.smartrefresh.layout.e;

import android.content.Context;

public interface a_2 {
    f_2 a(Context context, j_2 layout);
}
