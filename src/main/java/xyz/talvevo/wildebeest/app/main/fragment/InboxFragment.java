/*
 * Shows the messages screen as a tabbed pager, with one notifications sub page per title from a
 * string array. setViews finds the tab layout and pager, then calls setViewPagerContent. That
 * method first empties the titles, removes the child fragments and empties the fragment list, then
 * refills titles and fragments in step. The adapter, created on first use, holds the same list
 * objects and is notified at the end so it picks up the refilled lists.
 */
package xyz.talvevo.wildebeest.app.main.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.talvevo.android.view.fragment.AbstractFragment;
import xyz.talvevo.android.view.viewmodel.AbstractViewModel;
import xyz.talvevo.android.view.viewpager.ViewPagerAdapter;
import xyz.talvevo.wildebeest.app.R;

/**
 * 消息页面
 */
public class InboxFragment extends AbstractFragment<Context, InboxFragment.ViewModel> {
    /**
     * 私有化构造函数
     */
    private InboxFragment() {
    }

    public static InboxFragment newInstance() {
        return new InboxFragment();
    }

    @Override
    public int contentViewId() {
        return R.layout.fragment_inbox;
    }

    @NonNull
    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }

    class ViewModel extends AbstractViewModel<Context> {
        private ViewPagerAdapter adapter;
        private List<Fragment> fragments;
        private List<String> titles;
        private TabLayout tabLayout;
        private ViewPager viewPager;

        /**
         * 初始化视图
         */
        @Override
        public void setViews() {
            tabLayout = getView().findViewById(R.id.tabLayout);
            viewPager = getView().findViewById(R.id.viewPager);
            setViewPagerContent();
        }

        @NonNull
        private List<String> getTitles() {
            return titles == null ? titles = new ArrayList<>() : titles;
        }

        @NonNull
        private ViewPagerAdapter getAdapter() {
            return adapter == null ? adapter = new ViewPagerAdapter(getChildFragmentManager(), getFragments(), getTitles()) : adapter;
        }

        @NonNull
        private List<Fragment> getFragments() {
            return fragments == null ? fragments = new ArrayList<>() : fragments;
        }

        /**
         * Clears the titles, then removes each attached child fragment with an immediate commit,
         * then clears the fragment list. Errors during removal are printed and skipped, and both
         * lists are cleared either way.
         */
        private void clear() {
            getTitles().clear();
            try {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (!fragments.isEmpty()) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.get(i) != null) {
                            transaction.remove(fragments.get(i))
                                    .commitNowAllowingStateLoss();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getFragments().clear();
        }

        private void setViewPagerContent() {
            clear();
            // Titles come from the hosting activity's resources, so this needs the fragment to be
            // attached.
            getTitles().addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.title_tab_notifications_array)));
            for (int i = 0; i < getTitles().size(); i++) {
                // Each sub page gets its title's index as its flag, so three titles give flags 0,
                // 1 and 2 in tab order.
                getFragments().add(NotificationsSubFragment.newInstance().setFlag(i));
            }
            getChildFragmentManager().beginTransaction().commitAllowingStateLoss();
            viewPager.setAdapter(getAdapter());

            for (int i = 0; i < 1; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(getTitles().get(i)));
            }

            tabLayout.setupWithViewPager(viewPager);
            getAdapter().notifyDataSetChanged();
        }
    }
}
