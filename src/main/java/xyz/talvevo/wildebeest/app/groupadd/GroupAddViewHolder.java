/*
 * Builds the add-group screen on a base activity view holder: it names the layout, toolbar and
 * title, and its ViewModel wires a list showing the form and a floating button that submits it.
 * One GroupAddData instance is shared by the adapter, which writes typed values into it, and by
 * the button handler, which reads them to build an AddGroupRequestBody. On a reply with status 200
 * the activity sets RESULT_OK and closes; otherwise a failure toast is shown and the form stays
 * open.
 */
package xyz.talvevo.wildebeest.app.groupadd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;

import xyz.talvevo.android.view.activity.AbstractActivityViewHolder;
import xyz.talvevo.android.view.util.ToastUtils;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.AtomGroupRequests;
import xyz.talvevo.wildebeest.http.client.request.AddGroupRequestBody;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class GroupAddViewHolder extends AbstractActivityViewHolder<Activity, GroupAddViewHolder.ViewModel> {

    public GroupAddViewHolder(Activity activity) {
        super(activity);
    }

    @Override
    public Toolbar toolBar() {
        return getActivity().findViewById(R.id.toolbar);
    }

    @Override
    public int contentViewId() {
        return R.layout.activity_group_add;
    }

    @Override
    public String title() {
        return getActivity().getResources().getString(R.string.title_activity_group_add);
    }

    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }

    public class ViewModel implements AbstractActivityViewHolder.ViewModel {

        private RecyclerView recyclerView;
        private GroupAddData groupAddData;
        private GroupAddAdapter groupAddAdapter;
        private FloatingActionButton fab;

        @Override
        public void setViewModels() {
            // Both views must be looked up here before setRecyclerView and setFab use them.
            recyclerView = getActivity().findViewById(R.id.recyclerView);
            fab = getActivity().findViewById(R.id.fab);
            setRecyclerView().setFab();
        }

        public ViewModel setFab() {
            fab.setOnClickListener(view -> {
                // Both name and description must be non-empty; otherwise the tap does nothing and
                // no request is sent.
                if (!TextUtils.isEmpty(getGroupAddData().getGroupName()) && !TextUtils.isEmpty(getGroupAddData().getDesc())) {
                    requestForAddGroup();
                }
            });
            return this;
        }

        /**
         * Created lazily and then reused, so the adapter and the submit handler work on the same
         * object.
         */
        public GroupAddData getGroupAddData() {
            if (groupAddData == null) {
                groupAddData = new GroupAddData();
            }
            return groupAddData;
        }

        public GroupAddAdapter getGroupAddAdapter() {
            if (groupAddAdapter == null) {
                groupAddAdapter = new GroupAddAdapter(getActivity(), getGroupAddData());
            }
            return groupAddAdapter;
        }

        public ViewModel setRecyclerView() {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(getGroupAddAdapter());
            return this;
        }

        private void requestForAddGroup() {
            AddGroupRequestBody body = new AddGroupRequestBody();
            // The user id and access token come from the stored profile; the same user id is also
            // sent as the group's poster id.
            body.setId(ProfileUtil.getUserInformation(getActivity()).getUser().getId()).setToken(ProfileUtil.getUserInformation(getActivity())
                    .getAccess_token().getAccess_token());
            body.setGroup(new AddGroupRequestBody.Group().setGroup_name(getGroupAddData().getGroupName()).setDesc(getGroupAddData().getDesc())
                    .setPoster_id(ProfileUtil.getUserInformation(getActivity()).getUser().getId()));
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            try {
                // The dialog is shown before the call and dismissed from onResponse on the UI
                // thread, or in the catch block if starting the request throws.
                progressDialog.show();
                AtomGroupRequests.add(new HashMap<>(), body, new ResultCallBack<HttpResponseBody>(getActivity()) {
                    @Override
                    public void success(HttpResponseBody data) {
                        // The result is moved to the UI thread before showing toasts, setting the
                        // result or finishing the activity.
                        getActivity().runOnUiThread(() -> {
                            if (data != null && data.getStatus() == 200) {
                                ToastUtils.show(getActivity(), "添加成功");
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            } else {
                                ToastUtils.show(getActivity(), "添加失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody data) {
                        getActivity().runOnUiThread(progressDialog::dismiss);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }

        @Override
        public int containerId() {
            return 0;
        }
    }
}
