// Stand-in for SmartRefreshLayout's DefaultRefreshInitializer under its obfuscated name e.c.
package com.scwang.smartrefresh.layout.e;

import android.content.Context;

public interface c {
    void a(Context context, j_2 layout);
}
