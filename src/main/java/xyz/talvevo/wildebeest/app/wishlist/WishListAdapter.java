/*
 * Binds WishesData to a RecyclerView. With one or more wishes, every row is type 0, and
 * ItemViewHolder0 shows an initial, the atom name and the username. With no wishes, the adapter
 * reports a single row of type -1, which gets the default layout as a placeholder. Tapping a wish
 * row opens AtomInformationActivity for a result.
 */
package xyz.talvevo.wildebeest.app.wishlist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.atom.AtomInformationActivity;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class WishListAdapter extends AbstractRecyclerAdapter<WishesData, RecyclerViewAdapterViewHolder> {

    public WishListAdapter(Context context, WishesData data) {
        super(context, data);
    }

    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 gets the placeholder layout; only -1 is produced by
        // getItemViewType.
        if (viewType != 0) {
            return new DefaultItemViewHolder(
                    LayoutInflater.from(getContext())
                            .inflate(R.layout.item_wish_list_default, parent, false)
            );
        } else {
            return new ItemViewHolder0(
                    LayoutInflater.from(getContext())
                            .inflate(R.layout.item_wish_list_0, parent, false)
            );
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the placeholder shows: 0 wishes gives 1 row, and
        // 3 wishes gives 3.
        return (getData().getWishes().size() > 0) ? getData().getWishes().size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on the position, so all rows
        // share one type at any moment.
        return (getData().getWishes().size() > 0) ? 0 : -1;
    }

    /**
     * Binds nothing beyond the base class, so the placeholder layout is shown exactly as inflated.
     */
    class DefaultItemViewHolder extends RecyclerViewAdapterViewHolder<Context> {

        public DefaultItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
        }
    }

    class ItemViewHolder0 extends RecyclerViewAdapterViewHolder<Context> {

        private TextView head;
        private TextView name;
        private TextView posterName;

        public ItemViewHolder0(View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);

            // The views are looked up once per holder and reused on every bind.
            head = itemView.findViewById(R.id.head);
            name = itemView.findViewById(R.id.name);
            posterName = itemView.findViewById(R.id.posterName);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);

            // The listener captures the bound position and reads the wish at click time.
            itemView.setOnClickListener(view -> {

                Intent intent = new Intent(WishListAdapter.this.getContext(), AtomInformationActivity.class);

                // poster_id is the signed-in user's id, not the wish's poster.
                intent.putExtra("atom_id", WishListAdapter.this.getData().getWishes().get(position).getAtomId())
                        .putExtra("group_id", WishListAdapter.this.getData().getWishes().get(position).getGroup_id())
                        .putExtra("poster_id", ProfileUtil.getUserInformation(WishListAdapter.this.getContext()).getUser().getId());


                // Request code ACTIVITY_ATOM_INFO identifies this launch when its result comes back.
                ActivityUtil.startActivityForResult(WishListAdapter.this.getContext(), ActivityCode.ACTIVITY_ATOM_INFO, intent);

            });


            // A null or empty name clears head and name. For example, a name "Apple" gives head
            // "A".
            if (TextUtils.isEmpty(WishListAdapter.this.getData().getWishes().get(position).getAtomName()) == false) {
                head.setText(WishListAdapter.this.getData().getWishes().get(position).getAtomName().substring(0, 1));
                name.setText(WishListAdapter.this.getData().getWishes().get(position).getAtomName());
            } else {
                head.setText("");
                name.setText("");
            }

            // The username is set whether or not the atom name is empty.
            posterName.setText(WishListAdapter.this.getData().getWishes().get(position).getUsername());

        }
    }
}
