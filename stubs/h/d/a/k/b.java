// Stand-in for Android-PickerView's OptionsPickerView under quyouchat's obfuscated name h.d.a.k.b; w() shows it.
package h.d.a.k;

import android.content.Context;

import e.f.a.e.e_2;

public class b<T> extends e.f.a.g.b<T> {

    public b(Context context, e_2 listener) {
        super(context, listener, null);
    }

    /** Shows the picker. */
    public void w() {
        l();
    }
}
