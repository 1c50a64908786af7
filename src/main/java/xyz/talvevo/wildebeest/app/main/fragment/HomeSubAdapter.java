/*
 * Recycler adapter for one home sub page's list of items. Each item is shown as a row with the
 * name's first character, the title, a shortened poster name, the post date, the commission and a
 * date range. When the list is empty the adapter reports one row of a placeholder type, so a
 * default layout appears instead. The page field is not used for display: the owning sub page
 * reads and advances it to track which page to request next. Tapping a row opens the item's detail
 * activity.
 */
package xyz.talvevo.wildebeest.app.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.atom.AtomInformationActivity;
import xyz.talvevo.wildebeest.http.client.response.HomeItem;

/**
 * 布局适配器
 */
public class HomeSubAdapter extends AbstractRecyclerAdapter<List<HomeItem>, RecyclerViewAdapterViewHolder> {
    /**
     * Formats the commission as currency, using the China locale's symbol and grouping.
     */
    private final NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
    /**
     * Used for the post, start and end dates, printed as year-month-day.
     */
    private final DateTimeFormatter yyyymmddFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
    /**
     * Next page number to request. The sub page sets it to 0 on refresh and increments it after
     * each non-empty page.
     */
    private int page;

    public HomeSubAdapter(Context context, List<HomeItem> data) {
        super(context, data);
    }

    public int getPage() {
        return page;
    }

    public HomeSubAdapter setPage(int page) {
        this.page = page;
        return this;
    }

    @NonNull
    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is a real item row. Any other type, which here is the -1 used for an empty list,
        // gets the placeholder layout.
        switch (viewType) {
            case 0:
                return new ItemViewHolder0(LayoutInflater.from(getContext()).inflate(R.layout.item_home_sub_0, parent, false));
            default:
                return new DefaultItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_home_sub_default, parent, false));

        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the placeholder row is still drawn; with data, the count
        // matches the list size.
        if (getData().size() > 0)
            return getData().size();
        else return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position shares one type: 0 while data exists, -1 otherwise.
        if (getData().size() > 0)
            return 0;
        else
            return -1;
    }

    /**
     * Placeholder row with no bound data; it only inflates the default layout.
     */
    class DefaultItemViewHolder extends RecyclerViewAdapterViewHolder {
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

    class ItemViewHolder0 extends RecyclerViewAdapterViewHolder {
        private TextView head;
        private TextView title;
        private TextView posterName;
        private TextView postTime;
        private TextView commission;
        private TextView timeDuration;

        public ItemViewHolder0(View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            head = itemView.findViewById(R.id.head);
            title = itemView.findViewById(R.id.title);
            posterName = itemView.findViewById(R.id.posterName);
            postTime = itemView.findViewById(R.id.postTime);
            commission = itemView.findViewById(R.id.commission);
            timeDuration = itemView.findViewById(R.id.timeDuration);
        }

        @Override
        public void onBindViewHolder(final int position) {
            super.onBindViewHolder(position);

            // Shows the first character of the name, or nothing when the name is null or empty.
            head.setText(TextUtils.isEmpty(getData().get(position).getAtom_name()) ? "" : getData().get(position).getAtom_name().substring(0, 1));
            title.setText(getData().get(position).getAtom_name());
            // Names of fewer than four characters are shown in full; longer ones keep the first
            // three characters and add "**", so abcdef becomes abc**. The text is set only when
            // the name is not empty.
            if (!TextUtils.isEmpty(getData().get(position).getUsername()))
                posterName.setText(getData().get(position).getUsername().length() < 4 ? getData().get(position).getUsername() : getData().get(position).getUsername().substring(0, 3) + "**");
            postTime.setText("发布于 " + yyyymmddFormatter.print(getData().get(position).getCreate_time()));
            commission.setText(numberFormat.format(getData().get(position).getCommission()));
            timeDuration.setText(yyyymmddFormatter.print(getData().get(position).getStart_time()) + " ~ " + yyyymmddFormatter.print(getData().get(position).getEnd_time()));

            // The listener captures the position bound here and reads the item at that index when
            // tapped. It passes that item's id, group id and poster id to the detail activity.
            itemView.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), AtomInformationActivity.class);
                intent.putExtra("atom_id", getData().get(position).getId());
                intent.putExtra("group_id", getData().get(position).getGroup_id());
                intent.putExtra("poster_id", getData().get(position).getPoster_id());
                getContext().startActivity(intent);
            });
        }
    }
}
