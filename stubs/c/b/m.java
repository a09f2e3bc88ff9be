// Stand-in for c.b.m, flower's obfuscated copy of androidx.annotation.ColorInt.
package c.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface m {}
