/*
 * Lists an account's atoms as cards, each showing an initial, the atom name and a member count;
 * tapping a card opens that atom's detail screen. The account page's atoms row refills this
 * adapter's list on each bind and then calls notifyDataSetChanged, so the row count follows the
 * list size.
 */
package xyz.talvevo.wildebeest.app.accountinfo;

import android.app.Activity;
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
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.atom.AtomInformationActivity;
import xyz.talvevo.wildebeest.http.client.response.AccountInfo;

public class AtomAdapter extends AbstractRecyclerAdapter<List<AccountInfo.AtomItem>, RecyclerViewAdapterViewHolder> {
    public AtomAdapter(Context context, List<AccountInfo.AtomItem> atoms) {
        super(context, atoms);
    }

    @NonNull
    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemAtomViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_atom_0, parent, false));
    }


    @Override
    public int getItemCount() {
        return getData().size();
    }

    class ItemAtomViewHolder extends RecyclerViewAdapterViewHolder<Context> {
        private TextView atom_head, atom_name, members_count;

        public ItemAtomViewHolder(@NonNull View itemView) {
            super(itemView);
        }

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
            // The initial is the first character of atom_name, so each atom name must be
            // non-empty.
            atom_head.setText(AtomAdapter.this.getData().get(position).getAtom_name().substring(0, 1));
            atom_name.setText(AtomAdapter.this.getData().get(position).getAtom_name());
            // The member count is shown with a unit character appended, e.g. 12 members gives
            // "12人".
            members_count.setText(AtomAdapter.this.getData().get(position).getMembers() + "人");
            // The listener captures position at bind time and is replaced on every bind, so a
            // recycled card opens the atom it now shows.
            itemView.setOnClickListener((v) -> {
                Intent intent = new Intent(AtomAdapter.this.getContext(), AtomInformationActivity.class);
                intent.putExtra("atom_id", AtomAdapter.this.getData().get(position).getId())
                        .putExtra("group_id", AtomAdapter.this.getData().get(position).getGroup_id())
                        .putExtra("poster_id", ((Activity) AtomAdapter.this.getContext()).getIntent().getStringExtra("user_id"));
                // Uses a plain startActivity, unlike the group cards, so no result comes back to
                // the host.
                AtomAdapter.this.getContext().startActivity(intent);
            });
        }
    }
}
