/*
 * Shows a resume editing screen that either loads an existing resume from the server or starts
 * from an empty one, chosen by the intent's integer extra "flag" (1 loads, anything else starts
 * empty). The inner ViewHolder looks up the views, gives a RecyclerView adapter the same
 * ResumeData instance that the requests read, and switches between a loading/retry layout and the
 * resume layout. A settings popup sends the edited data as an update when flag is 1, or as a new
 * resume otherwise, and offers removal only when flag is 1. Each request reads the user id and
 * access token from ProfileUtil and shows a progress dialog. On status 200 it sets RESULT_OK and
 * finishes the activity.
 */
package xyz.talvevo.wildebeest.app.editresume;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.UUID;

import xyz.talvevo.android.view.util.ToastUtils;
import xyz.talvevo.android.view.util.WindowUtil;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.ResumeRequests;
import xyz.talvevo.wildebeest.http.client.request.DeleteResumeRequestBody;
import xyz.talvevo.wildebeest.http.client.request.NewResumeRequestBody;
import xyz.talvevo.wildebeest.http.client.request.ResumeInfoRequestBody;
import xyz.talvevo.wildebeest.http.client.request.UpdateResumeRequestBody;
import xyz.talvevo.wildebeest.http.client.response.ResumeInfo;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class EditResumeActivity extends AppCompatActivity {


    /**
     * Created on first use by getViewHolder and kept for the activity's lifetime; all view
     * references and request logic live in it.
     */
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_resume);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // Must come after setContentView, because setViews looks up every view with findViewById
        // on this layout.
        getViewHolder().setViews();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button closes the screen without calling setResult, so the caller gets the
        // default cancelled result.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the activity itself as the context, which is why ViewHolder code can safely cast
     * getContext() to Activity.
     */
    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(EditResumeActivity.this);
        }
        return viewHolder;
    }

    /**
     * Non-static inner class, so it calls the activity's findViewById, getIntent, runOnUiThread,
     * setResult and finish directly.
     */
    private class ViewHolder {
        private TextView headImage;
        private RecyclerView resumeView;
        /**
         * Shared with the adapter. A successful load replaces its ResumeInfo instead of this
         * object, so the adapter keeps seeing the current data.
         */
        private ResumeData resumeData;
        private AppBarLayout appBarLayout;
        private Context context;
        private LinearLayout defaultLayout;
        private NestedScrollView scrollView;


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
         * Fields are assigned first because each set… helper below dereferences them.
         */
        private void setViews() {
            appBarLayout = findViewById(R.id.app_bar);
            defaultLayout = findViewById(R.id.defaultLayout);
            scrollView = findViewById(R.id.scrollView);
            headImage = findViewById(R.id.headImage);
            progressBar = findViewById(R.id.progressBar);
            retry = findViewById(R.id.retry);
            settings = findViewById(R.id.settings);

            setAppBarLayout();
            setResumeView();
            setRetry();
            setSettings();

            // With flag 1 the loading layout appears and the existing resume is fetched. Otherwise
            // the resume layout appears at once over an empty ResumeInfo.
            if (((Activity) getContext()).getIntent().getIntExtra("flag", 0) == 1) {
                switchViews(0, 0);
                requestForResumeInfo();
            } else {
                switchViews(1, 0);
            }
        }

        private void setSettings() {
            settings.setOnClickListener(view -> {
                showAsSettingsWindow(view);
            });
        }

        /**
         * The popup content is inflated anew on every click, so the listeners below bind to a
         * fresh window each time.
         */
        private void showAsSettingsWindow(View view) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.edit_resume_settings, null);
            TextView commitUpdates = contentView.findViewById(R.id.commit_updates);
            TextView remove = contentView.findViewById(R.id.remove);
            // Removal is offered only for flag 1, the same case in which a resume was loaded by
            // resume_id.
            if (getIntent().getIntExtra("flag", 0) == 0) {
                remove.setVisibility(View.GONE);
            } else {
                remove.setVisibility(View.VISIBLE);
            }

            // The final true makes the popup focusable, so it takes input while shown.
            PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            commitUpdates.setOnClickListener(view1 -> {
                popupWindow.dismiss();
                // The same flag picks the operation: 1 updates the loaded resume, anything else
                // creates a new one.
                if (getIntent().getIntExtra("flag", 0) == 1) {
                    requestForUpdateResume();
                } else {
                    requestForCommitResume();
                }
            });

            remove.setOnClickListener(v -> {
                popupWindow.dismiss();
                requestForRemoveResume();
            });
            popupWindow.setTouchable(true);
            // Returning false lets every touch through to the popup's own handling; the
            // interceptor only logs.
            popupWindow.setTouchInterceptor((v, event) -> {
                Log.i("EditResume", "onTouch : ");
                return false;
            });
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_back_white));
            // Anchors below the tapped settings button, shifted 16dp left and 4dp down, with both
            // offsets converted to pixels.
            popupWindow.showAsDropDown(view, WindowUtil.dip2px(getContext(), -16.0F), WindowUtil.dip2px(getContext(), 4.0F));
        }

        /**
         * Created on first use, so the adapter built in setResumeView and every request share one
         * instance.
         */
        private ResumeData getResumeData() {
            if (resumeData == null) {
                resumeData = new ResumeData();
            }
            return resumeData;
        }

        private ViewHolder setRetry() {
            retry.setOnClickListener(view -> {
                requestForResumeInfo();
            });
            return this;
        }

        private ViewHolder setHeadImage(String surName) {
            // The avatar shows the first character of the surname, e.g. "Smith" gives "S". A null
            // or empty surname gives blank text and avoids substring on an empty string.
            headImage.setText(TextUtils.isEmpty(surName) ? "" : surName.substring(0, 1));
            return this;
        }


        // state 0 shows the loading/retry layout (loadingStatus 0 = progress, otherwise retry); any other state shows the resume
        private void switchViews(int state, int loadingStatus) {
            if (state == 0) {
                appBarLayout.setVisibility(View.GONE);
                defaultLayout.setVisibility(View.VISIBLE);
                headImage.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                if (loadingStatus == 0) {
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

        private ViewHolder setResumeView() {
            resumeView = findViewById(R.id.resumeView);
            resumeView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The listener updates the avatar letter whenever the adapter reports a data change,
            // so edits to the surname show up there.
            EditResumeAdapter adapter = new EditResumeAdapter(getContext(), getResumeData());
            adapter.setOnDataSetChangeListener(() -> {
                setHeadImage(getResumeData().getResume().getSurName());
            });
            resumeView.setAdapter(adapter);
            resumeView.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.VERTICAL));
            return this;
        }

        private void setAppBarLayout() {

            // fade the head image out as the app bar collapses
            appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
                // An offset of 0 means the bar is fully expanded, so the image is fully opaque.
                if (verticalOffset == 0) {
                    headImage.setAlpha(1f);
                    return;
                }
                // At or past the full scroll range the bar is collapsed and the image is hidden.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    headImage.setAlpha(0f);
                    return;
                }
                // The guard avoids dividing by a zero scroll range.
                if (appBarLayout.getTotalScrollRange() > 0) {
                    // The collapsed fraction is truncated to two decimals and inverted. For a
                    // range of 200 and offset -50: 50/200 = 0.25, giving alpha 0.75. For offset
                    // -150: 0.75 collapsed gives 0.25, which the next line forces to 0 because it
                    // is under 0.3.
                    float progress = 1f - (((int) (((-1f) * verticalOffset / appBarLayout.getTotalScrollRange()) * 100f)) / 100f);
                    progress = progress < 0.3 ? 0f : progress;
                    headImage.setAlpha(progress);
                }
            });
        }


        private void requestForRemoveResume() {
            // Identifies the resume by the intent's resume_id, plus the current user's id and
            // token.
            DeleteResumeRequestBody body = new DeleteResumeRequestBody();
            body.setResumeId(getIntent().getStringExtra("resume_id"));
            body.setId(ProfileUtil.getUserInformation(getContext()).getUser().getId());
            body.setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());
            // The dialog is shown before the call and dismissed either in onResponse or here if
            // the call throws while being made.
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            try {
                progressDialog.show();
                ResumeRequests.remove(new HashMap<>(), body, new ResultCallBack<HttpResponseBody>(getContext()) {
                    @Override
                    public void success(HttpResponseBody httpResponseBody) {
                        runOnUiThread(() -> {
                            if (httpResponseBody != null && httpResponseBody.getStatus() == 200) {
                                ToastUtils.show(ViewHolder.this.getContext(), "resume removed");
                                Intent intent = new Intent();
                                // The result intent carries the removed resume_id and
                                // "extrafor"="delete", so the caller can tell a deletion from an
                                // update.
                                intent.putExtra("resume_id", getIntent().getStringExtra("resume_id"));
                                intent.putExtra("extrafor", "delete");
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtils.show(ViewHolder.this.getContext(), "resume remove fail");
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody httpResponseBody) {
                        runOnUiThread(progressDialog::dismiss);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }

        }

        private void requestForUpdateResume() {
            if (getResumeData() == null && getResumeData().getResume() != null) {
                return;
            }
            String firstname = getResumeData().getResume().getFirstName();
            String surname = getResumeData().getResume().getSurName();
            // Both first name and surname are required before sending. Either one empty stops here
            // with a toast and no request.
            if (TextUtils.isEmpty(firstname) || TextUtils.isEmpty(surname)) {
                ToastUtils.show(getContext(), "Please complete informations first");
                return;
            }
            UpdateResumeRequestBody body = new UpdateResumeRequestBody();
            body.setId(ProfileUtil.getUserInformation(getContext()).getUser().getId());
            body.setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());
            // buildResume turns the edited ResumeInfo into the request's resume. The poster id is
            // then the current user, the id is the intent's resume_id, and the existing resume
            // name is kept.
            body.setResume(body.buildResume(getResumeData().getResume()));
            body.getResume().setPosterId(ProfileUtil.getUserInformation(getContext()).getUser().getId());
            body.getResume().setId(getIntent().getStringExtra("resume_id"));
            body.getResume().setResumeName(getResumeData().getResume().getResumeName());
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            try {
                progressDialog.show();
                ResumeRequests.update(new HashMap<>(), body, new ResultCallBack<HttpResponseBody>() {
                    @Override
                    public void success(HttpResponseBody httpResponseBody) {
                        runOnUiThread(() -> {
                            if (httpResponseBody != null && httpResponseBody.getStatus() == 200) {
                                ToastUtils.show(ViewHolder.this.getContext(), "resume update success");
                                // Success returns RESULT_OK with no data intent, unlike removal.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.show(ViewHolder.this.getContext(), "resume update fail");
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody httpResponseBody) {
                        // The dialog is dismissed on the UI thread, since the callback may run
                        // elsewhere.
                        runOnUiThread(progressDialog::dismiss);
                    }
                });
            } catch (Exception e) {
                progressDialog.dismiss();
            }

        }

        private void requestForCommitResume() {
            if (getResumeData() == null && getResumeData().getResume() != null) {
                return;
            }
            String firstname = getResumeData().getResume().getFirstName();
            String surname = getResumeData().getResume().getSurName();
            if (TextUtils.isEmpty(firstname) || TextUtils.isEmpty(surname)) {
                ToastUtils.show(getContext(), "Please complete informations first");
                return;
            }
            NewResumeRequestBody body = new NewResumeRequestBody();
            body.setId(ProfileUtil.getUserInformation(getContext()).getUser().getId());
            body.setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());
            // Same conversion as for updates, but no resume id is set, because the server request
            // is an add.
            body.setResume(body.buildResume(getResumeData().getResume()));
            body.getResume().setPosterId(ProfileUtil.getUserInformation(getContext()).getUser().getId());
            // A new resume gets a random UUID string as its name, since the editor collects no
            // name here.
            body.getResume().setResumeName(UUID.randomUUID().toString());
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            try {
                progressDialog.show();
                ResumeRequests.add(new HashMap<>(), body, new ResultCallBack<HttpResponseBody>(getContext()) {
                    @Override
                    public void success(HttpResponseBody httpResponseBody) {
                        ((Activity) ViewHolder.this.getContext()).runOnUiThread(() -> {
                            // Success needs both a non-null body and status 200. Any other outcome
                            // keeps the screen open with a failure toast.
                            if (httpResponseBody != null && httpResponseBody.getStatus() == 200) {
                                ToastUtils.show(ViewHolder.this.getContext(), "resume commit success");
                                ((Activity) ViewHolder.this.getContext()).setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.show(ViewHolder.this.getContext(), "resume commit fail");
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody httpResponseBody) {
                        ((Activity) ViewHolder.this.getContext()).runOnUiThread(progressDialog::dismiss);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }

        }

        private void requestForResumeInfo() {
            ResumeInfoRequestBody body = new ResumeInfoRequestBody();
            // The chained setters return the body. Both poster_id and resume_id come from the
            // launching intent.
            body.setPosterId(((Activity) getContext()).getIntent().getStringExtra("poster_id"))
                    .setResumeId(((Activity) getContext()).getIntent().getStringExtra("resume_id"))
                    .setId(ProfileUtil.getUserInformation(getContext()).getUser().getId()).setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());
            try {
                // Also called by the retry button, so it resets the screen to the spinner before
                // each attempt.
                switchViews(0, 0);
                ResumeRequests.resume(new HashMap<>(), body, new ResultCallBack<HttpResponseBody<ResumeInfo>>(getContext()) {
                    @Override
                    public void success(HttpResponseBody<ResumeInfo> httpResponseBody) {
                        runOnUiThread(() -> {
                            if (httpResponseBody != null && httpResponseBody.getStatus() == 200 && httpResponseBody.getBody() != null) {
                                // Any non-zero state shows the resume layout; the -1 loading
                                // status is ignored in that branch.
                                switchViews(1, -1);
                                // The fetched ResumeInfo is stored in the shared holder before
                                // notifyDataSetChanged, so the adapter rebinds against the new
                                // data.
                                getResumeData().setResume(httpResponseBody.getBody());
                                setHeadImage(httpResponseBody.getBody().getSurName());
                                resumeView.getAdapter().notifyDataSetChanged();
                            } else {
                                // A non-200 status or a missing body switches to the retry button.
                                switchViews(0, 1);
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody<ResumeInfo> httpResponseBody) {
                        runOnUiThread(() -> {
                            // Also shows the retry layout for a null or non-200 response,
                            // independent of success.
                            if (httpResponseBody == null || httpResponseBody.getStatus() != 200) {
                                switchViews(0, 1);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // An exception while issuing the request shows the retry button instead of leaving
                // the spinner up.
                switchViews(0, 1);
            }

        }

    }
}
