/*
 * Builds every tab's page up front in the constructor, one per tab in the same order and each
 * given its index, so the page list and the tab list line up by position. The count and the titles
 * come from the tabs and the pages from the list; an empty tab list gives no pages.
 */
package app.core.common.ui.destiny;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meldatra.flower.http.model.DestinyTabAndBannerModel;
import com.meldatra.flower.http.model.DestinyTabModel;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.destiny_new.NewDestinyListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One user-list page per destiny tab; getItem answers the page already made for a position.
 */
public class DestinyPagerAdapter extends FragmentPagerAdapter {
    private final List<DestinyTabModel> tabs;
    private final List<NewDestinyListFragment> pages = new ArrayList<>();

    public DestinyPagerAdapter(FragmentManager fm, MainActivity activity, List<DestinyTabModel> tabs,
                               DestinyTabAndBannerModel.UserRichHomePageInfoVo headerInfo) {
        super(fm);
        this.tabs = tabs;
        for (int i = 0; i < tabs.size(); i++) {
            DestinyTabModel tab = tabs.get(i);
            pages.add(NewDestinyListFragment.newInstance(activity, tab.getName(), tab.getCode(), i, headerInfo));
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Answers the same instance every time; no new fragment is created here.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
