// Stand-in for c.b.CallSuper, flower's obfuscated copy of androidx.annotation.CallSuper.
package c.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface CallSuper {}
