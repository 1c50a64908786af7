/*
 * Shows notification records in a pull-to-refresh list that loads one page at a time. The inner
 * ViewModel lazily creates one NotificationsData, which holds the flag, the page and the items,
 * and one adapter over that same object. setViews attaches both to the RecyclerView and then
 * starts a refresh. A refresh resets the page to 0 and a load-more reuses the current page. A 200
 * response clears the list when the page is 0, appends any non-empty batch and advances the page.
 */
package xyz.talvevo.wildebeest.app.main.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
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
import xyz.talvevo.wildebeest.http.client.ResumeRequests;
import xyz.talvevo.wildebeest.http.client.request.ResumeRequestRecordsRequestBody;
import xyz.talvevo.wildebeest.http.client.response.PostResumeItem;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class NotificationsSubFragment extends AbstractFragment<Activity, NotificationsSubFragment.ViewModel> {
    private NotificationsSubFragment() {
    }

    public static NotificationsSubFragment newInstance() {
        return new NotificationsSubFragment();
    }

    @Override
    public int contentViewId() {
        return R.layout.fragment_notifications_sub;
    }

    /**
     * Reads the flag from the view model's data; the flag is sent as the request type.
     */
    public int getFlag() {
        return getViewModel().getNotificationsData().getFlag();
    }

    /**
     * Returns this so the call can be chained after newInstance. The flag is stored in the view
     * model's data, not in the fragment.
     */
    public NotificationsSubFragment setFlag(int flag) {
        getViewModel().getNotificationsData().setFlag(flag);
        return this;
    }

    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }

    /**
     * Non-static so setRecyclerView can reach the enclosing fragment's activity for the divider.
     */
    public class ViewModel extends AbstractViewModel<Context> {
        private NotificationsAdapter notificationsAdapter;
        private NotificationsData notificationsData;
        private RecyclerView recyclerView;
        private SmartRefreshLayout refreshLayout;

        @Override
        public void setViews() {
            refreshLayout = getView().findViewById(R.id.refreshLayout);
            recyclerView = getView().findViewById(R.id.recyclerView);
            // Listeners must be attached before autoRefresh, because the refresh listener is what
            // sends the first request.
            setRefreshLayout().setRecyclerView();
            refreshLayout.autoRefresh();
        }

        /**
         * Built over the same NotificationsData instance the requests write to, so
         * notifyDataSetChanged shows the appended items.
         */
        public NotificationsAdapter getNotificationsAdapter() {
            if (notificationsAdapter == null) {
                notificationsAdapter = new NotificationsAdapter(getContext(), getNotificationsData());
            }
            return notificationsAdapter;
        }

        public NotificationsData getNotificationsData() {
            if (notificationsData == null) {
                notificationsData = new NotificationsData();
            }
            return notificationsData;
        }

        public ViewModel setRefreshLayout() {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
            refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
            // Page 0 makes the success handler clear the old items. Auto load-more stays off until
            // a non-empty batch turns it back on.
            refreshLayout.setOnRefreshListener(refreshLayout -> {
                getNotificationsData().setPage(0);
                refreshLayout.setEnableAutoLoadMore(false);
                requestForPageInfo();
            });
            // Requests the current page, which the last successful non-empty batch already
            // advanced.
            refreshLayout.setOnLoadMoreListener(refreshLayout -> {
                requestForPageInfo();
            });

            return this;
        }

        public ViewModel setRecyclerView() {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(getNotificationsAdapter());
            recyclerView.addItemDecoration(new DividerItemDecoration(NotificationsSubFragment.this.getActivity(), DividerItemDecoration.VERTICAL));
            return this;
        }

        private void requestForPageInfo() {
            // The user id and token come from the stored profile, the page size is fixed at 20,
            // and the type is the flag.
            ResumeRequestRecordsRequestBody resumeRequestRecordsRequestBody = new ResumeRequestRecordsRequestBody();
            resumeRequestRecordsRequestBody
                    .setId(ProfileUtil.getUserInformation(getContext()).getUser().getId())
                    .setPage(getNotificationsData().getPage())
                    .setSize(20)
                    .setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token())
                    .setType(getNotificationsData().getFlag());
            try {
                // Both callbacks cast the context to Activity to run on the UI thread, so the
                // context must be an Activity.
                ResumeRequests.records(new HashMap<>(), resumeRequestRecordsRequestBody, new ResultCallBack<HttpResponseBody<List<PostResumeItem>>>(getContext()) {
                    @Override
                    public void success(HttpResponseBody<List<PostResumeItem>> listHttpResponseBody) {
                        ((Activity) getContext()).runOnUiThread(() -> {
                            // A null or non-200 response leaves the items and the page as they
                            // were.
                            if (listHttpResponseBody != null && listHttpResponseBody.getStatus() == 200) {
                                // For example, a refresh sets page 0, 20 items arrive, the list is
                                // cleared and refilled, and the page becomes 1. The next load-more
                                // sends page 1. An empty batch leaves the page unchanged, so the
                                // same page is asked for again.
                                if (getNotificationsData().getPage() == 0) {
                                    getNotificationsData().getDataes().clear();
                                }
                                if (listHttpResponseBody.getBody() != null && listHttpResponseBody.getBody().size() > 0) {
                                    refreshLayout.setEnableAutoLoadMore(true);
                                    getNotificationsData().getDataes().addAll(listHttpResponseBody.getBody());
                                    getNotificationsData().setPage(getNotificationsData().getPage() + 1);
                                }
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody<List<PostResumeItem>> listHttpResponseBody) {
                        ((Activity) getContext()).runOnUiThread(() -> {
                            // Both the refresh path and the load-more path end here, so both
                            // indicators are stopped.
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        });
                    }
                });
            } catch (Exception e) {
                // Runs only if records throws before returning; the indicators are stopped here
                // because no callback will fire.
                e.printStackTrace();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

        }
    }
}
