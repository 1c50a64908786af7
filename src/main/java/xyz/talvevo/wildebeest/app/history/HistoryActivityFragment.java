/*
 * Shows the user's viewing history as a paged, pull-to-refresh list. A view model binds the
 * refresh layout and the list, and shares one HistoryData with the adapter. Refreshing resets the
 * page to 0, loading more keeps the current page, and both call requestForRecords, which asks for
 * 20 records of that page. Responses are applied on the UI thread: page 0 replaces the list, a
 * non-empty page is appended and advances the page counter, and both loading indicators are
 * stopped.
 */
package xyz.talvevo.wildebeest.app.history;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.HashMap;
import java.util.List;

import xyz.talvevo.android.view.fragment.AbstractFragment;
import xyz.talvevo.android.view.viewmodel.AbstractViewModel;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.AtomRequests;
import xyz.talvevo.wildebeest.http.client.request.AtomViewRecordsRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AtomViewRecord;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class HistoryActivityFragment extends AbstractFragment<Context, HistoryActivityFragment.ViewModel> {

    @Override
    public int contentViewId() {

        return R.layout.fragment_history;
    }

    @Override
    public HistoryActivityFragment.ViewModel viewModel() {
        return new ViewModel();
    }

    public class ViewModel extends AbstractViewModel<Context> {

        private HistoryData historyData;

        private RecyclerView recyclerView;

        private SmartRefreshLayout refreshLayout;

        @Override
        public void setViews() {
            refreshLayout = getView().findViewById(R.id.refreshLayout);
            recyclerView = getView().findViewById(R.id.recyclerView);
            setRefreshLayout();
            setRecyclerView();
            // Listeners and adapter are set first because autoRefresh starts a refresh that fires
            // the refresh listener, and with it the first request.
            refreshLayout.autoRefresh();
        }

        public void setRefreshLayout() {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
            refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
            // Load more sends the page as it stands, which after a non-empty page already points
            // at the next one.
            refreshLayout.setOnLoadMoreListener(ref -> {
                requestForRecords();
            });
            refreshLayout.setOnRefreshListener(ref -> {
                // Resetting to 0 makes the response clear the old records, which stay visible
                // until that response arrives.
                getHistoryData().setPage(0);
                requestForRecords();
            });
        }

        /**
         * Created on first use; the same instance is passed to the adapter and later mutated by
         * requestForRecords before notifyDataSetChanged.
         */
        public HistoryData getHistoryData() {
            if (null == historyData) {
                historyData = new HistoryData();
            }
            return historyData;
        }

        public void setRecyclerView() {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new HistoryAdapter(getContext(), getHistoryData()));
        }

        private void requestForRecords() {
            AtomViewRecordsRequestBody body = new AtomViewRecordsRequestBody();
            // Page size is fixed at 20, and the page index is whatever HistoryData holds at call
            // time.
            body.setPage(getHistoryData().getPage()).setSize(20).setId(ProfileUtil.getUserInformation(getContext()).getUser().getId()).setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());
            try {
                AtomRequests.viewRecord(new HashMap<>(), body, new ResultCallBack<HttpResponseBody<List<AtomViewRecord>>>(getContext()) {
                    @Override
                    public void success(HttpResponseBody<List<AtomViewRecord>> response) {
                        ((Activity) ViewModel.this.getContext()).runOnUiThread(() -> {
                            if (null != response && response.getStatus() == 200) {
                                // page 0 is a refresh, so the old records are replaced
                                if (getHistoryData().getPage() == 0) {
                                    getHistoryData().getRecords().clear();
                                }
                                // Worked case: a refresh gets 20 records, giving list 20 and page
                                // 1; load more gets 5, giving list 25 and page 2; load more gets
                                // none, so page stays 2 and the next load more asks for page 2
                                // again. An empty refresh leaves the list cleared and the page at
                                // 0.
                                if (response.getBody().size() > 0) {
                                    getHistoryData().getRecords().addAll(response.getBody());
                                    getHistoryData().setPage(getHistoryData().getPage() + 1);
                                }
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody<List<AtomViewRecord>> response) {
                        ((Activity) ViewModel.this.getContext()).runOnUiThread(() -> {
                            // One request method serves both gestures, so both indicators are
                            // stopped for any response, whichever gesture started it.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
    }
}
