/*
 * Fills a fixed four-row library menu in which each row shows an icon and a name taken from the
 * LibraryData item at the same index, and tapping a row opens the activity chosen by its position.
 * The adapter picks a row type per position, inflates one of two layouts for that type, and hands
 * binding to inner view holders that read the outer adapter's context and data. The second holder
 * type hosts a horizontal nested list backed by its own lazily built RecentData and RecentAdapter.
 */
package xyz.talvevo.wildebeest.app.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.history.HistoryActivity;
import xyz.talvevo.wildebeest.app.mypost.MyPostsActivity;
import xyz.talvevo.wildebeest.app.resumes.ResumesActivity;
import xyz.talvevo.wildebeest.app.wishlist.WishListActivity;

public class LibraryAdapter extends AbstractRecyclerAdapter<LibraryData, RecyclerViewAdapterViewHolder> {

    public LibraryAdapter(Context context,
                          LibraryData data) {
        super(context, data);
    }

    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ITEM_1 inflates the icon-and-name row layout, and ITEM_0 inflates the layout that holds
        // the nested recent list.
        switch (viewType) {
            case ViewType.ITEM_1:
                return new ItemViewHolder1(LayoutInflater.from(getContext()).inflate(R.layout.item_library_1, parent, false));
            case ViewType.ITEM_0:
                return new ItemViewHolder0(LayoutInflater.from(getContext()).inflate(R.layout.item_library_recent, parent, false));
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at four whatever LibraryData holds, so setItem at positions 0 to
        // 3 expects at least four items in the list.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 through 3 all map to ITEM_1, so each of the four counted rows gets the
        // icon-and-name holder; any other position maps to NONE.
        if (position == 0) {
            return ViewType.ITEM_1;
        }
        else {
            if (position >= 1 && position <= 3) {
                return ViewType.ITEM_1;
            }
            else {
                return ViewType.NONE;
            }
        }
    }

    /**
     * Plain int view-type constants; they must stay distinct because onCreateViewHolder switches
     * on them.
     */
    class ViewType {
        static final int NONE = -1;
        static final int ITEM_0 = 0;
        static final int ITEM_1 = 1;
    }

    class ItemViewHolder0 extends RecyclerViewAdapterViewHolder<Context> {
        private RecyclerView recentView;
        private RecentAdapter adapter;
        private RecentData data;

        public ItemViewHolder0(View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            // The nested list is wired as soon as the view is attached, so the inflated layout
            // must contain recentView before setRecentView runs.
            this.recentView = itemView.findViewById(R.id.recentView);
            setRecentView();
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // Depends on setRecentView having attached the adapter; rebinding only refreshes the
            // nested list, whose contents come from this holder's RecentData and not from the
            // bound position.
            this.recentView.getAdapter().notifyDataSetChanged();
        }

        public void setRecentView() {
            this.recentView.setLayoutManager(new LinearLayoutManager(LibraryAdapter.this.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            this.recentView.setAdapter(getRecentAdapter());
        }

        public RecentData getRecentData() {
            if (this.data == null) {
                this.data = new RecentData();
            }
            return this.data;
        }

        /**
         * Built once per holder and then reused, so rebinding refreshes the same adapter and
         * RecentData instead of creating new ones.
         */
        public RecentAdapter getRecentAdapter() {
            if (this.adapter == null) {
                this.adapter = new RecentAdapter(LibraryAdapter.this.getContext(), getRecentData());
            }
            return this.adapter;
        }
    }

    class ItemViewHolder1 extends RecyclerViewAdapterViewHolder<Context> {
        private ImageView item_label;
        private TextView item_name;

        public ItemViewHolder1(View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            this.item_label = itemView.findViewById(R.id.item_label);
            this.item_name = itemView.findViewById(R.id.item_name);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            setItem(position);
        }

        public void setItem(int position) {
            try {
                // The item id is used as a drawable resource id. A missing item, for example a
                // three-entry list bound at position 3, throws into the catch, which logs it and
                // leaves whatever icon and text the view already had, while the click listener
                // below is still attached.
                this.item_label.setImageResource(LibraryAdapter.this.getData().getItems().get(position).getId());
                this.item_name.setText(LibraryAdapter.this.getData().getItems().get(position).getName());
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // The lambda captures the bound position, so rebinding a recycled view replaces its
            // listener with one for the new position: 0 opens HistoryActivity, 1 MyPostsActivity,
            // 2 WishListActivity and 3 ResumesActivity.
            this.itemView.setOnClickListener(view -> {
                Intent intent = new Intent();
                switch (position) {
                    case 0:
                        intent.setClass(LibraryAdapter.this.getContext(), HistoryActivity.class);
                        break;
                    case 1:
                        intent.setClass(LibraryAdapter.this.getContext(), MyPostsActivity.class);
                        break;
                    case 2:
                        intent.setClass(LibraryAdapter.this.getContext(), WishListActivity.class);
                        break;
                    case 3:
                        intent.setClass(LibraryAdapter.this.getContext(), ResumesActivity.class);
                        break;
                }
                ActivityUtil.startActivity(LibraryAdapter.this.getContext(), intent);
            });
        }
    }
}
