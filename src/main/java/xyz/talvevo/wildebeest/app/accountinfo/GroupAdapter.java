/*
 * Lists an account's groups as cards showing an initial and the group name; tapping a card opens
 * that group's info screen for result. The account page's groups row refills this adapter's list
 * and notifies it on each bind, so the row count follows the list size.
 */
package xyz.talvevo.wildebeest.app.accountinfo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.groupinfo.GroupInfoActivity;
import xyz.talvevo.wildebeest.http.client.response.AccountInfo;

public class GroupAdapter extends AbstractRecyclerAdapter<List<AccountInfo.GroupItem>, RecyclerViewAdapterViewHolder> {

    public GroupAdapter(Context context, List<AccountInfo.GroupItem> groups) {
        super(context, groups);
    }

    @NonNull
    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemGroupViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_group_0, parent, false));
    }


    @Override
    public int getItemCount() {
        return getData().size();
    }

    /**
     * Uses the raw holder type, while the other holders in this package pass Context as the type
     * argument.
     */
    class ItemGroupViewHolder extends RecyclerViewAdapterViewHolder {
        private TextView group_head;
        private TextView group_name;

        public ItemGroupViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            group_head = itemView.findViewById(R.id.group_head);
            group_name = itemView.findViewById(R.id.group_name);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // The position is captured at bind time and the listener is replaced on each bind, so
            // a recycled card opens the group it now shows.
            itemView.setOnClickListener((v) -> {
                Intent intent = new Intent(GroupAdapter.this.getContext(), GroupInfoActivity.class);
                intent.putExtra("group_id", GroupAdapter.this.getData().get(position).getId());
                // Started for result with ACTIVITY_GROUP_INFO through ActivityUtil, with the group
                // id as the only extra.
                ActivityUtil.startActivityForResult(GroupAdapter.this.getContext(), ActivityCode.ACTIVITY_GROUP_INFO, intent);
            });
            // The initial is the first character of group_name, so each group name must be
            // non-empty.
            group_head.setText(GroupAdapter.this.getData().get(position).getGroup_name().substring(0, 1));
            group_name.setText(GroupAdapter.this.getData().get(position).getGroup_name());
        }
    }
}
