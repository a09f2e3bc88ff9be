// Stand-in for JetBrains' @NotNull annotation under its obfuscated name j.d.a.d_2.
package j.d.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface d_2 {
}
