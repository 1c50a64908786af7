/*
 * Builds the group list screen. It sets the toolbar title and layout, wraps a RecyclerView in a
 * pull-to-refresh container, and loads groups from the server one page at a time. The inner
 * ViewModel owns the views, one GroupListData and the adapter that reads it. A refresh sets the
 * page to 0 before it requests. A load-more requests the current page. Each successful reply
 * appends its groups and moves the page forward, and a reply for page 0 first replaces the list.
 * The "flag" extra switches on picking mode, where an add button opens a form and a successful
 * return starts a fresh reload.
 */
package xyz.talvevo.wildebeest.app.grouplist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.HashMap;
import java.util.List;

import xyz.talvevo.android.view.activity.AbstractActivityViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.groupadd.GroupAddActivity;
import xyz.talvevo.wildebeest.http.client.AtomGroupRequests;
import xyz.talvevo.wildebeest.http.client.request.AtomGroupListRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AtomGroup;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class GroupListViewHolder extends AbstractActivityViewHolder<Activity, GroupListViewHolder.ViewModel> {

    public GroupListViewHolder(Activity activity) {
        super(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add button uses ACTIVITY_GROUP_ADD. When a group is added, the list reloads
        // from page 0.
        if ((requestCode == ActivityCode.ACTIVITY_GROUP_ADD) && (resultCode == Activity.RESULT_OK)) {
            getViewModel().refreshLayout.autoRefresh();
        }
    }

    @Override
    public Toolbar toolBar() {
        return getActivity().findViewById(R.id.toolbar);
    }

    @Override
    public String title() {
        return getActivity().getResources().getString(R.string.title_activity_group_list);
    }

    @Override
    public int contentViewId() {
        return R.layout.activity_group_list;
    }

    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }

    public class ViewModel implements AbstractActivityViewHolder.ViewModel {

        private SmartRefreshLayout refreshLayout;
        private RecyclerView       recyclerView;
        private FloatingActionButton fab;
        private GroupListAdapter groupListAdapter;
        private GroupListData groupListData;

        @Override
        public void setViewModels() {
            // These views must be looked up before the setup chain and autoRefresh run, because
            // both use these fields.
            this.refreshLayout = getActivity().findViewById(R.id.refreshLayout);
            this.recyclerView = getActivity().findViewById(R.id.recyclerView);
            this.fab = getActivity().findViewById(R.id.fab);
            setRefreshLayout().setRecyclerView().setFab();
            // The first load goes through the refresh listener, so the page is reset to 0 before
            // requesting.
            this.refreshLayout.autoRefresh();
        }

        @Override
        public int containerId() {
            return 0;
        }

        public ViewModel setFab(){
            // The add button is shown only when "flag" is 1 and hidden when it is 0. Any other
            // value leaves the visibility set by the layout.
            if(getActivity().getIntent().getIntExtra("flag",0)==0){
                fab.setVisibility(View.GONE);
            }else if(getActivity().getIntent().getIntExtra("flag",0)==1){
                fab.setVisibility(View.VISIBLE);
                fab.setOnClickListener(view -> {
                    Intent intent = new Intent(getActivity(), GroupAddActivity.class);
                    ActivityUtil.startActivityForResult(getActivity(), ActivityCode.ACTIVITY_GROUP_ADD,intent);
                });
            }
            return this;
        }

        public ViewModel setRefreshLayout() {
            this.refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
            this.refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
            // Pull-to-refresh starts again from page 0, so the success handler clears the old rows
            // before it adds new ones.
            this.refreshLayout.setOnRefreshListener(refreshLayout -> {
                getGroupListData().setPage(0);
                requestForGroups();
            });
            this.refreshLayout.setEnableLoadMore(true);
            // Load-more sends the page number as it stands, which the previous success already
            // moved forward.
            this.refreshLayout.setOnLoadMoreListener(refreshLayout -> requestForGroups());
            return this;
        }

        public ViewModel setRecyclerView() {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter is built over the same GroupListData that requestForGroups fills, so
            // notifyDataSetChanged alone shows the new rows.
            this.recyclerView.setAdapter(getGroupListAdapter());
            this.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            return this;
        }

        public GroupListAdapter getGroupListAdapter() {
            if (this.groupListAdapter == null) {
                // The adapter is created lazily and only once, so it always reads the single
                // GroupListData instance.
                this.groupListAdapter = new GroupListAdapter(getActivity(), getGroupListData());
            }
            return this.groupListAdapter;
        }

        public GroupListData getGroupListData() {
            if (this.groupListData == null) {
                // The data is created lazily so the adapter and the request code share one object,
                // whichever of them asks first.
                this.groupListData = new GroupListData();
            }
            return this.groupListData;
        }

        private void requestForGroups() {
            AtomGroupListRequestBody body = new AtomGroupListRequestBody();
            // Page size is 20. The poster is the account in the "group_id" extra when a profile
            // opened the list, else the signed-in user, whose id is sent as id.
            String posterId = getActivity().getIntent().getStringExtra("group_id");
            body.setPage(getGroupListData().getPage()).setSize(20)
                    .setState(1)
                    .setPosterId(posterId != null ? posterId : ProfileUtil.getUserInformation(getActivity()).getUser().getId())
                    .setId(ProfileUtil.getUserInformation(getActivity()).getUser().getId())
                    .setToken(ProfileUtil.getUserInformation(getActivity()).getAccess_token().getAccess_token());
            try {
                // Both callbacks post their work with runOnUiThread, so the views and the
                // adapter's list are changed only on the UI thread.
                AtomGroupRequests.list(new HashMap<>(), body, new ResultCallBack<HttpResponseBody<List<AtomGroup>>>(getActivity()) {
                    @Override
                    public void success(HttpResponseBody<List<AtomGroup>> body) {
                        getActivity().runOnUiThread(() -> {
                            // Data changes only for a non-null reply with status 200 and a
                            // non-null list; any other reply leaves the rows as they are.
                            if ((body != null) && (body.getStatus() == 200) && (body.getBody() != null)) {
                                // Page 0 means a refresh. For example, a refresh that returns 20
                                // groups clears the list, adds 20 and sets the page to 1, so the
                                // next load-more asks for page 1.
                                if (getGroupListData().getPage() == 0) {
                                    getGroupListData().getGroupList().clear();
                                }
                                // An empty page leaves the page number unchanged, so a later
                                // load-more asks for the same page again.
                                if (body.getBody().size() > 0) {
                                    getGroupListData().setPage(getGroupListData().getPage() + 1);
                                    getGroupListData().getGroupList().addAll(body.getBody());
                                }
                                // This is called even when nothing was added, so a list cleared by
                                // a refresh falls back to the placeholder row.
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody<List<AtomGroup>> body) {
                        getActivity().runOnUiThread(() -> {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        });
                    }
                });
            } catch (Exception e) {
                // If building or sending the request throws, no callback will stop the indicators,
                // so both are finished here.
                e.printStackTrace();
                this.refreshLayout.finishRefresh();
                this.refreshLayout.finishLoadMore();
            }
        }
    }
}
