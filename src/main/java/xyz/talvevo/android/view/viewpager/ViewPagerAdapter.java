/*
 * Supplies a ViewPager's fragments and tab titles from two lists the adapter keeps by reference.
 * The page count comes from the fragment list alone, and titles are looked up by the same
 * position.
 */
package xyz.talvevo.android.view.viewpager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages from the caller's own lists, which the caller refills before notifyDataSetChanged.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        // Both lists are stored as given, not copied, so the caller's later edits show after
        // notifyDataSetChanged.
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list, or one shorter than the fragments, gives no title instead of
        // throwing; e.g. 3 fragments and 2 titles leave page 2 untitled.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
