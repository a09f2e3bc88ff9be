// Stand-in for c.d0.a.a_2, flower's obfuscated PagerAdapter.
package c.d0.a;

import androidx.viewpager.widget.PagerAdapter;

public abstract class a_2 extends PagerAdapter {
}
