/*
 * Supplies the rows of the horizontal contacts strip nested in the atom information card, one row
 * per element of the list it was built with. The list is owned and refilled by the parent contacts
 * holder, which calls notifyDataSetChanged after each refill.
 */
package xyz.talvevo.wildebeest.app.atom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.request.Contact;

public class ContactAdapter extends AbstractRecyclerAdapter<List<Contact>, RecyclerViewAdapterViewHolder> {
    public ContactAdapter(Context context, List<Contact> data) {
        super(context, data);
    }

    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemContactViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.item_contact_0,parent,false));
    }

    @Override
    public int getItemCount() {
        // The size is read from the list on each call, so refilling it and notifying changes the
        // row count.
        return this.getData().size();
    }

    class ItemContactViewHolder extends RecyclerViewAdapterViewHolder {

        public ItemContactViewHolder(View itemView) {
            super(itemView);
        }

        private ImageView contactImage;
        private TextView contactType;

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            this.contactImage = itemView.findViewById(R.id.contactImage);
            this.contactType = itemView.findViewById(R.id.contactType);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // Every row receives the same fixed icon and label; the bound position does not change
            // what is shown.
            contactImage.setBackgroundResource(R.drawable.ic_facebook_light_72);
            contactType.setText("Facebook");
        }
    }
}
