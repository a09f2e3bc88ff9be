// Stand-in for c.b.m0, flower's obfuscated copy of androidx.annotation.RequiresApi.
package c.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface m0 {
    int api() default 1;
}
