// Stand-in for Android-PickerView's OptionsPickerBuilder (obfuscated e.f.a.c.a_2).
package e.f.a.c;

import android.content.Context;
import android.view.ViewGroup;

import e.f.a.e.e_2;

public class a_2 {
    private final Context context;
    private final e_2 listener;
    private int selected;
    private ViewGroup decor;

    public a_2(Context context, e_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Selects an option. */
    public a_2 h(int index) {
        selected = index;
        return this;
    }

    /** Sets the view the picker is shown in. */
    public a_2 a(ViewGroup decor) {
        this.decor = decor;
        return this;
    }

    public e.f.a.g.b<Object> a() {
        e.f.a.g.b<Object> view = new e.f.a.g.b<>(context, listener, decor);
        view.a(selected);
        return view;
    }
}
