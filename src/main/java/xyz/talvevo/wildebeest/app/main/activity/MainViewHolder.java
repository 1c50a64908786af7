/*
 * Builds the main screen: a four-page view pager of home, subscriptions, inbox and library
 * fragments, kept in step with a bottom navigation bar, plus toolbar buttons that open the search,
 * account and add-atom screens. The outer holder gives the base class the layout, app bar and
 * toolbar. Its inner ViewModel does the wiring when setViewModels runs. Tapping a navigation item
 * moves the pager to the matching index, and a page change checks the menu item at that index, so
 * menu order and fragment order must agree. Pages, adapter and listeners are created lazily and
 * kept in ViewModel fields, so repeat calls reuse them.
 */
package xyz.talvevo.wildebeest.app.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

import xyz.talvevo.android.view.activity.AbstractActivityViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.android.view.viewpager.ViewPagerAdapter;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.account.AccountActivity;
import xyz.talvevo.wildebeest.app.addatom.AddAtomActivity;
import xyz.talvevo.wildebeest.app.main.fragment.HomePageFragment;
import xyz.talvevo.wildebeest.app.main.fragment.InboxFragment;
import xyz.talvevo.wildebeest.app.main.fragment.LibraryFragment;
import xyz.talvevo.wildebeest.app.main.fragment.SubscriptionsFragment;
import xyz.talvevo.wildebeest.app.search.SearchActivity;

public class MainViewHolder extends AbstractActivityViewHolder<Activity, MainViewHolder.ViewModel> {

    public MainViewHolder(Activity activity) {
        super(activity);
    }

    @Override
    public AppBarLayout appBarLayout() {
        return getActivity().findViewById(R.id.app_bar);
    }

    @Override
    public Toolbar toolBar() {
        return getActivity().findViewById(R.id.toolbar);
    }

    @Override
    public int contentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }


    @Override
    public boolean hasDisplayHomeAsUpEnabled() {
        return false;
    }

    @Override
    public Fragment fragment() {
        return null;
    }


    /**
     * Holds the looked-up views and the lazily built pager state. Every setter except setPages
     * dereferences a view field, so setViewModels must find the views before calling any of them.
     */
    public class ViewModel implements AbstractActivityViewHolder.ViewModel {
        private List<Fragment> fragments;
        private List<String> titles;
        private ViewPagerAdapter adapter;
        private BottomNavigationView navigation;
        private ViewPager viewPager;
        private ImageButton search, addAtom, account;

        private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener;
        private BottomNavigationView.OnNavigationItemReselectedListener onNavigationItemReselectedListener;
        /**
         * Menu item last checked by a page change. It stays null until the first page selection,
         * when the bar's first item is treated as the checked one.
         */
        private MenuItem selectedMenuItem;

        /**
         * Maps each of the four menu ids to pager index 0 to 3, the order in which setPages adds
         * the fragments. Returning true lets the bar show the item as selected; an unknown id
         * returns false and leaves the pager where it is.
         */
        private BottomNavigationView.OnNavigationItemSelectedListener getmOnNavigationItemSelectedListener() {
            if (mOnNavigationItemSelectedListener == null) {
                mOnNavigationItemSelectedListener = item -> {
                    switch (item.getItemId()) {
                        case R.id.navigation_home:
                            viewPager.setCurrentItem(0);
                            return true;
                        case R.id.navigation_subscriptions:
                            viewPager.setCurrentItem(1);
                            return true;
                        case R.id.navigation_inbox:
                            viewPager.setCurrentItem(2);
                            return true;
                        case R.id.navigation_library:
                            viewPager.setCurrentItem(3);
                            return true;
                    }
                    return false;
                };
            }
            return mOnNavigationItemSelectedListener;
        }

        /**
         * Registering this no-op means a tap on the already selected tab calls it instead of the
         * selected listener, so reselecting neither moves the pager nor does anything else.
         */
        private BottomNavigationView.OnNavigationItemReselectedListener getOnNavigationItemReselectedListener() {
            if (onNavigationItemReselectedListener == null) {
                onNavigationItemReselectedListener = menuItem -> {

                };
            }
            return onNavigationItemReselectedListener;
        }

        /**
         * First built at the end of setPages, using the activity's support fragment manager and
         * the same fragments and titles lists that setPages fills. The cast requires the host
         * activity to be a FragmentActivity.
         */
        private ViewPagerAdapter getAdapter() {
            if (adapter == null) {
                adapter = new ViewPagerAdapter(((FragmentActivity) getActivity()).getSupportFragmentManager(), getFragments(), getTitles());
            }
            return adapter;
        }

        private List<Fragment> getFragments() {
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            return fragments;
        }

        private List<String> getTitles() {
            if (titles == null) {
                titles = new ArrayList<>();
            }
            return titles;
        }

        /**
         * Returns this so that setViewModels can chain the setters that follow.
         */
        private ViewModel setNavigation() {
            navigation.setOnNavigationItemSelectedListener(getmOnNavigationItemSelectedListener());
            navigation.setOnNavigationItemReselectedListener(getOnNavigationItemReselectedListener());
            return this;
        }

        private ViewModel setViewPager() {
            viewPager.setAdapter(getAdapter());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // On the first page change no item has been recorded yet, so item 0 is
                    // unchecked instead. For example, swiping from page 0 to page 1 unchecks item
                    // 0, checks item 1 and remembers item 1 for the next change.
                    if (selectedMenuItem != null)
                        selectedMenuItem.setChecked(false);
                    else
                        navigation.getMenu().getItem(0).setChecked(false);
                    // getItem(i) needs the menu to hold at least as many items as the pager has
                    // pages.
                    selectedMenuItem = navigation.getMenu().getItem(i);
                    selectedMenuItem.setChecked(true);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            return this;
        }

        @Override
        public void setViewModels() {
            navigation = getActivity().findViewById(R.id.navigation);
            viewPager = getActivity().findViewById(R.id.viewPager);
            addAtom = getActivity().findViewById(R.id.add_atom);
            search = getActivity().findViewById(R.id.search);
            account = getActivity().findViewById(R.id.account);
            setPages();
            setNavigation().setViewPager().setAddAtom();
            setSearch();
            setAccount();
        }


        @Override
        public int containerId() {
            return 0;
        }

        public void setSearch() {
            search.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                ActivityUtil.startActivity(getActivity(), intent);
            });
        }

        public void setAccount() {
            account.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), AccountActivity.class);
                ActivityUtil.startActivity(getActivity(), intent);
            });
        }

        public ViewModel setAddAtom() {
            addAtom.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), AddAtomActivity.class);
                // AddAtomActivity's result comes back to the host activity under the
                // ACTIVITY_ADD_ATOM request code.
                ActivityUtil.startActivityForResult(getActivity(), ActivityCode.ACTIVITY_ADD_ATOM, intent);
            });
            return this;
        }

        private void setPages() {
            // Skips all work when both lists already hold entries, so a second call keeps the
            // existing pages and adapter. The titles list is never filled, so this check is false
            // here and each call rebuilds the pages.
            if (getTitles().size() > 0 && getFragments().size() > 0) return;
            getTitles().clear();
            // Removes every fragment the support manager still holds, such as ones restored with
            // the activity, before fresh page fragments are created. Any exception is printed, and
            // page setup carries on.
            try {
                FragmentTransaction fragmentTransaction = ((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                List<Fragment> sFragments = ((FragmentActivity) getActivity()).getSupportFragmentManager().getFragments();
                if (!sFragments.isEmpty()) {
                    for (int i = 0; i < sFragments.size(); i++) {
                        if (sFragments.get(i) != null) {
                            fragmentTransaction.remove(sFragments.get(i)).commitNowAllowingStateLoss();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The indexes given to these four fragments, 0 to 3, must match the navigation ids
            // handled in the selected listener.
            getFragments().clear();
            getFragments().add(HomePageFragment.newInstance());
            getFragments().add(SubscriptionsFragment.newInstance());
            getFragments().add(InboxFragment.newInstance());
            getFragments().add(LibraryFragment.newInstance());
            // Creates the adapter on the first call, then tells it the fragment list has changed.
            getAdapter().notifyDataSetChanged();
        }
    }
}
