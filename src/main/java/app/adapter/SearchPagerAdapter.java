/*
 * Supplies the pages of a tabbed search pager. Position 0 builds a new SearchByTrainFragment, and
 * every other position builds a SearchByStationFragment. The page count is whatever tabCount the
 * caller passed.
 */
package app.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import search.SearchByStationFragment;
import search.SearchByTrainFragment;

/**
 * The pages of Search_Train, in the order of its tabs: search by train, then search by station.
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {
    public Context context;
    public int tabCount;

    public SearchPagerAdapter(Context context, FragmentManager fragmentManager, int tabCount) {
        // With this behaviour only the visible page reaches RESUMED, and the other pages stop at
        // STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.tabCount = tabCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new SearchByTrainFragment();
        }
        // Reached for every position except 0.
        return new SearchByStationFragment();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
