/*
 * Shows an atom's details in a list with swipe-to-refresh, and lets the user attach a resume to
 * that atom. requestForAtomInfo builds a request from the host activity's intent extras and the
 * stored user's token, then writes the response into the shared AtomData and redraws the adapter.
 * A resume picked in another activity comes back through onActivityResult and is shown in a
 * confirm dialog. Pressing OK posts the resume, and a 200 reply sets the atom's allow flag to 1
 * locally. setViews must run before any request, because the callbacks use refreshLayoutUtil and
 * the adapter.
 */
package xyz.talvevo.wildebeest.app.atom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Objects;

import xyz.talvevo.android.view.fragment.AbstractFragment;
import xyz.talvevo.android.view.util.SwipeRefreshLayoutUtil;
import xyz.talvevo.android.view.viewmodel.AbstractViewModel;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.AtomRequests;
import xyz.talvevo.wildebeest.http.client.ResumeRequests;
import xyz.talvevo.wildebeest.http.client.request.AtomInfoRequestBody;
import xyz.talvevo.wildebeest.http.client.request.PostResumeRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AtomInformation;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

/**
 * Supplies its layout id and a new ViewModel through the overrides below; the ViewModel does all
 * view wiring and network work.
 */
public class AtomInformationActivityFragment extends AbstractFragment<Context, AtomInformationActivityFragment.ViewModel> {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped before the request code is checked.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // resume selection result
        if (requestCode == ActivityCode.ACTIVITY_RESUMES) {
            if (data == null) {
                return;
            }
            // A missing default_resume extra falls back to 0, which hides the default label in the
            // dialog.
            getViewModel().showAsResumeConfirmDialog(
                    data.getStringExtra("resume_name"),
                    data.getStringExtra("resume_id"),
                    data.getIntExtra("default_resume", 0)
            );
        }
    }

    @Override
    public int contentViewId() {
        return R.layout.fragment_atom_information;
    }

    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }

    /**
     * Assumes setViews has already run, since the request's callbacks stop refreshLayoutUtil.
     */
    public void requestForInfo() {
        getViewModel().requestForAtomInfo();
    }

    class ViewModel extends AbstractViewModel<Context> {
        private SwipeRefreshLayout refreshLayout;
        private SwipeRefreshLayoutUtil refreshLayoutUtil;
        private RecyclerView atomView;
        /**
         * The adapter receives this exact instance when it is built, so responses are written into
         * it rather than replacing it.
         */
        private AtomData atomData;

        @Override
        public void setViews() {
            refreshLayout = getView().findViewById(R.id.refreshLayout);
            atomView = getView().findViewById(R.id.atomView);
            // Builds the refresh helper and the adapter before the first request, because that
            // request's callbacks and catch block use both.
            setRefreshLayout();
            setAtomView();
            // Shows the spinner by hand, because this first load is not started by a swipe.
            refreshLayoutUtil.startRefresh();
            requestForAtomInfo();
        }

        private void setRefreshLayout() {
            refreshLayoutUtil = new SwipeRefreshLayoutUtil(getContext(), refreshLayout);
            // A swipe reruns the same info request, and its onResponse stops the spinner.
            refreshLayoutUtil.setOnRefreshListener(this::requestForAtomInfo);
        }

        /**
         * Creates the holder lazily, so the adapter and the callbacks always share one instance.
         */
        private AtomData getAtomData() {
            if (atomData == null) {
                atomData = new AtomData();
            }
            return atomData;
        }

        private void setAtomView() {
            atomView.setLayoutManager(new LinearLayoutManager(getContext()));
            atomView.setAdapter(new AtomInformationAdapter(getContext(), getAtomData()));
            atomView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }

        private void showAsResumeConfirmDialog(String resumeName, String resumeId, int setDefaultResume) {
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.resume_dialog, null);
            TextView resumeNameView = dialogView.findViewById(R.id.resumeName);
            TextView defaultResume = dialogView.findViewById(R.id.defaultResume);
            resumeNameView.setText(resumeName);
            // Any non-zero value shows the label with fixed text; 0 hides it entirely.
            if (setDefaultResume == 0) {
                defaultResume.setVisibility(View.GONE);
            } else {
                defaultResume.setText("默认");
            }
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            alertDialog.setView(dialogView);
            alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    getContext().getResources().getString(android.R.string.ok),
                    (dialog, which) -> {
                        // Posts first and then closes the dialog at once, without waiting for the
                        // reply.
                        requestForPostResume(resumeId);
                        alertDialog.dismiss();
                    }
            );
            alertDialog.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    getContext().getResources().getString(android.R.string.cancel),
                    (dialog, which) -> alertDialog.dismiss()
            );
            alertDialog.show();
        }

        private void requestForPostResume(String resumeId) {
            PostResumeRequestBody requestBody = new PostResumeRequestBody();
            // The atom id comes from the loaded AtomInformation, so a successful info load must
            // have happened first.
            requestBody
                    .setAtomId(getAtomData().getAtomInformation().getAtomId())
                    .setResumeId(resumeId)
                    .setId(ProfileUtil.getUserInformation(getContext()).getUser().getId())
                    .setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());
            // The progress dialog is closed either in onResponse or in the catch block below.
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            try {
                progressDialog.show();
                ResumeRequests.post(new HashMap<>(), requestBody, new ResultCallBack<HttpResponseBody>(getContext()) {
                    @Override
                    public void success(HttpResponseBody response) {
                        ((Activity) ViewModel.this.getContext()).runOnUiThread(() -> {
                            if (response == null) {
                                return;
                            }
                            // Only status 200 has an effect; any other status leaves the screen
                            // unchanged.
                            switch (response.getStatus()) {
                                case 200:
                                    // Marks the atom as allowed locally and redraws, instead of
                                    // fetching the info again.
                                    getAtomData().getAtomInformation().setAllow(1);
                                    Objects
                                            .requireNonNull(getViewModel().atomView.getAdapter())
                                            .notifyDataSetChanged();
                                    break;
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody response) {
                        ((Activity) ViewModel.this.getContext()).runOnUiThread(progressDialog::dismiss);
                    }
                });
            } catch (Exception e) {
                // A failure thrown while building or sending the request closes the dialog here,
                // since no callback will fire.
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }

        private void requestForAtomInfo() {
            try {
                AtomInfoRequestBody requestBody = new AtomInfoRequestBody();
                // The ids come from the hosting activity's intent extras; if the fragment is
                // detached, requireNonNull throws and the catch block stops the spinner.
                requestBody
                        .setAtomId(Objects.requireNonNull(getActivity()).getIntent().getStringExtra("atom_id"))
                        .setGroupId(getActivity().getIntent().getStringExtra("group_id"))
                        .setPosterId(getActivity().getIntent().getStringExtra("poster_id"))
                        .setToken(ProfileUtil.getUserInformation(getActivity()).getAccess_token().getAccess_token())
                        .setId(ProfileUtil.getUserInformation(getActivity()).getUser().getId());
                AtomRequests.info(new HashMap<>(), requestBody, new ResultCallBack<HttpResponseBody<AtomInformation>>(getContext()) {
                    @Override
                    public void success(HttpResponseBody<AtomInformation> response) {
                        // The fragment may be detached by the time the reply arrives; the result
                        // is then dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(() -> {
                            if (response == null) {
                                return;
                            }
                            switch (response.getStatus()) {
                                case 200:
                                    // A 200 reply with no body keeps whatever data was shown
                                    // before.
                                    if (response.getBody() == null) {
                                        return;
                                    }
                                    // Updates the shared holder in place, then tells the adapter
                                    // to rebind from it.
                                    getAtomData().setAtomInformation(response.getBody());
                                    Objects.requireNonNull(atomView.getAdapter()).notifyDataSetChanged();
                                    break;
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody<AtomInformation> response) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Stops the spinner whatever the status, which is why this is not done in
                        // success.
                        getActivity().runOnUiThread(() -> refreshLayoutUtil.stop());
                    }
                });
            } catch (Exception e) {
                // A synchronous failure gets no callback, so the spinner is stopped here instead.
                e.printStackTrace();
                refreshLayoutUtil.stop();
            }
        }
    }
}
