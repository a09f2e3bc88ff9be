// Stand-in for JetBrains' @NotNull annotation under its obfuscated name j.d.a.NotNull.
package j.d.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NotNull {
}
