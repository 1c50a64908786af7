/*
 * Shows the saved locations held in a shared LocationsData as RecyclerView rows, and reacts to
 * taps on them. When the list has entries, every row uses ItemViewHolder0, which shows country and
 * city, the address and the formatted creation time. When the list is empty, a single placeholder
 * row is bound from a separate layout. getItemCount and getItemViewType both depend only on
 * whether the list is empty, so an empty list always gives one row of type -1, which
 * onCreateViewHolder turns into a DefaultItemViewHolder.
 */
package xyz.talvevo.wildebeest.app.locationlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.baidumap.util.Location;

public class LocationAdapter extends AbstractRecyclerAdapter<LocationsData, RecyclerViewAdapterViewHolder> {
    /**
     * One Joda formatter serves every row; Joda formatters are immutable, so sharing it across
     * binds is fine.
     */
    private final DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    public LocationAdapter(Context context, LocationsData locationsData) {
        super(context, locationsData);
    }

    @NonNull
    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 comes from getItemViewType only when the list has entries; any other value, here
        // -1, gets the placeholder layout.
        if (viewType == 0) {
            return new ItemViewHolder0(
                    LayoutInflater.from(getContext())
                            .inflate(R.layout.item_location_0, parent, false));
        } else {
            return new DefaultItemViewHolder(
                    LayoutInflater.from(getContext())
                            .inflate(R.layout.item_location_default, parent, false));
        }
    }

    // An empty list still shows one placeholder item
    @Override
    public int getItemCount() {
        return getData().getLocations().size() > 0 ? getData().getLocations().size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not the position: with three locations, positions 0
        // to 2 are all type 0, and with none, the single position 0 is type -1.
        return getData().getLocations().size() > 0 ? 0 : -1;
    }

    class ItemViewHolder0 extends RecyclerViewAdapterViewHolder {
        /**
         * These are filled in setItemView and read in onBindViewHolder, so setItemView must run
         * before any bind.
         */
        private TextView location, address, createAt;

        public ItemViewHolder0(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(@NonNull View itemView) {
            super.setItemView(itemView);
            location = itemView.findViewById(R.id.location);
            address = itemView.findViewById(R.id.address);
            createAt = itemView.findViewById(R.id.createAt);
        }

        @Override
        public void onBindViewHolder(final int position) {
            super.onBindViewHolder(position);

            // Country and city are joined with one space; a null value is printed as the text
            // "null".
            location.setText(getData().getLocations().get(position).getCountry() + " " + getData().getLocations().get(position).getCity());
            address.setText(getData().getLocations().get(position).getAddress());

            try {
                // If formatting throws, the error is only logged and the label is not set for this
                // bind.
                createAt.setText("添加于 " + dateTimeFormatter.print(getData().getLocations().get(position).getCreateAt()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When opened for picking, return the tapped location to the caller
            itemView.setOnClickListener(v -> {
                // This cast assumes the adapter was built with an Activity context; the position
                // used below is the one captured at bind time.
                Intent intent = ((Activity) getContext()).getIntent();
                if (null != intent && intent.getIntExtra("flag", 0) == 1) {
                    // A fresh Intent carries the result back; the launching intent is only read
                    // for its flag.
                    intent = new Intent();
                    intent.putExtra("location", getData().getLocations().get(position));
                    ((Activity) getContext()).setResult(Activity.RESULT_OK, intent);
                    ((Activity) getContext()).finish();
                }
            });

            // Returning false leaves the long press unconsumed, so it reaches other handlers.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        }
    }


    /**
     * Placeholder row with no data of its own; it only inflates the default layout.
     */
    class DefaultItemViewHolder extends RecyclerViewAdapterViewHolder {

        public DefaultItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(@NonNull View itemView) {
            super.setItemView(itemView);
        }

        @Override
        public void onBindViewHolder(final int position) {
            super.onBindViewHolder(position);
        }
    }

}
