/*
 * Loads one resume from the server, shows it, and lets the user grant, reject or remove the
 * related application record from a popup menu. onCreate sets up the toolbar and then hands off to
 * the inner ViewHolder. ViewHolder finds the views, wires the retry button, the list and the
 * settings button, and then starts the resume request. While the request runs, switchViews shows a
 * loading layout. A 200 reply with a body fills the shared ResumeData, sets the head initial and
 * refreshes the adapter; other outcomes show the retry button.
 */
package xyz.talvevo.wildebeest.app.resume;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;

import xyz.talvevo.android.view.util.ToastUtils;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.ResumeRequests;
import xyz.talvevo.wildebeest.http.client.request.AllowRecordRequestBody;
import xyz.talvevo.wildebeest.http.client.request.RemoveRecordRequestBody;
import xyz.talvevo.wildebeest.http.client.request.ResumeInfoRequestBody;
import xyz.talvevo.wildebeest.http.client.response.ResumeInfo;
import xyz.talvevo.wildebeest.http.request.TokenRequestBody;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

/**
 * Shows one resume, chosen by the "poster_id" and "resume_id" intent extras. The content stays
 * hidden until the request succeeds. Its menu decides on the application in the "record_id" extra.
 */
public class ResumeActivity extends AppCompatActivity {

    /**
     * Created lazily by getViewHolder, so the activity keeps one holder and all view state lives
     * in it.
     */
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Clears the toolbar title; the action bar exists here because setSupportActionBar was
        // called on the line above.
        getSupportActionBar().setTitle("");
        // 设置软件顶部返回键
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run after setContentView, because setViews looks up views in the layout that was
        // just set.
        getViewHolder().setViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate closes the screen; the event is still passed on to
        // super.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    /**
     * Non-static, so it can call the activity's findViewById, getIntent, runOnUiThread, setResult
     * and finish directly.
     */
    private class ViewHolder {
        private Context context;
        private RecyclerView resumeView;
        private ResumeData resumeData;
        private AppBarLayout appBarLayout;
        private LinearLayout defaultLayout;
        private NestedScrollView scrollView;
        private TextView headImage;
        private ProgressBar progressBar;
        private Button retry;
        private ImageButton settings;

        private ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        /**
         * Created lazily and given to the adapter in setResumeView. requestForResumeInfo later
         * fills this same instance, so notifyDataSetChanged lets the adapter see the loaded
         * resume.
         */
        private ResumeData getResumeData() {
            if (resumeData == null) {
                resumeData = new ResumeData();
            }
            return resumeData;
        }

        private void setViews() {
            resumeView = findViewById(R.id.resumeView);
            appBarLayout = findViewById(R.id.app_bar);
            defaultLayout = findViewById(R.id.defaultLayout);
            scrollView = findViewById(R.id.scrollView);

            headImage = findViewById(R.id.headImage);

            progressBar = findViewById(R.id.progressBar);
            retry = findViewById(R.id.retry);
            settings = findViewById(R.id.settings);
            // These setters need the fields assigned above. The request starts last because its
            // callbacks switch these views and refresh the adapter.
            setRetry().setResumeView().setSettings();
            requestForResumeInfo();
        }

        private ViewHolder setSettings() {
            settings.setOnClickListener(v -> showAsSettingsWindow(v));
            return this;
        }

        /**
         * A new popup is inflated on each click of the settings button and is anchored below the
         * clicked view.
         */
        private void showAsSettingsWindow(View clickView) {
            // get layout -> contentView
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.resume_settings, null);

            TextView grantView = contentView.findViewById(R.id.grant); // 允许
            TextView rejectView = contentView.findViewById(R.id.reject); // 拒绝
            TextView removeRecordView = contentView.findViewById(R.id.removeRecord); // 删除记录

            // The popup wraps its content, and the true argument makes it focusable.
            PopupWindow popupWindow = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);

            // Each option closes the popup before sending its request: 1 grants, -1 rejects and 0
            // removes.
            grantView.setOnClickListener(v -> {
                popupWindow.dismiss();
                requestForRecord(1);
            });

            rejectView.setOnClickListener(v -> {
                popupWindow.dismiss();
                requestForRecord(-1);
            });

            removeRecordView.setOnClickListener(v -> {
                popupWindow.dismiss();
                requestForRecord(0);
            });
            popupWindow.setTouchable(true);
            // Returning false leaves every touch to the popup's normal handling.
            popupWindow.setTouchInterceptor((v, event) -> {
                // false: the event is not consumed here
                return false;
            });
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_back_white));
            popupWindow.showAsDropDown(clickView);
        }

        /**
         * Acts on the application record in the "record_id" extra: allow 1 grants it, -1 rejects
         * it, and 0 removes it from the poster's list (type 1, as inbox tab 1 does). On status 200
         * the screen closes with RESULT_OK.
         */
        private void requestForRecord(int allow) {
            // Taken from the intent as it is. If the extra is missing, null is sent as the record
            // id.
            String recordId = getIntent().getStringExtra("record_id");
            // With allow 0 a RemoveRecordRequestBody with type 1 is built; with 1 or -1 an
            // AllowRecordRequestBody carries that value.
            TokenRequestBody<?> body = allow == 0 ? new RemoveRecordRequestBody().setRecordId(recordId).setType(1)
                    : new AllowRecordRequestBody().setRecordId(recordId).setAllow(allow);
            // The user id and access token come from the profile stored by ProfileUtil, as in
            // requestForResumeInfo.
            body.setId(ProfileUtil.getUserInformation(getContext()).getUser().getId())
                    .setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            ResultCallBack<HttpResponseBody> callBack = new ResultCallBack<HttpResponseBody>(getContext()) {
                @Override
                public void success(HttpResponseBody response) {
                    // Status 200 shows a toast chosen by allow: 0 removal, 1 agreed, anything else
                    // rejected. The screen then closes with RESULT_OK; any other status leaves it
                    // open.
                    runOnUiThread(() -> {
                        if (response != null && response.getStatus() == 200) {
                            ToastUtils.show(getContext(), allow == 0 ? "删除成功" : allow == 1 ? "已同意" : "已拒绝");
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }

                @Override
                public void onResponse(HttpResponseBody response) {
                    // The dialog shown before the call is dismissed on the UI thread here.
                    runOnUiThread(progressDialog::dismiss);
                }
            };
            try {
                // The dialog is shown before the request starts, and the catch below dismisses it
                // if starting the request throws.
                progressDialog.show();
                if (allow == 0) {
                    ResumeRequests.removeRecord(new HashMap<>(), body, callBack);
                } else {
                    ResumeRequests.allowRecord(new HashMap<>(), body, callBack);
                }
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }

        private ViewHolder setResumeView() {
            resumeView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter is bound to the shared ResumeData, so it has no rows until a resume is
            // set.
            resumeView.setAdapter(new ResumeAdapter(getContext(), getResumeData()));
            resumeView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            return this;
        }

        private ViewHolder setRetry() {
            retry.setOnClickListener(v -> requestForResumeInfo());
            return this;
        }

        /**
         * Shows only the first character, so "Smith" becomes "S"; null or empty text gives an
         * empty head image.
         */
        private ViewHolder setHeadImage(String name) {
            if (TextUtils.isEmpty(name)) {
                name = "";
            } else {
                name = name.substring(0, 1);
            }
            headImage.setText(name);
            return this;
        }

        /**
         *
         * @param firstView 1:ResumeActivity信息
         *                  0:网络正在Loading
         * @param subView   0:show progressBar in childView
         *                  1:show retry button in childView
         */
        private void switchViews(int firstView, int subView) {
            // firstView 0 selects the loading layout, and any other value shows the resume.
            // subView is read only in the loading case, so the call (1, -1) ignores it.
            if(firstView == 0) {
                appBarLayout.setVisibility(View.GONE);
                defaultLayout.setVisibility(View.VISIBLE);

                headImage.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);

                if(subView == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    retry.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    retry.setVisibility(View.VISIBLE);
                }
            } else {
                appBarLayout.setVisibility(View.VISIBLE);
                defaultLayout.setVisibility(View.GONE);
                headImage.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
            }
        }

        private void requestForResumeInfo() {
            ResumeInfoRequestBody requestBody = new ResumeInfoRequestBody();
            // The context is this activity, so the cast holds. The poster and resume ids come from
            // the intent extras.
            requestBody.setPosterId(((Activity) getContext()).getIntent().getStringExtra("poster_id"))
                    .setResumeId(((Activity) getContext()).getIntent().getStringExtra("resume_id"))
                    .setId(ProfileUtil.getUserInformation(getContext()).getUser().getId())
                    .setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());

            try {
                // Shows the progress bar before the request, which also hides the previous content
                // when retrying.
                switchViews(0, 0);
                ResumeRequests.resume(new HashMap<>(), requestBody, new ResultCallBack<HttpResponseBody<ResumeInfo>>(getContext()) {
                    @Override
                    public void success(HttpResponseBody<ResumeInfo> body) {
                        runOnUiThread(() -> {
                            // Needs status 200 and a non-null body. The content views are shown
                            // first, then the data is stored and the list is refreshed.
                            if(body != null && body.getStatus() == 200 && body.getBody() != null) {
                                switchViews(1, -1);
                                getResumeData().setResume(body.getBody());
                                setHeadImage(body.getBody().getSurName());
                                resumeView.getAdapter().notifyDataSetChanged();
                            } else {
                                switchViews(0, 1);
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody<ResumeInfo> body) {
                        runOnUiThread(() -> {
                            // A 200 status is handled in success, so only other statuses switch to
                            // the retry button here.
                            if(body != null && body.getStatus() == 200) { // OK

                            } else {
                                switchViews(0, 1);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // If the request cannot be started, the retry button is shown instead of leaving
                // the progress bar spinning.
                switchViews(0, 1);
            }
        }
    }
}
