// Stand-in for c.b.i_2, flower's obfuscated copy of androidx.annotation.CallSuper.
package c.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface i_2 {}
