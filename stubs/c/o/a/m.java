// Stand-in for c.o.a.m, the obfuscated FragmentTransaction of flower: a = add(id, f, tag), c = hide, f(f) = show, f() = commitAllowingStateLoss.
package c.o.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class m extends FragmentTransaction {
    public m(FragmentManager manager) {
        super(manager);
    }

    public m a(int containerViewId, Fragment fragment, String tag) {
        add(containerViewId, fragment, tag);
        return this;
    }

    public m c(Fragment fragment) {
        hide(fragment);
        return this;
    }

    public m f(Fragment fragment) {
        show(fragment);
        return this;
    }

    public int f() {
        return commitAllowingStateLoss();
    }
}
