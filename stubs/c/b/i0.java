// Stand-in for c.b.i0, flower's obfuscated copy of androidx.annotation.Nullable.
package c.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface i0 {}
