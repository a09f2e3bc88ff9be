// Stand-in for SimplifySpan's clickable-span listener (obfuscated g.c.a.b.c).
package g.c.a.b;

import android.widget.TextView;

public interface c {
    /** A clickable unit was tapped; tag is the one the unit was given (or null). */
    void a(TextView textView, Object tag);
}
