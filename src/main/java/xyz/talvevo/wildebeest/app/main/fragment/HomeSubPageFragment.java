/*
 * Shows one tab of the home page: a pull-to-refresh list of items, fetched page by page for either
 * one classify or a flag. The parent sets the classify or flag before display. setViews wires up
 * the list and refresh layout, then starts an automatic refresh. Refresh resets the adapter's page
 * to 0 while load-more keeps it; requestForHomeList then sends that page and merges the reply into
 * the adapter's data, advancing the page on each non-empty reply.
 */
package xyz.talvevo.wildebeest.app.main.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xyz.talvevo.android.view.fragment.AbstractFragment;
import xyz.talvevo.android.view.viewmodel.AbstractViewModel;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.PageRequests;
import xyz.talvevo.wildebeest.http.client.request.HomeListRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AtomClassify;
import xyz.talvevo.wildebeest.http.client.response.HomeItem;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

/**
 * 首页分类/简要消息子页面
 */
public class HomeSubPageFragment extends AbstractFragment<Context, HomeSubPageFragment.ViewModel> {
    /**
     * 原子（任务）分类
     */
    private AtomClassify atomClassify;

    /**
     * Stays 0 unless set. The home page sets 1 on its leading tab, which has no classify.
     */
    private int flag;

    /**
     * 私有化构造函数
     */
    private HomeSubPageFragment() {
    }

    @NonNull
    public static HomeSubPageFragment newInstance() {
        return new HomeSubPageFragment();
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public HomeSubPageFragment setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public AtomClassify getAtomClassify() {
        return atomClassify;
    }

    public HomeSubPageFragment setAtomClassify(AtomClassify atomClassify) {
        this.atomClassify = atomClassify;
        return this;
    }

    @Override
    public int contentViewId() {
        return R.layout.fragment_home_sub_page;
    }

    @NonNull
    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }

    public class ViewModel extends AbstractViewModel<Context> {
        private RecyclerView recyclerView;
        private SmartRefreshLayout refreshLayout;

        /**
         * 初始化视图
         */
        @Override
        public void setViews() {
            refreshLayout = getView().findViewById(R.id.refreshLayout);
            recyclerView = getView().findViewById(R.id.recyclerView);

            refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
            refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter starts empty, so it shows its placeholder row until the first reply; its
            // page field starts at 0.
            recyclerView.setAdapter(new HomeSubAdapter(getContext(), new ArrayList<>()));
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));

            // Load more stays off until a first page returns items.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(true);

            // Refresh restarts from page 0, so the reply replaces the list instead of adding to
            // it.
            refreshLayout.setOnRefreshListener(refreshLayout -> {
                ((HomeSubAdapter) recyclerView.getAdapter()).setPage(0);
                requestForHomeList();
            });

            refreshLayout.setOnLoadMoreListener(refreshLayout -> requestForHomeList());

            // Triggers the refresh listener, which loads the first page.
            refreshLayout.autoRefresh();
        }

        private void requestForHomeList() {
            // With neither a classify nor a flag there is nothing to ask for. No request is sent,
            // and the refresh indicator is not finished here.
            if (atomClassify == null && flag == 0)
                return;
            HomeListRequestBody body = new HomeListRequestBody();
            if (atomClassify != null) body.setClass_id(atomClassify.getId());
            // Each page holds 20 items, and the id and token are read from ProfileUtil on each
            // request.
            body
                    .setFlag(flag)
                    .setPage(((HomeSubAdapter) recyclerView.getAdapter()).getPage())
                    .setSize(20)
                    .setId(ProfileUtil.getUserInformation(getContext()).getUser().getId())
                    .setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());
            try {
                PageRequests.listByClassify(new HashMap<>(), body, new ResultCallBack<HttpResponseBody<List<HomeItem>>>(getContext()) {
                    @Override
                    public void success(HttpResponseBody<List<HomeItem>> body) {
                        ((Activity) getContext()).runOnUiThread(() -> {
                            // Only status 200 replies change the data. Example: a refresh sends
                            // page 0 and gets 20 items, giving 20 rows and page 1. A load more
                            // then gets 5 items, giving 25 rows and page 2. An empty reply leaves
                            // both the rows and the page as they are.
                            if (null != body && body.getStatus() == 200) {
                                if (((HomeSubAdapter) recyclerView.getAdapter()).getPage() == 0) {
                                    ((HomeSubAdapter) recyclerView.getAdapter()).getData().clear();
                                    if (body.getBody().size() > 0) refreshLayout.setEnableLoadMore(true);
                                }
                                if (body.getBody().size() > 0) {
                                    ((HomeSubAdapter) recyclerView.getAdapter()).getData().addAll(body.getBody());
                                    ((HomeSubAdapter) recyclerView.getAdapter()).setPage(((HomeSubAdapter) recyclerView.getAdapter()).getPage() + 1);
                                }
                            }
                            // Redraws in every case, including failed replies.
                            recyclerView.getAdapter().notifyDataSetChanged();
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody<List<HomeItem>> body) {
                        ((Activity) getContext()).runOnUiThread(() -> {
                            // Stops both indicators whenever this callback runs, whatever the
                            // reply, ending a refresh or load more started by the user or by
                            // autoRefresh.
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        }
    }
}
