/*
 * Shows one account's profile as a fixed three-row list. Row 0 holds the name, description and
 * subscribe button, row 1 a horizontal strip of groups, and row 2 a horizontal strip of atoms.
 * Every row reads the single AccountInfoData held by the outer adapter, so the caller fills that
 * object and refreshes the adapter. The subscribe button sends a subscribe or unsubscribe request
 * based on the stored sub_status, and a successful reply flips both the stored status and the
 * button label. Callbacks cast the context to Activity to reach the UI thread, so the context must
 * be an Activity.
 */
package xyz.talvevo.wildebeest.app.accountinfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.atomlist.AtomListActivity;
import xyz.talvevo.wildebeest.app.grouplist.GroupListActivity;
import xyz.talvevo.wildebeest.http.client.SubscribeRequests;
import xyz.talvevo.wildebeest.http.client.request.SubscribeRequestBody;
import xyz.talvevo.wildebeest.http.client.request.UnSubscribeRequestBody;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class AccountInfoAdapter extends AbstractRecyclerAdapter<AccountInfoData, RecyclerViewAdapterViewHolder> {

    /**
     * data is the shared object that every row reads through getData(); binding dereferences it,
     * so it must not be null.
     */
    public AccountInfoAdapter(Context context, AccountInfoData data) {
        super(context, data);
    }

    @NonNull
    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type outside 0 to 2, but getItemViewType returns the position
        // and getItemCount is 3, so only 0, 1 and 2 reach this switch.
        RecyclerViewAdapterViewHolder holder = null;
        switch (viewType) {
            case 2:
                holder =
                        new ItemAtomsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_account_atoms, parent, false));
                break;
            case 1:
                holder =
                        new ItemGroupsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_account_groups, parent, false));
                break;
            case 0:
                holder =
                        new ItemBasicInfoViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_account_basic_info, parent, false));
                break;
        }
        return holder;
    }


    @Override
    public int getItemCount() {
        // The three sections are always present, even before info has loaded; the group and atom
        // rows then bind empty strips.
        return 3;
    }

    // Each position has its own view type: 0 basic info, 1 groups, 2 atoms
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Header row holder; head_image is a TextView that shows an initial letter rather than a
     * picture.
     */
    class ItemBasicInfoViewHolder extends RecyclerViewAdapterViewHolder<Context> {
        private TextView head_image;
        private TextView account_name;
        private TextView desc;
        private TextView subscribe;

        public ItemBasicInfoViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Caches the four views once; onBindViewHolder relies on these fields already being set.
         */
        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            head_image = itemView.findViewById(R.id.head_image);
            account_name = itemView.findViewById(R.id.account_name);
            desc = itemView.findViewById(R.id.desc);
            subscribe = itemView.findViewById(R.id.subscribe);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // Nothing is bound until info has arrived, so before that the header keeps the
            // layout's default text and has no click handler.
            if (AccountInfoAdapter.this.getData().getInfo() != null) {
                // Only a status of 0 shows the subscribe label; any non-zero value counts as
                // subscribed.
                subscribe.setText(AccountInfoAdapter.this.getData().getSub_status() == 0 ? "关注" : "已关注");
                // When account_name is null or empty, falls back to the username's first character
                // plus two asterisks, e.g. username "alice" gives "a**", so the username must be
                // non-empty.
                account_name.setText(TextUtils.isEmpty(AccountInfoAdapter.this.getData().getInfo().getAccount_name()) ?
                        AccountInfoAdapter.this.getData().getInfo().getUsername().substring(0, 1) + "**" :
                        AccountInfoAdapter.this.getData().getInfo().getAccount_name());
                desc.setText(TextUtils.isEmpty(AccountInfoAdapter.this.getData().getInfo().getDescription()) ?
                        "" : AccountInfoAdapter.this.getData().getInfo().getDescription());
                head_image.setText(AccountInfoAdapter.this.getData().getInfo().getUsername().substring(0, 1));
                // The listener reads sub_status at click time, not bind time, so after a
                // successful request a second tap sends the opposite request without a rebind.
                subscribe.setOnClickListener(v -> {
                    if (AccountInfoAdapter.this.getData().getSub_status() == 0) {
                        // Passes the displayed account's id as suberId; the signed-in user's id
                        // and token are added inside the request helpers.
                        requestForSub(AccountInfoAdapter.this.getData().getInfo().getId());
                    } else {
                        requestForUnsub(AccountInfoAdapter.this.getData().getInfo().getId());
                    }
                });
            }
        }

        /**
         * Builds the unsubscribe body from the target id plus the signed-in user's id and access
         * token, shows a progress dialog, then sends the request; the dialog is closed in
         * onResponse, or in the catch if sending throws.
         */
        private void requestForUnsub(String suberId) {
            UnSubscribeRequestBody unsubRequestBody = new UnSubscribeRequestBody();
            unsubRequestBody.setSuberId(suberId)
                    .setId(ProfileUtil.getUserInformation(AccountInfoAdapter.this.getContext()).getUser().getId())
                    .setToken(ProfileUtil.getUserInformation(AccountInfoAdapter.this.getContext()).getAccess_token().getAccess_token());
            ProgressDialog progressDialog = new ProgressDialog(AccountInfoAdapter.this.getContext());
            progressDialog.show();
            try {
                SubscribeRequests.unsubscribe(new HashMap<>(), unsubRequestBody, new ResultCallBack<HttpResponseBody>() {
                    @Override
                    public void success(HttpResponseBody body) {
                        ((Activity) AccountInfoAdapter.this.getContext()).runOnUiThread(() -> {
                            // Only a non-null body with status 200 changes state; on any other
                            // reply the stored status and the label stay as they were.
                            if (body != null && body.getStatus() == 200) {
                                // Updating the shared data as well as the label keeps the click
                                // listener and later rebinds consistent with what is shown.
                                AccountInfoAdapter.this.getData().setSub_status(0);
                                subscribe.setText("关注");
                            }
                        });
                    }

                    // Closing the dialog here, apart from success, dismisses it whether or not the
                    // status check passed.
                    @Override
                    public void onResponse(HttpResponseBody body) {
                        ((Activity) AccountInfoAdapter.this.getContext()).runOnUiThread(progressDialog::dismiss);
                    }
                });
            } catch (Exception e) {
                // Dismissing here keeps the dialog from staying open when issuing the call throws.
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }

        /**
         * Works like requestForUnsub but with a SubscribeRequestBody; on a 200 reply it sets
         * sub_status to 1 and shows the subscribed label.
         */
        private void requestForSub(String suberId) {
            SubscribeRequestBody subscribeRequestBody = new SubscribeRequestBody();
            subscribeRequestBody.setSuberId(suberId)
                    .setId(ProfileUtil.getUserInformation(AccountInfoAdapter.this.getContext()).getUser().getId())
                    .setToken(ProfileUtil.getUserInformation(AccountInfoAdapter.this.getContext()).getAccess_token().getAccess_token());
            ProgressDialog progressDialog = new ProgressDialog(AccountInfoAdapter.this.getContext());
            progressDialog.show();
            try {
                SubscribeRequests.subscribe(new HashMap<>(), subscribeRequestBody, new ResultCallBack<HttpResponseBody>() {
                    @Override
                    public void success(HttpResponseBody body) {
                        ((Activity) AccountInfoAdapter.this.getContext()).runOnUiThread(() -> {
                            if (body != null && body.getStatus() == 200) {
                                // Stores exactly 1, although on bind any non-zero value reads as
                                // subscribed.
                                AccountInfoAdapter.this.getData().setSub_status(1);
                                subscribe.setText("已关注");
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody body) {
                        ((Activity) AccountInfoAdapter.this.getContext()).runOnUiThread(progressDialog::dismiss);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Groups row: a "more" link that opens the full group list, above a horizontal preview of the
     * account's groups.
     */
    class ItemGroupsViewHolder extends RecyclerViewAdapterViewHolder<Context> {
        private LinearLayout moreLayout;
        private RecyclerView recyclerView;

        public ItemGroupsViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            moreLayout = itemView.findViewById(R.id.moreLayout);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // The handler is set once and reads info at click time, so it works once info loads
            // later; a tap before then does nothing.
            moreLayout.setOnClickListener(view -> {
                if (AccountInfoAdapter.this.getData().getInfo() != null) {
                    Intent intent = new Intent(AccountInfoAdapter.this.getContext(), GroupListActivity.class);
                    // Sends the whole info object, plus its id under the key group_id; that id is
                    // the account's id, not a group's.
                    intent.putExtra("info", AccountInfoAdapter.this.getData().getInfo()).putExtra("group_id",
                            AccountInfoAdapter.this.getData().getInfo().getId());
                    // Started for result with ACTIVITY_GROUP_LIST, so the host activity can
                    // recognise this return by its request code.
                    ActivityUtil.startActivityForResult(AccountInfoAdapter.this.getContext(), ActivityCode.ACTIVITY_GROUP_LIST, intent);
                }
            });
            // The inner adapter starts with an empty list and is reused; each bind refills it
            // instead of creating a new adapter.
            recyclerView.setAdapter(new GroupAdapter(AccountInfoAdapter.this.getContext(), new ArrayList<>()));
            recyclerView.setLayoutManager(new LinearLayoutManager(AccountInfoAdapter.this.getContext(), RecyclerView.HORIZONTAL, false));
        }

        @Override
        public void onBindViewHolder(int position) {
            // After the base bind, clears the inner adapter's list and adds the account's current
            // groups, then signals a full refresh; getGroups never returns null, so an account
            // with no groups shows an empty strip.
            super.onBindViewHolder(position);
            ((GroupAdapter) recyclerView.getAdapter()).getData().clear();
            ((GroupAdapter) recyclerView.getAdapter()).getData().addAll(AccountInfoAdapter.this.getData().getGroups());
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Atoms row, built like the groups row but backed by an AtomAdapter.
     */
    class ItemAtomsViewHolder extends RecyclerViewAdapterViewHolder<Context> {
        private RecyclerView atomsView;

        public ItemAtomsViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            LinearLayout moreLayout = itemView.findViewById(R.id.moreLayout);
            atomsView = itemView.findViewById(R.id.atomsView);
            moreLayout.setOnClickListener(view -> {
                if (AccountInfoAdapter.this.getData().getInfo() != null) {
                    Intent intent = new Intent(AccountInfoAdapter.this.getContext(), AtomListActivity.class);
                    // Only the account id is sent to the atom list, as poster_id.
                    intent.putExtra("poster_id", AccountInfoAdapter.this.getData().getInfo().getId());
                    ActivityUtil.startActivityForResult(AccountInfoAdapter.this.getContext(), ActivityCode.ACTIVITY_ATOM_LIST,
                            intent);
                }
            });
            atomsView.setLayoutManager(new LinearLayoutManager(AccountInfoAdapter.this.getContext(), RecyclerView.HORIZONTAL,
                    false));
            atomsView.setAdapter(new AtomAdapter(AccountInfoAdapter.this.getContext(), new ArrayList<>()));
        }

        @Override
        public void onBindViewHolder(int position) {
            // Same refresh as the groups row; getAtoms never returns null, so an account with no
            // atoms yields an empty strip.
            super.onBindViewHolder(position);
            ((AtomAdapter) atomsView.getAdapter()).getData().clear();
            ((AtomAdapter) atomsView.getAdapter()).getData().addAll(AccountInfoAdapter.this.getData().getAtoms());
            atomsView.getAdapter().notifyDataSetChanged();
        }
    }
}
