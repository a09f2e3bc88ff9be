// Stand-in for Android-PickerView's TimePickerBuilder (obfuscated e.f.a.c.b).
package e.f.a.c;

import android.content.Context;
import android.view.ViewGroup;

import e.f.a.e.g;
import e.f.a.g.c;

import java.util.Calendar;

public class b {
    private final Context context;
    private final g listener;
    private ViewGroup decor;
    private Calendar start;
    private Calendar end;
    private Calendar date;

    public b(Context context, g listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Sets the view the picker is shown in. */
    public b a(ViewGroup decor) {
        this.decor = decor;
        return this;
    }

    /** Sets the range of dates offered. */
    public b a(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    /** Sets the date shown first. */
    public b a(Calendar date) {
        this.date = date;
        return this;
    }

    public c a() {
        return new c(context, listener, decor, start, end, date);
    }
}
