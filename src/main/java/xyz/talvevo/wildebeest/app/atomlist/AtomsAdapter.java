/*
 * Recycler adapter that renders each AtomItem as a row with an initial, a name and a member count,
 * and opens AtomInformationActivity for the tapped atom. The row count comes straight from the
 * list passed in, so the owning screen can clear and refill that list and then call
 * notifyDataSetChanged. The poster_id extra is copied from the hosting activity's own intent, so
 * the context must be an Activity.
 */
package xyz.talvevo.wildebeest.app.atomlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.atom.AtomInformationActivity;
import xyz.talvevo.wildebeest.http.client.response.AccountInfo;

public class AtomsAdapter extends AbstractRecyclerAdapter<List<AccountInfo.AtomItem>, RecyclerViewAdapterViewHolder> {

    public AtomsAdapter(Context context, List<AccountInfo.AtomItem> data) {
        super(context, data);
    }

    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_atom_1, parent, false));
    }

    @Override
    public int getItemCount() {
        // Reads the size of the list given to the constructor each time, so changes made in place
        // to that list show after a notify.
        return getData().size();
    }

    class ItemViewHolder extends RecyclerViewAdapterViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        private TextView atom_head;
        private TextView atom_name;
        private TextView members_count;

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);

            atom_head = itemView.findViewById(R.id.atom_head);
            atom_name = itemView.findViewById(R.id.atom_name);
            members_count = itemView.findViewById(R.id.members_count);

        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);

            // The initial is the first char of the name; for example, "Hiking" gives "H". A null
            // or empty name gives empty text, which also keeps substring off an empty string.
            atom_head.setText(TextUtils.isEmpty(getData().get(position).getAtomName()) ? "" : getData().get(position).getAtomName().substring(0, 1));
            atom_name.setText(getData().get(position).getAtomName());
            // Appends 人 to the member count; for example, 12 shows as 12人.
            members_count.setText(getData().get(position).getMembers() + "人");

            itemView.setOnClickListener((v)->{
                Intent intent = new Intent(getContext(), AtomInformationActivity.class);
                // Passes the tapped atom's id, and copies poster_id from the hosting activity's
                // intent so the next screen keeps the same poster.
                intent.putExtra("atom_id", getData().get(position).getId()).putExtra("poster_id", ((Activity)getContext()).getIntent().getStringExtra("poster_id"));
                getContext().startActivity(intent);
            });

        }
    }

}
