// Stand-in for c.b.Nullable, flower's obfuscated copy of androidx.annotation.Nullable.
package c.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Nullable {}
