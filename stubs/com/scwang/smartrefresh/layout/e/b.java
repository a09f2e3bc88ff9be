// Stand-in for SmartRefreshLayout's DefaultRefreshHeaderCreator under its obfuscated name e.b.
package com.scwang.smartrefresh.layout.e;

import android.content.Context;

public interface b {
    g_2 a(Context context, j_2 layout);
}
