// Stand-in for androidx.appcompat.app.AppCompatDelegate: framework drawables load vectors themselves.
package androidx.appcompat.app;

public abstract class AppCompatDelegate {
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }
}
