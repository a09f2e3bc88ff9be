// Stand-in for androidx.fragment.app.r, the obfuscated name of FragmentTransaction (quyouchat).
package androidx.fragment.app;

public class r extends FragmentTransaction {
    r(FragmentManager manager) {
        super(manager);
    }
}
