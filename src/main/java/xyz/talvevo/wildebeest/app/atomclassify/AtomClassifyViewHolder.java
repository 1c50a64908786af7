/*
 * Builds the classification screen: a layout, a toolbar titled 分类, a vertical list with dividers,
 * and a pull-to-refresh that fetches the user's classifications. setViewModels gives the adapter
 * the same AtomClassifyData object that requestForClassifies later fills. A refresh therefore only
 * changes that shared list and notifies the adapter. Each request carries the stored access token
 * and user id. The spinner is stopped in onResponse, or directly if sending the request throws.
 */
package xyz.talvevo.wildebeest.app.atomclassify;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;

import xyz.talvevo.android.view.activity.AbstractActivityViewHolder;
import xyz.talvevo.android.view.util.SwipeRefreshLayoutUtil;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.AtomClassifyRequests;
import xyz.talvevo.wildebeest.http.client.response.AtomClassify;
import xyz.talvevo.wildebeest.http.request.TokenRequestBody;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class AtomClassifyViewHolder extends AbstractActivityViewHolder<Activity, AtomClassifyViewHolder.ViewModel> {

    public AtomClassifyViewHolder(Activity activity) {
        super(activity);
    }

    @Override
    public Toolbar toolBar() {
        return getActivity().findViewById(R.id.toolbar);
    }

    @Override
    public int contentViewId() {
        return R.layout.activity_atom_classify;
    }

    @Override
    public boolean hasToolBar() {
        return true;
    }

    @Override
    public String title() {
        return "分类";
    }

    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }

    public class ViewModel implements AbstractActivityViewHolder.ViewModel {

        public ViewModel() {
        }

        @Override
        public int containerId() {
            return 0;
        }

        private RecyclerView recyclerView;
        private SwipeRefreshLayout refreshLayout;
        private SwipeRefreshLayoutUtil refreshLayoutUtil;

        @Override
        public void setViewModels() {

            recyclerView = getActivity().findViewById(R.id.recyclerView);
            refreshLayout = getActivity().findViewById(R.id.refreshLayout);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter must hold the same data instance that requestForClassifies clears and
            // refills; with a separate instance, loaded rows would never reach the list.
            recyclerView.setAdapter(new AtomClassifyAdapter(getActivity(), getAtomClassifyData()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

            //加载数据
            refreshLayoutUtil = new SwipeRefreshLayoutUtil(getActivity(), refreshLayout);
            refreshLayoutUtil.setOnRefreshListener(()->{
                requestForClassifies();
            });

            // The first load is requested on the next line, not through the refresh listener, so
            // startRefresh here only shows the spinner for that load.
            refreshLayoutUtil.startRefresh();

            requestForClassifies();

        }

        private AtomClassifyData atomClassifyData;

        /**
         * Lazily creates one data object per view model, so the adapter and every later request
         * share it.
         */
        public AtomClassifyData getAtomClassifyData() {
            if(atomClassifyData == null) {
                atomClassifyData = new AtomClassifyData();
            }
            return atomClassifyData;
        }

        /**
         * 访问网络获取分类信息列表
         */
        private void requestForClassifies() {

            TokenRequestBody requestBody = new TokenRequestBody();
            // The token and id are read from the stored user profile on each request, so a
            // pull-to-refresh uses the current login.
            requestBody.setToken(ProfileUtil.getUserInformation(getActivity()).getAccess_token().getAccess_token()).setId(ProfileUtil.getUserInformation(getActivity()).getUser().getId());

            try {
                // Both callbacks post their view changes with runOnUiThread, so list and spinner
                // updates run on the main thread whichever thread calls back.
                AtomClassifyRequests.list(new HashMap<>(), requestBody, new ResultCallBack<HttpResponseBody<List<AtomClassify>>>(getActivity()) {
                    @Override
                    public void success(HttpResponseBody<List<AtomClassify>> body) {

                        getActivity().runOnUiThread(() -> {
                            // Only a 200 status with a list replaces the list. Any other response
                            // leaves the previous rows on screen.
                            if(body != null && body.getStatus() == 200 && body.getBody() != null) {
                                // The list is cleared and refilled in place, not replaced, so the
                                // adapter's reference stays valid.
                                getAtomClassifyData().getClassifies().clear();
                                getAtomClassifyData().getClassifies().addAll(body.getBody());
                                recyclerView.getAdapter().notifyDataSetChanged();

                            }
                        });

                    }

                    @Override
                    public void onResponse(HttpResponseBody<List<AtomClassify>> body) {

                        getActivity().runOnUiThread(() -> {
                            // The spinner stops here whatever the status, while success only takes
                            // the list from a 200 reply with a body.
                            refreshLayoutUtil.stop();
                        });
                    }
                });
            }catch (Exception e) {
                // If sending the request throws, no callback runs, so the spinner is stopped here
                // on the calling thread.
                e.printStackTrace();
                refreshLayoutUtil.stop();
            }

        }
    }
}
