/*
 * Builds one ContactsListFragment per entry of types, titling each tab from the entry of titles at
 * the same index.
 */
package app.common.core.module.contacts;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.ui.message.ContactsListFragment;

import java.util.List;

/**
 * The contacts' tabs: one list page per list type (0 friends, 1 follows, 2 fans).
 */
public class ContactsPagerAdapter extends FragmentPagerAdapter {
    private final BaseActivity activity;
    private final List<String> titles;
    private final List<Integer> types;

    /**
     * titles and types are parallel lists; titles needs at least as many entries as types, since
     * the page count comes from types alone.
     */
    public ContactsPagerAdapter(FragmentManager fm, BaseActivity activity, List<String> titles, List<Integer> types) {
        super(fm);
        this.activity = activity;
        this.titles = titles;
        this.types = types;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for that position yet.
        return ContactsListFragment.newInstance(activity, types.get(position));
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
