// Stand-in for androidx.core.view.ViewCompat: only getTranslationX, which quyouchat calls.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static float getTranslationX(View view) {
        return view.getTranslationX();
    }
}
