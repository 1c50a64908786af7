/*
 * Collects feedback text in a fragment and submits it for the signed-in user. The hosting activity
 * calls sendFeed, which hands off to the inner view model. The view model reads the bound input,
 * builds a request body with the user's id and access token, shows a progress dialog and sends the
 * request. On the UI thread it then reports the result and closes the activity on success.
 */
package xyz.talvevo.wildebeest.app.helpandfeedback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import xyz.talvevo.android.view.fragment.AbstractFragment;
import xyz.talvevo.android.view.util.ToastUtils;
import xyz.talvevo.android.view.viewmodel.AbstractViewModel;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.AccountRequests;
import xyz.talvevo.wildebeest.http.client.request.HelpAndFeedRequestBody;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class HelpAndFeedbackActivityFragment extends AbstractFragment<Context, HelpAndFeedbackActivityFragment.ViewModel> {

    @Override
    public int contentViewId() {
        return R.layout.fragment_help_and_feedback;
    }

    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }

    public void sendFeed() {
        getViewModel().requestForCommitFeed();
    }

    /**
     * Its casts of getContext() to Activity require the context to be an Activity.
     */
    class ViewModel extends AbstractViewModel<Context> {

        private TextInputEditText input;

        @Override
        public void setViews() {
            input = getView().findViewById(R.id.input);
        }


        private void requestForCommitFeed() {
            // Empty input returns before any request or dialog, so pressing send with no text
            // shows nothing.
            if (TextUtils.isEmpty(this.input.getText().toString())) return;
            HelpAndFeedRequestBody body = new HelpAndFeedRequestBody();
            body.setFeed(this.input.getText().toString()).setId(ProfileUtil.getUserInformation(getContext()).getUser().getId()).setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            try {
                progressDialog.show();
                AccountRequests.feed(new HashMap<>(), body, new ResultCallBack<HttpResponseBody>(getContext()) {
                    @Override
                    public void success(HttpResponseBody response) {
                        ((Activity) ViewModel.this.getContext()).runOnUiThread(() -> {
                            // Only a non-null response with status 200 counts as success: it shows
                            // one toast and finishes the host activity, while anything else shows
                            // the other toast and leaves the text for another try.
                            if (null != response && 200 == response.getStatus()) {
                                ToastUtils.show(ViewModel.this.getContext(), "提交成功");
                                ((Activity) ViewModel.this.getContext()).finish();
                            } else {
                                ToastUtils.show(ViewModel.this.getContext(), "提交失败");
                            }

                        });
                    }

                    // Dismisses the dialog on the UI thread for any response, whether or not it
                    // succeeded.
                    @Override
                    public void onResponse(HttpResponseBody response) {
                        ((Activity) ViewModel.this.getContext()).runOnUiThread(() -> progressDialog.dismiss());
                    }
                });
            } catch (Exception e) {
                // A call that throws here dismisses the dialog directly so it is not left on
                // screen.
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }
}
