/*
 * Renders history records in a RecyclerView, falling back to a single placeholder row when there
 * are none. getItemCount and getItemViewType both switch on whether the record list is empty, and
 * onCreateViewHolder picks the row or placeholder layout from that type. Record rows show the
 * first character of the atom name, the name itself and the view time, and a click opens the
 * atom's detail screen.
 */
package xyz.talvevo.wildebeest.app.history;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.atom.AtomInformationActivity;

public class HistoryAdapter extends AbstractRecyclerAdapter<HistoryData, RecyclerViewAdapterViewHolder> {

    /**
     * Joda formatters are immutable, so one instance serves every bound row.
     */
    private final DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    public HistoryAdapter(Context context, HistoryData data) {
        super(context, data);
    }

    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets a record row, and any other type, here -1, gets the placeholder layout.
        return viewType != 0 ? new DefaultItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_history_default, parent, false)) : new ItemViewHolder0(LayoutInflater.from(getContext()).inflate(R.layout.item_history_0, parent, false));
    }

    // with no records a single placeholder item is shown
    @Override
    public int getItemCount() {
        return getData().getRecords().size() > 0 ? getData().getRecords().size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so rows and placeholder never mix: with 3 records
        // positions 0 to 2 are type 0, and with none the single position is -1.
        return getData().getRecords().size() > 0 ? 0 : -1;
    }

    /**
     * Placeholder holder, which only delegates to the superclass and binds no record data.
     */
    class DefaultItemViewHolder extends RecyclerViewAdapterViewHolder<Context> {

        public DefaultItemViewHolder(View view) {
            super(view);
        }

        @Override
        public void setItemView(View view) {
            super.setItemView(view);
        }


        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
        }
    }

    class ItemViewHolder0 extends RecyclerViewAdapterViewHolder<Context> {

        private TextView head;

        private TextView atomName;

        private TextView postBy;

        private ImageButton contextual;

        public ItemViewHolder0(View view) {
            super(view);
        }

        @Override
        public void setItemView(View view) {
            super.setItemView(view);
            head = view.findViewById(R.id.head);
            atomName = view.findViewById(R.id.atomName);
            postBy = view.findViewById(R.id.postBy);
            contextual = view.findViewById(R.id.contextual);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // Takes the first character of the name, so "Lion" gives "L".
            head.setText(getData().getRecords().get(position).getAtom_name().substring(0, 1));
            atomName.setText(getData().getRecords().get(position).getAtom_name());
            postBy.setText("在" + dateTimeFormatter.print(getData().getRecords().get(position).getCreate_time()) + "查看");
            // The position is captured at bind time, and the extras carry the record's atom, group
            // and poster ids to the detail activity.
            itemView.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), AtomInformationActivity.class);
                intent.putExtra("atom_id", getData().getRecords().get(position).getAtom_id()).putExtra("group_id", getData().getRecords().get(position).getGroup_id()).putExtra("poster_id", getData().getRecords().get(position).getPoster_id());
                // ACTIVITY_ATOM_INFORMATION is the request code for opening the atom details.
                ActivityUtil.startActivityForResult(getContext(), ActivityCode.ACTIVITY_ATOM_INFORMATION, intent);
            });
            // The row's contextual button is always hidden in history.
            contextual.setVisibility(View.GONE);
        }
    }
}
