// Stand-in for c.b.h0, flower's obfuscated copy of androidx.annotation.NonNull.
package c.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface h0 {}
