// Stand-in for JetBrains' @Nullable annotation under its obfuscated name j.d.a.e_2.
package j.d.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface e_2 {
}
