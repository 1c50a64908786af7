/*
 * Builds the home screen. On first display it fetches the user's classify list and shows it as
 * tabs, with one sub page per classify. The view model's setViews starts a request built from the
 * stored user id and token. As callbacks arrive, switchViews moves the screen between four states:
 * empty, content, loading and failed. A successful result is kept in atomClassifies and the
 * success flag, so a later setViews in the same view model skips the request and redraws the tabs
 * from what it already holds. The title and fragment lists are built once and shared with the
 * pager adapter, which is created on first use.
 */
package xyz.talvevo.wildebeest.app.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xyz.talvevo.android.view.fragment.AbstractFragment;
import xyz.talvevo.android.view.viewmodel.AbstractViewModel;
import xyz.talvevo.android.view.viewpager.ViewPagerAdapter;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.PageRequests;
import xyz.talvevo.wildebeest.http.client.request.HomeRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AtomClassify;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

/**
 * 首页页面
 */
public class HomePageFragment extends AbstractFragment<Context, HomePageFragment.ViewModel> {
    /**
     * 私有化构造函数
     */
    private HomePageFragment() {
    }

    /**
     * Only way to create the fragment, since the constructor is private.
     */
    @NonNull
    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    public int contentViewId() {
        return R.layout.fragment_home_page;
    }

    @NonNull
    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }

    /**
     * Holds the views, request state and tab data for one home page. The view fields are filled by
     * setViews before any state switch uses them.
     */
    public class ViewModel extends AbstractViewModel<Context> {
        private ViewPager viewPager;
        private TabLayout tabLayout;
        private ViewPagerAdapter adapter;
        private List<Fragment> fragments;
        private List<String> titles;

        private ImageView defaultView;
        private LinearLayout defaultLayout;
        private RelativeLayout contentLayout;
        private ContentLoadingProgressBar progressBar;
        private MaterialButton retry;

        /**
         * Latest non-empty classify list from a successful request. It is cleared and refilled on
         * each such response, and switchViews(1) reads it to build the tabs.
         */
        private final List<AtomClassify> atomClassifies = new ArrayList<>();

        /**
         * Set true after the first response with status 200 and a body, even when that body is
         * empty, and never reset here. Later setViews calls go straight to the content state,
         * which shows only the leading tab if the list was empty.
         */
        private boolean isHomePageRequestSuccess;

        @NonNull
        private List<String> getTitles() {
            return titles == null ? titles = new ArrayList<>() : titles;
        }

        @NonNull
        private ViewPagerAdapter getAdapter() {
            // Created on first use over the same list objects that getFragments and getTitles
            // return, so adding to those lists changes what the pager shows.
            return adapter == null ? adapter = new ViewPagerAdapter(getChildFragmentManager(), getFragments(), getTitles()) : adapter;
        }

        @NonNull
        private List<Fragment> getFragments() {
            return fragments == null ? fragments = new ArrayList<>() : fragments;
        }

        /**
         * Removes each child fragment attached through the child fragment manager and commits each
         * removal immediately; exceptions are printed and ignored. The titles and fragments lists
         * are left as they are.
         */
        private void clear() {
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
        }

        /**
         * Rebuilds the pager and tabs from the given classify list. The lists are filled only
         * while both are empty, so a repeat call reuses the tabs made the first time.
         */
        private void setViewPagerContent(List<AtomClassify> atomClassifies) {
            tabLayout = getView().findViewById(R.id.tabLayout);
            viewPager = getView().findViewById(R.id.viewPager);
            clear();
            // Example: three classifies, one of which has the excluded id, give three tabs. The
            // fixed 首页 tab with flag 1 comes first, followed by the other two classifies in order.
            if (getTitles().size() == 0 && getFragments().size() == 0) {
                HomeSubPageFragment fragment = HomeSubPageFragment.newInstance();
                getTitles().add(0, "首页");
                getFragments().add(0, fragment);
                // Flag 1 marks the leading tab. It has no classify, so its sub page requests by
                // flag alone.
                fragment.setFlag(1);
                for (int i = 0; i < atomClassifies.size(); i++) {
                    // A classify with this one fixed id gets no tab.
                    if (!"3d408268-b377-11e9-ad8a-fa163ea2bc76".equals(atomClassifies.get(i).getId())) {
                        HomeSubPageFragment classifyFragment = HomeSubPageFragment.newInstance();
                        getTitles().add(atomClassifies.get(i).getName());
                        getFragments().add(classifyFragment);
                        // Each classify tab keeps its classify so its sub page can send the
                        // classify id; its flag stays at the default.
                        classifyFragment.setAtomClassify(atomClassifies.get(i));
                    }
                }
            }
            getChildFragmentManager().beginTransaction().commitAllowingStateLoss();
            viewPager.setAdapter(getAdapter());
            for (int i = 0; i < getTitles().size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(getTitles().get(i)));
            }
            tabLayout.setupWithViewPager(viewPager);
        }

        /**
         * Fetches the classify list for the stored user, reading the id and token from ProfileUtil
         * on each call. It shows the loading state first and lets the callbacks pick the next
         * state; a thrown exception goes straight to the failed state.
         */
        private void requestForHome() {
            HomeRequestBody body = new HomeRequestBody();
            body
                    .setId(ProfileUtil.getUserInformation(getContext()).getUser().getId())
                    .setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());
            switchViews(2);
            try {
                PageRequests.home(new HashMap<>(), body, new ResultCallBack<HttpResponseBody<List<AtomClassify>>>(getContext()) {
                    @Override
                    public void success(HttpResponseBody<List<AtomClassify>> body) {
                        ((Activity) getContext()).runOnUiThread(() -> {
                            // Callbacks run on the UI thread through the context cast to Activity.
                            // A missing body, a non-200 status or a null list counts as failure
                            // and shows the retry state.
                            if (body == null || body.getStatus() != 200 || body.getBody() == null) {
                                switchViews(3);
                            } else {
                                isHomePageRequestSuccess = true;
                                // An empty list still counts as success, but it shows the empty
                                // state instead of tabs.
                                if (body.getBody().size() == 0)
                                    switchViews(0);
                                else {
                                    // The list is replaced rather than appended to, so a retry
                                    // after success does not duplicate classifies.
                                    atomClassifies.clear();
                                    atomClassifies.addAll(body.getBody());
                                    switchViews(1);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody<List<AtomClassify>> body) {
                        ((Activity) getContext()).runOnUiThread(() -> {
                            // Only failure is handled here; successful bodies are left to success.
                            if (body == null || body.getStatus() != 200) {
                                switchViews(3);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                switchViews(3);
            }
        }

        /**
         * 初始化视图
         */
        @Override
        public void setViews() {
            // On the first call the views are looked up before the request, because switchViews
            // uses these fields. After a success the stored fields and list are reused.
            if (!isHomePageRequestSuccess) {
                defaultLayout = getView().findViewById(R.id.defaultLayout);
                defaultView = getView().findViewById(R.id.defaultView);
                contentLayout = getView().findViewById(R.id.contentLayout);
                progressBar = getView().findViewById(R.id.progressBar);
                retry = getView().findViewById(R.id.retry);
                requestForHome();
            } else {
                switchViews(1);
            }
        }

        /**
         * Maps a state number to view visibility: 0 is an empty result, 1 is content with tabs, 2
         * is the loading spinner and 3 is failure with a retry button. Any other value does
         * nothing.
         */
        private void switchViews(int state) {
            switch (state) {
                case 0:
                    defaultLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    defaultView.setVisibility(View.VISIBLE);
                    progressBar.hide();
                    retry.setVisibility(View.GONE);
                    break;
                case 1:
                    defaultLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    setViewPagerContent(atomClassifies);
                    break;
                case 2:
                    defaultLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    defaultView.setVisibility(View.GONE);
                    progressBar.show();
                    retry.setVisibility(View.GONE);
                    break;
                case 3:
                    defaultLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    defaultView.setVisibility(View.VISIBLE);
                    progressBar.hide();
                    retry.setVisibility(View.VISIBLE);
                    // Retry reruns the whole request, which starts again from the loading state.
                    retry.setOnClickListener(v -> requestForHome());
                    break;
                default:
                    break;
            }
        }
    }
}
