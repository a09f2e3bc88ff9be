// Stand-in for c.o.a.k_2, the obfuscated FragmentPagerAdapter of flower.
package c.o.a;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class k_2 extends FragmentPagerAdapter {
    public k_2(FragmentManager fm) {
        super(fm);
    }
}
