/*
 * Shows the signed-in user's resumes in a pull-to-refresh list. ViewModel.setViews binds the
 * refresh layout and RecyclerView, shows the spinner and sends the first request. Each request,
 * whether from setup, a pull or a non-delete OK result, empties the shared ResumesData list and
 * refills it in place, then notifies the adapter. The adapter holds that same ResumesData
 * instance. A delete result removes the matching item locally and sends no request.
 */
package xyz.talvevo.wildebeest.app.resumes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.talvevo.android.view.fragment.AbstractFragment;
import xyz.talvevo.android.view.util.SwipeRefreshLayoutUtil;
import xyz.talvevo.android.view.viewmodel.AbstractViewModel;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.ResumeRequests;
import xyz.talvevo.wildebeest.http.client.request.ResumesRequestBody;
import xyz.talvevo.wildebeest.http.client.response.ResumeItem;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

/**
 * 简历列表 Fragment
 */
public class ResumesActivityFragment extends AbstractFragment<Context, ResumesActivityFragment.ViewModel> {
    @Override
    public int contentViewId() {
        return R.layout.fragment_resumes;
    }

    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }

    /**
     * Only RESULT_OK acts. If extrafor is "delete", the first item whose id equals resume_id is
     * removed. Any other OK result, including one with null data, reloads from the server.
     * Example: for resume_id "7" with items 3, 7 and 9, item 7 is dropped and the list shows two
     * rows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode) {
            if (null != data && "delete".equals(data.getStringExtra("extrafor"))) {
                // A delete result with a missing or empty resume_id changes nothing and does not
                // reload.
                if (!TextUtils.isEmpty(data.getStringExtra("resume_id"))) {
                    for (ResumeItem resume : getViewModel().getResumesData().getResumes()) {
                            if (data.getStringExtra("resume_id").equals(resume.getId())) {
                                getViewModel().getResumesData().getResumes().remove(resume);
                                getViewModel().resumesView.getAdapter().notifyDataSetChanged();
                                // Returning right after remove stops the for-each iterator from
                                // continuing over the changed list, which would throw
                                // ConcurrentModificationException.
                                return;
                            }
                    }
                }
            } else {
                getViewModel().requestForResumes();
            }
        }
    }

    /**
     * Fragment ViewModel
     */
    class ViewModel extends AbstractViewModel<Context> {
        /**
         * refreshLayoutUtil wraps refreshLayout. It is created in setRefreshLayout and used to
         * start and stop the spinner.
         */
        private SwipeRefreshLayout refreshLayout;
        private SwipeRefreshLayoutUtil refreshLayoutUtil;

        /**
         * Built lazily by getResumesData. The same instance goes to ResumesAdapter, so clear,
         * addAll and remove here change what the adapter reads.
         */
        private ResumesData resumesData;

        private RecyclerView resumesView;

        @Override
        public void setViews() {
            refreshLayout = getView().findViewById(R.id.refreshLayout);
            resumesView = getView().findViewById(R.id.resumesView);

            // setRefreshLayout has to run before startRefresh below, because it is what creates
            // refreshLayoutUtil.
            setRefreshLayout()
                    .setResumesView();

            // The spinner shown for the first load is stopped in onResponse or in the catch block.
            refreshLayoutUtil.startRefresh();

            requestForResumes();
        }

        /**
         * 设置刷新控件
         */
        private ViewModel setRefreshLayout() {
            refreshLayoutUtil = new SwipeRefreshLayoutUtil(getContext(), refreshLayout);
            // A pull sends the same first-page request again.
            refreshLayoutUtil.setOnRefreshListener(() -> requestForResumes());
            return this;
        }

        private ResumesData getResumesData() {
            if (resumesData == null) {
                resumesData = new ResumesData();
            }
            return resumesData;
        }

        /**
         * 设置 RecyclerView
         */
        private ViewModel setResumesView() {
            resumesView.setLayoutManager(new LinearLayoutManager(getContext()));
            resumesView.setAdapter(
                    new ResumesAdapter(getContext(), getResumesData()));
            resumesView.addItemDecoration(
                    new DividerItemDecoration(
                            getContext(),
                            DividerItemDecoration.VERTICAL));
            return this;
        }

        /**
         * Always asks for page 0 with size 20, and no later page is requested here. posterId and
         * id both take the signed-in user's id, and the token comes from the stored access token.
         */
        private void requestForResumes() {
            Map<String, String> headers = new HashMap<>();
            ResumesRequestBody requestBody = new ResumesRequestBody();
            requestBody.setPage(0)
                    .setSize(20)
                    .setPosterId(ProfileUtil.getUserInformation(getContext()).getUser().getId())
                    .setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token())
                    .setId(ProfileUtil.getUserInformation(getContext()).getUser().getId());

            try {
                ResumeRequests.resumes(
                        headers, requestBody,
                        new ResultCallBack<HttpResponseBody<List<ResumeItem>>>(getContext()) {
                            @Override
                            public void success(HttpResponseBody<List<ResumeItem>> result) {
                                ((Activity) getContext()).runOnUiThread(() -> {
                                    // The list is replaced only for status 200 with a non-null
                                    // body. Otherwise the current rows stay.
                                    if (result != null
                                            && result.getStatus() == 200
                                            && result.getBody() != null) {
                                        // 清空简历数据
                                        getResumesData().getResumes().clear();
                                        // 设置简历数据
                                        getResumesData().getResumes().addAll(result.getBody());
                                        // 刷新简历列表
                                        resumesView.getAdapter().notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(HttpResponseBody<List<ResumeItem>> result) {
                                ((Activity) getContext()).runOnUiThread(() -> refreshLayoutUtil.stop());
                            }
                        });
            } catch (Exception e) {
                // If the call throws before returning, the spinner is stopped directly on the
                // calling thread.
                e.printStackTrace();
                refreshLayoutUtil.stop();
            }
        }
    }
}
