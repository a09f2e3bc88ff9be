// Stand-in for androidx.fragment.app.FragmentPagerAdapter: one fragment per page; pages leaving the window are detached, not destroyed.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager manager;
    private FragmentTransaction transaction;
    private Fragment primary;

    public FragmentPagerAdapter(FragmentManager fm) {
        manager = fm;
    }

    public FragmentPagerAdapter(FragmentManager fm, int behavior) {
        // Ignores behavior, so pages always use the user-visible hint; the real adapter with
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT caps lifecycles instead.
        this(fm);
    }

    public abstract Fragment getItem(int position);

    public long getItemId(int position) {
        return position;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) transaction = manager.beginTransaction();
        String name = "android:switcher:" + container.getId() + ":" + getItemId(position);
        Fragment f = manager.findFragmentByTag(name);
        if (f != null) {
            transaction.attach(f);
        } else {
            f = getItem(position);
            transaction.add(container.getId(), f, name);
        }
        if (f != primary) f.setUserVisibleHint(false);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) transaction = manager.beginTransaction();
        transaction.detach((Fragment) object);
        if (object == primary) primary = null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        if (f == primary) return;
        // Menu visibility is not changed; the real adapter also sets it along with the hint.
        if (primary != null) primary.setUserVisibleHint(false);
        if (f != null) f.setUserVisibleHint(true);
        primary = f;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
