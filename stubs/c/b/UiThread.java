// Stand-in for c.b.UiThread, flower's obfuscated copy of androidx.annotation.UiThread.
package c.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface UiThread {}
