// Stand-in for androidx.fragment.app.n_2, an obfuscated fragment pager adapter (quyouchat): a(int) = getItem.
package androidx.fragment.app;

public abstract class n_2 extends FragmentPagerAdapter {
    public n_2(FragmentManager fm) {
        super(fm);
    }

    public abstract Fragment a(int position);

    @Override
    public final Fragment getItem(int position) {
        return a(position);
    }
}
