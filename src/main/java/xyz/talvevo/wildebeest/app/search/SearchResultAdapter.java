/*
 * Binds the search results held in a SearchResultData to RecyclerView rows and opens an atom
 * detail screen when a result row is tapped. While the item list is empty, the adapter reports one
 * row of view type -1, which onCreateViewHolder inflates as the default placeholder layout.
 * Otherwise every row is type 0 and uses ItemSearchResuleViewHolder. The list is read from the
 * data object on every call, so code that changes its items must call notifyDataSetChanged to
 * refresh the rows.
 */
package xyz.talvevo.wildebeest.app.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.atom.AtomInformationActivity;
import xyz.talvevo.wildebeest.http.client.response.HomeItem;

public class SearchResultAdapter extends AbstractRecyclerAdapter<SearchResultData, RecyclerViewAdapterViewHolder> {

    /**
     * One formatter is shared by all rows and formats the commission as currency using
     * Locale.CHINA conventions.
     */
    private final NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);

    public SearchResultAdapter(Context context, SearchResultData data) {
        super(context, data);
    }


    /**
     * Holder for the placeholder row shown when there are no results; it binds nothing of its own.
     */
    class DefaultViewHolder extends RecyclerViewAdapterViewHolder<Context> {

        public DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for one result row, showing a one-letter badge, the atom name, a shortened poster
     * name and the commission.
     */
    class ItemSearchResuleViewHolder extends RecyclerViewAdapterViewHolder<Context> {

        private TextView head;
        private TextView atomName;
        private TextView posterName;
        private TextView commission;

        public ItemSearchResuleViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks the row's views up once, when the item view is set, so binding only has to fill
         * them.
         */
        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            head = itemView.findViewById(R.id.head);
            atomName = itemView.findViewById(R.id.atomName);
            posterName = itemView.findViewById(R.id.posterName);
            commission = itemView.findViewById(R.id.commission);
        }

        @Override
        public void onBindViewHolder(final int position) {
            super.onBindViewHolder(position);
            // Shows the first character of the atom name as a badge, or nothing when the name is
            // null or empty; that check also keeps substring from failing on an empty name.
            head.setText(TextUtils.isEmpty(getData().getItems().get(position).getAtom_name()) ? "" : getData().getItems().get(position).getAtom_name().substring(0, 1));
            atomName.setText(getData().getItems().get(position).getAtom_name());
            if (!TextUtils.isEmpty(getData().getItems().get(position).getUsername())) {
                // Names shorter than four characters are shown whole; longer ones are cut to four
                // characters plus "**", so "abc" stays "abc" while "abcd" and "abcdefg" both
                // become "abcd**".
                posterName.setText(getData().getItems().get(position).getUsername().length() < 4 ? getData().getItems().get(position).getUsername() : getData().getItems().get(position).getUsername().substring(0, 4) + "**");
            } else {
                // Cleared explicitly because a recycled view may still show the previous row's
                // name.
                posterName.setText("");
            }
            commission.setText(numberFormat.format(getData().getItems().get(position).getCommission()));

            // Position is captured at bind time; the click opens AtomInformationActivity with
            // request code ACTIVITY_ATOM_INFO.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), AtomInformationActivity.class);
                intent
                        .putExtra("atom_id", getData().getItems().get(position).getId())
                        .putExtra("poster_id", getData().getItems().get(position).getPoster_id())
                        .putExtra("group_id", getData().getItems().get(position).getGroup_id())
                ;
                ActivityUtil.startActivityForResult(getContext(), ActivityCode.ACTIVITY_ATOM_INFO, intent);
            });
        }
    }

    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 only when results exist; any other type, which is -1 for the
        // empty state, gets the placeholder layout.
        switch (viewType) {
            case 0:
                return new ItemSearchResuleViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_search_result_0, parent, false));
            default:
                return new DefaultViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_search_result_default, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder is visible: 0 items gives 1 row, 20
        // items give 20 rows.
        return getData().getItems().size() > 0 ? getData().getItems().size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (getData().getItems().size() > 0) {
            return 0;
        }
        return -1;
    }
}
