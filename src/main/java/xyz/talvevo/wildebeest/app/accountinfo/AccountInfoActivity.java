/*
 * Shows one account's details fetched from the server. onCreate sets the layout and toolbar. The
 * inner ViewHolder then finds its views, wires the list and the retry button, and sends the
 * request. A progress placeholder replaces the content while waiting. A good reply fills the
 * adapter's AccountInfoData and shows the list, while a failure or bad status shows the retry
 * button, which sends the request again.
 */
package xyz.talvevo.wildebeest.app.accountinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;

import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.PageRequests;
import xyz.talvevo.wildebeest.http.client.request.AccountInfoRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AccountInfo;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class AccountInfoActivity extends AppCompatActivity {
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // An empty title means the toolbar shows no text beside the up arrow.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The views are set only after setContentView, since setViews looks them up in this layout
        // and starts the request at once.
        getViewHolder().setViews();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow closes the activity, but the item is still passed to super and its result
        // returned.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null) viewHolder = new ViewHolder(this);
        return viewHolder;
    }

    private class ViewHolder {
        private RecyclerView recyclerView;
        private AppBarLayout appBarLayout;
        private LinearLayout defaultLayout;
        private NestedScrollView scrollView;
        private ProgressBar progressBar;
        private Button retry;

        private AccountInfoAdapter accountInfoAdapter;
        private AccountInfoData accountInfoData;

        /**
         * The owning activity, passed in by getViewHolder and used for the adapter, the layout
         * manager and the profile lookups.
         */
        private Context context;

        public ViewHolder(Context context) {
            this.context = context;
        }

        private void setViews() {
            // findViewById here is the outer activity's method, so these lookups depend on
            // setContentView having run.
            recyclerView = findViewById(R.id.recyclerView);
            appBarLayout = findViewById(R.id.app_bar);
            defaultLayout = findViewById(R.id.defaultLayout);
            scrollView = findViewById(R.id.scrollView);
            progressBar = findViewById(R.id.progressBar);
            retry = findViewById(R.id.retry);
            // Order matters: the list and the retry button are wired before the request. Its
            // callbacks read the adapter from recyclerView, and they may switch to the retry view.
            setRecyclerView().setRetry();
            requestForAccountInfo();
        }

        public AccountInfoData getAccountInfoData() {
            if (accountInfoData == null) accountInfoData = new AccountInfoData();
            return accountInfoData;
        }

        public AccountInfoAdapter getAccountInfoAdapter() {
            if (accountInfoAdapter == null)
                accountInfoAdapter = new AccountInfoAdapter(context, getAccountInfoData());
            return accountInfoAdapter;
        }

        public ViewHolder setRecyclerView() {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(getAccountInfoAdapter());
            return this;
        }

        private void requestForAccountInfo() {
            AccountInfoRequestBody accountInfoRequestBody = new AccountInfoRequestBody();
            // The account id comes from the intent's user_id extra, and is null if that extra is
            // absent. The caller's id and access token come from the stored user information.
            accountInfoRequestBody
                    .setAccountId(getIntent().getStringExtra("user_id"))
                    .setId(ProfileUtil.getUserInformation(context).getUser().getId())
                    .setToken(ProfileUtil.getUserInformation(context).getAccess_token().getAccess_token());
            try {
                // Shows the progress placeholder before the call: state 0 with status 0 hides the
                // content and the retry button.
                switchViews(0, 0);
                PageRequests.accountinfo(new HashMap<>(), accountInfoRequestBody, new ResultCallBack<HttpResponseBody<AccountInfo>>(context) {
                    @Override
                    public void success(HttpResponseBody<AccountInfo> t) {
                        // View changes go through runOnUiThread so they run on the main thread,
                        // whatever thread calls back.
                        runOnUiThread(() -> {
                            // Only status 200 with a non-null body counts as success. Any other
                            // reply, including null, shows retry.
                            if (t != null && t.getStatus() == 200 && t.getBody() != null) {
                                // Any nonzero state shows the content; status is read only in
                                // state 0, so -1 here is ignored.
                                switchViews(1, -1);
                                // The adapter's own AccountInfoData is updated in place through
                                // chained setters, and notifyDataSetChanged then redraws the rows.
                                assert recyclerView.getAdapter() != null;
                                ((AccountInfoAdapter) recyclerView.getAdapter()).getData()
                                        .setInfo(t.getBody().getInfo())
                                        .setAtoms(t.getBody().getAtoms())
                                        .setGroups(t.getBody().getGroups())
                                        .setSub_status(t.getBody().getSub_status());
                                assert recyclerView.getAdapter() != null;
                                recyclerView.getAdapter().notifyDataSetChanged();
                            } else switchViews(0, 1);
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody<AccountInfo> t) {
                        runOnUiThread(() -> {
                            // Only switches to retry, on a null or non-200 reply; showing the
                            // content is left to success.
                            if (t == null || t.getStatus() != 200) switchViews(0, 1);
                        });
                    }
                });
            } catch (Exception e) {
                // An exception thrown while building or sending the request shows retry instead of
                // leaving the progress view up.
                e.printStackTrace();
                switchViews(0, 1);
            }
        }

        private ViewHolder setRetry() {
            // Each tap sends a fresh request, which starts again from the progress placeholder.
            retry.setOnClickListener(v -> requestForAccountInfo());
            return this;
        }

        // state 0 shows the placeholder (progress for status 0, retry otherwise); any other state shows the content
        private void switchViews(int state, int status) {
            // Example: switchViews(0, 1) hides the app bar and the scroll view, and shows
            // defaultLayout with retry visible and the progress bar gone.
            switch (state) {
                case 0:
                    appBarLayout.setVisibility(View.GONE);
                    defaultLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    switch (status) {
                        case 0: {
                            progressBar.setVisibility(View.VISIBLE);
                            retry.setVisibility(View.GONE);
                            break;
                        }
                        default: {
                            progressBar.setVisibility(View.GONE);
                            retry.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    break;
                default:
                    // Only these three views change here; progressBar and retry keep whatever
                    // visibility they last had.
                    appBarLayout.setVisibility(View.VISIBLE);
                    defaultLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
            }
        }
    }
}
