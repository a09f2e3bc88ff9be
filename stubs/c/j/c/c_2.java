// Stand-in for c.j.c.c_2, flower's obfuscated ContextCompat: a = checkSelfPermission.
package c.j.c;

import android.content.Context;
import androidx.core.content.ContextCompat;

public class c_2 extends ContextCompat {
    public static int a(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
