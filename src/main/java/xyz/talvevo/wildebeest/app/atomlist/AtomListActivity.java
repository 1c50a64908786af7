/*
 * Shows the atoms of the user named by the poster_id extra in a pull-to-refresh list. onCreate
 * sets the layout and a toolbar with an up arrow, then the inner ViewHolder finds the views. It
 * attaches an AtomsAdapter over an empty list and starts the first load. requestForAtomList sends
 * the stored token and user id with the poster id. On a 200 reply with a body, it replaces the
 * adapter's list. The spinner is stopped in onResponse, or directly if sending throws.
 */
package xyz.talvevo.wildebeest.app.atomlist;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xyz.talvevo.android.view.util.SwipeRefreshLayoutUtil;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.AtomRequests;
import xyz.talvevo.wildebeest.http.client.request.ListAtomsUserRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AccountInfo;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class AtomListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atom_list);
        
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is emptied before the toolbar becomes the action bar, so the bar shows no
        // label, only the up arrow.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, so the up arrow is
        // enabled on it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run after setContentView, because setVIews looks up the refresh layout and the list
        // in that content.
        getViewHolder().setVIews();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the screen; the call still falls through to super, whose result is
        // returned.
        if(android.R.id.home == item.getItemId()) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private ViewHolder viewHolder;
    /**
     * Created once and kept, so every later call reaches the same views and request code.
     */
    public ViewHolder getViewHolder() {
        if(viewHolder == null) {
            viewHolder = new ViewHolder(this);

        }
        return viewHolder;
    }

    /**
     * 微圈列表
     *
     */
    private class ViewHolder {

        /**
         * Holds the activity passed in by getViewHolder, used for inflating, the profile lookup
         * and the callback.
         */
        private Context context;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return this.context;
        }

        private RecyclerView recyclerView;
        private SwipeRefreshLayout refreshLayout;

        private void setVIews() {
            refreshLayout = AtomListActivity.this.findViewById(R.id.refreshLayout);
            recyclerView = AtomListActivity.this.findViewById(R.id.recyclerView);

            SwipeRefreshLayoutUtil refreshLayoutUtil = new SwipeRefreshLayoutUtil(getContext(), refreshLayout);
            refreshLayoutUtil.setOnRefreshListener(() -> {
                requestForAtomList();
            });

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter starts over an empty list; each successful request clears and refills
            // the list the adapter returns from getData.
            recyclerView.setAdapter(new AtomsAdapter(getContext(), new ArrayList<>()));

            // Shows the spinner for the first load, which is started directly on the next line.
            refreshLayoutUtil.startRefresh();
            requestForAtomList();
        }

        private void requestForAtomList() {

            ListAtomsUserRequestBody requestBody = new ListAtomsUserRequestBody();
            // getStringExtra gives null when the poster_id extra is absent, and that null is sent
            // as the poster id; token and id come from the stored profile.
            requestBody.setPosterId(AtomListActivity.this.getIntent().getStringExtra("poster_id")).setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token()).setId(ProfileUtil.getUserInformation(getContext()).getUser().getId());

            try {
                AtomRequests.listByUser(new HashMap<>(), requestBody, new ResultCallBack<HttpResponseBody<List<AccountInfo.AtomItem>>>(getContext()) {
                    @Override
                    public void success(HttpResponseBody<List<AccountInfo.AtomItem>> body) {

                        AtomListActivity.this.runOnUiThread(() -> {
                            // Only a 200 reply with a list replaces the rows; the adapter is cast
                            // back to AtomsAdapter to reach its list and change it in place.
                            if(body != null && body.getStatus() == 200 && body.getBody() != null) {
                                ((AtomsAdapter)recyclerView.getAdapter()).getData().clear();
                                ((AtomsAdapter)recyclerView.getAdapter()).getData().addAll(body.getBody());
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }

                        });

                    }

                    @Override
                    public void onResponse(HttpResponseBody<List<AccountInfo.AtomItem>> body) {

                        AtomListActivity.this.runOnUiThread(() -> {
                            // Stops the spinner whatever the status, unlike success, which checks
                            // for 200.
                            refreshLayout.setRefreshing(false);
                        });

                    }
                });
            }catch (Exception e) {
                // If sending throws, no callback runs, so the spinner is stopped here.
                e.printStackTrace();
                refreshLayout.setRefreshing(false);
            }
        }
    }

}
