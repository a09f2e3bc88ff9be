// Stand-in for androidx.core.content.b, quyouchat's obfuscated ContextCompat: a = checkSelfPermission.
package androidx.core.content;

import android.content.Context;

public class b extends ContextCompat {
    public static int a(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
