/*
 * Feeds the loaded groups into a RecyclerView. An empty list shows a single placeholder row.
 * Otherwise each group gets a row with its name's first character, name, description and creation
 * time. Tapping a row depends on the hosting activity's "flag" extra: with 0 it opens the group's
 * details for a result, and with 1 it returns that group to the caller and closes the screen. All
 * rows read the GroupListData passed in, so the screen changes that object and then notifies the
 * adapter.
 */
package xyz.talvevo.wildebeest.app.grouplist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.groupinfo.GroupInfoActivity;
import xyz.talvevo.wildebeest.http.client.response.AtomGroup;

public class GroupListAdapter extends AbstractRecyclerAdapter<GroupListData, RecyclerViewAdapterViewHolder> {

    private final DateTimeFormatter dateTimeFormatter;

    public GroupListAdapter(Context context, GroupListData data) {
        super(context, data);
        // One formatter is reused for every row and prints creation times as year-month-day and
        // 24-hour time with seconds.
        this.dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets the placeholder layout; getItemViewType gives -1 when the
        // list is empty.
        if (viewType != 1) {
            return new ItemDefaultViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_default_group_list, parent, false));
        }
        return new ItemViewHolder1(LayoutInflater.from(getContext()).inflate(R.layout.item_group_list_1, parent, false));
    }

    @Override
    public int getItemCount() {
        // An empty list still counts as one item so the placeholder row can be shown: 3 groups
        // give 3 rows, and 0 groups give 1 row.
        if (getData().getGroupList().size() > 0) {
            return getData().getGroupList().size();
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position shares one type, and that type depends only on whether any group is
        // loaded, so it matches the count given by getItemCount.
        if (getData().getGroupList().size() > 0) {
            return 1;
        }
        return -1;
    }

    class ItemViewHolder1 extends RecyclerViewAdapterViewHolder<Context> {

        private TextView           groupFace;
        private TextView           groupName;
        private TextView           groupDesc;
        private TextView           createAt;

        public ItemViewHolder1(View view) {
            super(view);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            this.groupFace = itemView.findViewById(R.id.groupFace);
            this.groupName = itemView.findViewById(R.id.groupName);
            this.groupDesc = itemView.findViewById(R.id.groupDesc);
            this.createAt = itemView.findViewById(R.id.createAt);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            setItemView(position);
        }

        private void setItemView(final int position) {
            // The listener captures this position, and it is replaced on every bind so a recycled
            // view never acts on an older row.
            this.itemView.setOnClickListener(view -> {
                Intent intent = new Intent();
                // A missing "flag" extra counts as 0. Any value other than 0 or 1 makes the tap do
                // nothing.
                if (((Activity) getContext()).getIntent().getIntExtra("flag", 0) == 0) {
                    intent.setClass(getContext(), GroupInfoActivity.class);
                    intent.putExtra("group_id",getData().getGroupList().get(position).getId());
                    ActivityUtil.startActivityForResult(getContext(), ActivityCode.ACTIVITY_GROUP_INFO, intent);
                } else if (((Activity) getContext()).getIntent().getIntExtra("flag", 0) == 1){
                    // In picking mode the whole AtomGroup is put in the result under "group" with
                    // RESULT_OK, so AtomGroup must be a type that an Intent extra can hold.
                    intent.putExtra("group", getData().getGroupList().get(position));
                    ((Activity) getContext()).setResult(Activity.RESULT_OK, intent);
                    ((Activity) getContext()).finish();
                }
            });
            // Each setter returns this holder, which lets all four fields be filled in one chained
            // statement.
            setGroupFace(position).setGroupName(position).setGroupDesc(position).setCreateAt(position);
        }

        public ItemViewHolder1 setGroupFace(final int position) {
            // A null or empty name shows a blank initial, which keeps substring from failing on an
            // empty name.
            this.groupFace.setText(TextUtils.isEmpty(getData().getGroupList().get(position).getGroup_name()) ? "" : getData().getGroupList().get(position).getGroup_name().substring(0, 1));
            return this;
        }

        private ItemViewHolder1 setGroupName(final int position) {
            this.groupName.setText(getData().getGroupList().get(position).getGroup_name());
            return this;
        }

        private ItemViewHolder1 setGroupDesc(final int position) {
            this.groupDesc.setText(getData().getGroupList().get(position).getDesc());
            return this;
        }

        private ItemViewHolder1 setCreateAt(final int position) {
            // Any exception while formatting is only printed. The recycled view then keeps
            // whatever time text it showed before.
            try {
                this.createAt.setText("发布于 " + dateTimeFormatter.print(getData().getGroupList().get(position).getCreateAt()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }
    }

    /**
     * Placeholder row for an empty list; it binds no data.
     */
    class ItemDefaultViewHolder extends RecyclerViewAdapterViewHolder<Context> {

        public ItemDefaultViewHolder(View view) {
            super(view);
        }
    }
}
