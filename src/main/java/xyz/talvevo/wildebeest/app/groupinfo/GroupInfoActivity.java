/*
 * Shows one group's details: a header with its initial, name and description, and a list of its
 * items, loaded from the server using the intent extra "group_id". The inner ViewHolder finds the
 * views, attaches a GroupInfoAdapter to the GroupInfoData it owns, and starts the request as soon
 * as onCreate has set up the layout. While loading or after a failure, the app bar and content are
 * hidden behind a default layout showing a progress bar or a retry button; a good reply fills the
 * data, brings the content back and refreshes the list. Retry repeats the same request.
 */
package xyz.talvevo.wildebeest.app.groupinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;

import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.AtomGroupRequests;
import xyz.talvevo.wildebeest.http.client.request.AtomGroupDetailRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AtomGroupDetail;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

/**
 * 集团信息
 */
public class GroupInfoActivity extends AppCompatActivity {

    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar title stays blank; the group's name is shown by the group_name view once
        // loaded.
        getSupportActionBar().setTitle("");
        getViewHolder().setViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the screen; the event is still passed on to the superclass.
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
     * As a non-static inner class, its findViewById and getIntent calls go to the enclosing
     * activity.
     */
    private class ViewHolder {
        private Context context;
        private AppBarLayout appBarLayout;
        private LinearLayout defaultLayout;
        private NestedScrollView scrollView;
        private ProgressBar progressBar;
        private Button retry;
        private RecyclerView recyclerView;
        private GroupInfoData groupInfoData;
        private TextView group_head;
        private TextView group_name;
        private TextView group_desc;


        private ViewHolder(final Context context) {
            this.context = context;
        }

        private Context getContext() {
            return context;
        }

        /**
         * Created once and handed to the adapter, so later setInfo and setList calls on it are
         * what the list shows after notifyDataSetChanged.
         */
        private GroupInfoData getGroupInfoData() {
            if (groupInfoData == null) {
                groupInfoData = new GroupInfoData();
            }
            return groupInfoData;
        }

        private void setViews() {
            appBarLayout = findViewById(R.id.app_bar);
            defaultLayout = findViewById(R.id.defaultLayout);
            scrollView = findViewById(R.id.scrollView);
            progressBar = findViewById(R.id.progressBar);
            retry = findViewById(R.id.retry);

            recyclerView = findViewById(R.id.recyclerView);
            group_head = findViewById(R.id.group_head);
            group_name = findViewById(R.id.group_name);
            group_desc = findViewById(R.id.group_desc);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new GroupInfoAdapter(getContext(), getGroupInfoData()));
            setRetry();

            requestForGroupInfo();
        }

        private ViewHolder setRetry() {
            retry.setOnClickListener(view -> {
                requestForGroupInfo();
            });
            return this;
        }

        /**
         * Type 0 shows the placeholder layout, where errorCode 0 means loading (progress bar) and
         * any other code means failure (retry button); any other type shows the app bar and
         * content and ignores errorCode. For example, switchViews(0, 1) hides the content and
         * shows retry.
         */
        private void switchViews(int type, int errorCode) {
            if (type == 0) {
                appBarLayout.setVisibility(View.GONE);
                defaultLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                if (errorCode == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    retry.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    retry.setVisibility(View.VISIBLE);
                }
            } else {
                appBarLayout.setVisibility(View.VISIBLE);
                defaultLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        }

        private void requestForGroupInfo() {
            AtomGroupDetailRequestBody body = new AtomGroupDetailRequestBody();
            body.setGroupId(getIntent().getStringExtra("group_id")).setId(ProfileUtil.getUserInformation(getContext()).getUser().getId())
                    .setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());
            try {
                // The loading state is shown before every request, retries included.
                switchViews(0, 0);
                AtomGroupRequests.detail(new HashMap<>(), body, new ResultCallBack<HttpResponseBody<AtomGroupDetail>>() {
                    @Override
                    public void success(final HttpResponseBody<AtomGroupDetail> data) {
                        GroupInfoActivity.this.runOnUiThread(() -> {
                            // Success needs a non-null reply with status 200 and a body; anything
                            // else falls back to the retry view.
                            if (data != null && data.getStatus() == 200 && data.getBody() != null) {
                                getGroupInfoData().setInfo(data.getBody().getInfo()).setList(data.getBody().getList());
                                switchViews(1, -1);
                                if (data.getBody().getInfo() != null) {
                                    // The head shows the name's first character, or "1" when the
                                    // name is empty; e.g. "North Hub" gives "N".
                                    group_head.setText(TextUtils.isEmpty(getGroupInfoData().getInfo().getGroup_name()) ? "1"
                                            : getGroupInfoData().getInfo().getGroup_name().substring(0, 1));
                                    group_name.setText(getGroupInfoData().getInfo().getGroup_name());
                                    group_desc.setText(getGroupInfoData().getInfo().getDesc());
                                }
                                // Tells the adapter that the list inside the shared data was
                                // replaced.
                                recyclerView.getAdapter().notifyDataSetChanged();
                            } else {
                                switchViews(0, 1);
                            }
                        });
                    }

                    @Override
                    public void onResponse(final HttpResponseBody<AtomGroupDetail> data) {
                        GroupInfoActivity.this.runOnUiThread(() -> {
                            // Here onResponse only handles failures; the content for a good reply
                            // is set in success.
                            if (data == null || data.getStatus() != 200) {
                                switchViews(0, 1);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // If starting the request throws, the retry view is shown so the user can try
                // again.
                switchViews(0, 1);
            }
        }
    }
}
