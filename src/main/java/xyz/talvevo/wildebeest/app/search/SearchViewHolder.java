/*
 * Builds the search screen: it wires the search box, the pull-to-refresh layout and the result
 * list, and runs paged search requests. Submitting a query resets the SearchResultData to page 0
 * with the new text, clears its items and calls autoRefresh, whose refresh listener sends the
 * first request; load-more sends the next page. On the UI thread, each successful non-empty reply
 * advances the page and appends its items. The callbacks cast the RecyclerView's adapter to
 * SearchResultAdapter, so setRecyclerView must have run before any query is submitted.
 */
package xyz.talvevo.wildebeest.app.search;

import android.app.Activity;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.HashMap;
import java.util.List;

import xyz.talvevo.android.view.activity.AbstractActivityViewHolder;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.PageRequests;
import xyz.talvevo.wildebeest.http.client.response.HomeItem;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class SearchViewHolder extends AbstractActivityViewHolder<Activity, SearchViewHolder.ViewModel> {
    public SearchViewHolder(Activity activity) {
        super(activity);
    }

    @Override
    public Toolbar toolBar() {
        return getActivity().findViewById(R.id.toolbar);
    }

    @Override
    public int contentViewId() {
        return R.layout.activity_search;
    }

    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }

    public class ViewModel implements AbstractActivityViewHolder.ViewModel {

        private SearchView searchView;
        private SmartRefreshLayout refreshLayout;
        private RecyclerView recyclerView;
        /**
         * Lazily created by getSearchResultData and passed to the adapter in setRecyclerView.
         */
        private SearchResultData searchResultData;

        @Override
        public int containerId() {
            return 0;
        }

        /**
         * The views must be looked up before the three setup calls, which all dereference them;
         * the listeners installed by the first two use the adapter only when they fire.
         */
        @Override
        public void setViewModels() {
            searchView = getActivity().findViewById(R.id.searchView);
            refreshLayout = getActivity().findViewById(R.id.refreshLayout);
            recyclerView = getActivity().findViewById(R.id.recyclerView);
            setSearchView();
            setRefreshLayout();
            setRecyclerView();
        }

        public ViewModel setSearchView() {
            // Refresh and load-more start disabled, so the user cannot pull for results before a
            // query exists.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                // Resets the page, query and items in one chain and redraws the now-empty list as
                // the placeholder row. It then enables only pull-to-refresh and triggers it, so
                // the refresh listener loads page 0 of the new query. Returning false leaves the
                // SearchView's default submit handling in place.
                @Override
                public boolean onQueryTextSubmit(String s) {
                    ((SearchResultAdapter) recyclerView.getAdapter()).getData().setPage(0).setSearchText(s).getItems().clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.autoRefresh();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    return false;
                }
            });

            return this;
        }

        public void setRefreshLayout() {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
            refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
            // Refresh always restarts from page 0, while load-more reuses the page index already
            // advanced by the last successful reply.
            refreshLayout.setOnRefreshListener(refreshLayout -> {
                ((SearchResultAdapter) recyclerView.getAdapter()).getData().setPage(0);
                requestForSearch();
            });
            refreshLayout.setOnLoadMoreListener(refreshLayout -> {requestForSearch();});
        }

        public SearchResultData getSearchResultData() {
            if (searchResultData == null) {
                searchResultData = new SearchResultData();
            }
            return searchResultData;
        }

        public void setRecyclerView() {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter is built around the lazily created searchResultData.
            recyclerView.setAdapter(new SearchResultAdapter(getActivity(), getSearchResultData()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        }

        /**
         * Sends one request for 20 items of the current query and page, carrying the stored user's
         * id and access token read from ProfileUtil.
         */
        private void requestForSearch(){
            final SearchRequestBody requestBody = new SearchRequestBody();
            requestBody
                    .setQuery(((SearchResultAdapter) recyclerView.getAdapter()).getData().getSearchText())
                    .setPage(((SearchResultAdapter) recyclerView.getAdapter()).getData().getPage())
                    .setSize(20)
                    .setId(ProfileUtil.getUserInformation(getActivity()).getUser().getId())
                    .setToken(ProfileUtil.getUserInformation(getActivity()).getAccess_token().getAccess_token());
            try {
                PageRequests.search(new HashMap<>(), requestBody, new ResultCallBack<HttpResponseBody<List<HomeItem>>>(getActivity()) {
                    @Override
                    public void success(HttpResponseBody<List<HomeItem>> result) {
                        getActivity().runOnUiThread(() -> {
                            // A page-0 reply replaces the list, so results of an earlier query are
                            // dropped even when the new query returns nothing.
                            if (((SearchResultAdapter) recyclerView.getAdapter()).getData().getPage() == 0) {
                                ((SearchResultAdapter) recyclerView.getAdapter()).getData().getItems().clear();
                            }
                            // Only a status-200 reply with items changes the state: load-more is
                            // enabled after the first page, the page index goes up by one and the
                            // items are appended. For example, page 0 returning 20 items sets the
                            // page to 1 and enables load-more; a later empty reply leaves the page
                            // and the list unchanged.
                            if (result != null && result.getStatus() == 200 && result.getBody().size() > 0) {
                                if (((SearchResultAdapter) recyclerView.getAdapter()).getData().getPage() == 0) {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                                ((SearchResultAdapter) recyclerView.getAdapter()).getData().setPage(((SearchResultAdapter) recyclerView.getAdapter()).getData().getPage() + 1);
                                ((SearchResultAdapter) recyclerView.getAdapter()).getData().getItems().addAll(result.getBody());
                            }
                            // Redraws in every success case, including a cleared empty list, which
                            // then shows the placeholder row.
                            recyclerView.getAdapter().notifyDataSetChanged();
                        });
                    }

                    // Stops both the refresh and the load-more indicator on the UI thread,
                    // whichever of them is running.
                    @Override
                    public void onResponse(HttpResponseBody<List<HomeItem>> result) {
                        getActivity().runOnUiThread(() -> {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        });
                    }
                });
            } catch (Exception e) {
                // If starting the request throws, both indicators are stopped here instead.
                e.printStackTrace();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
    }

}
