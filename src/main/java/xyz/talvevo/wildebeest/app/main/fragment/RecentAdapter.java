/*
 * Shows ten placeholder recent items. The count is fixed and RecentData carries nothing. View type
 * 0 inflates item_recent_0, sets position-based padding and opens the atom information screen on
 * click. Any other type inflates the default layout and binds nothing beyond the base class.
 * Padding gives the first item a wider left edge and the last item a wider right edge.
 */
package xyz.talvevo.wildebeest.app.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.android.view.util.WindowUtil;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.atom.AtomInformationActivity;

public class RecentAdapter extends AbstractRecyclerAdapter<RecentData, RecyclerViewAdapterViewHolder> {
    public RecentAdapter(Context context, RecentData recentData) {
        super(context, recentData);
    }

    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // default comes first but still only catches types other than 0.
        switch (viewType) {
            default:
                return new DefaultItemViewHolder(LayoutInflater
                        .from(getContext())
                        .inflate(R.layout.item_recent_default, parent, false));
            case 0:
                return new ItemViewHolder0(LayoutInflater
                        .from(getContext())
                        .inflate(R.layout.item_recent_0, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at ten, whatever the data holds. setContainer's i < 9 check relies on this, so
        // position 9 is the last item.
        return 10;
    }

    /**
     * Adds nothing to the base holder.
     */
    class DefaultItemViewHolder extends RecyclerViewAdapterViewHolder {

        public DefaultItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(@NonNull View view) {
            super.setItemView(view);
        }

        @Override
        public void onBindViewHolder(int i) {
            super.onBindViewHolder(i);
        }
    }

    /**
     * The only holder that binds anything: padding by position, plus a click handler.
     */
    class ItemViewHolder0 extends RecyclerViewAdapterViewHolder {
        private LinearLayout container;

        public ItemViewHolder0(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(@NonNull View view) {
            super.setItemView(view);
            // Looked up once per inflated view, so onBindViewHolder can reuse it.
            container = view.findViewById(R.id.container);
        }

        @Override
        public void onBindViewHolder(int i) {
            super.onBindViewHolder(i);
            setContainer(i);
            // Opens AtomInformationActivity with request code ACTIVITY_ATOM_INFO, which identifies
            // its result.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), AtomInformationActivity.class);
                ActivityUtil.startActivityForResult(getContext(), ActivityCode.ACTIVITY_ATOM_INFO, intent);
            });

        }

        /**
         * Padding is left, top, right, bottom in dp, converted to pixels. i = 0 gives 8,4,4,8.
         * Positions 1 to 8 give 4,4,4,8. Position 9 (or higher) gives 4,4,8,8.
         */
        public void setContainer(int i) {
            if (i == 0) {
                container.setPadding(
                        WindowUtil.dip2px(getContext(), 8),
                        WindowUtil.dip2px(getContext(), 4),
                        WindowUtil.dip2px(getContext(), 4),
                        WindowUtil.dip2px(getContext(), 8));
            } else if (i < 9) {
                container.setPadding(
                        WindowUtil.dip2px(getContext(), 4),
                        WindowUtil.dip2px(getContext(), 4),
                        WindowUtil.dip2px(getContext(), 4),
                        WindowUtil.dip2px(getContext(), 8));
            } else {
                container.setPadding(
                        WindowUtil.dip2px(getContext(), 4),
                        WindowUtil.dip2px(getContext(), 4),
                        WindowUtil.dip2px(getContext(), 8),
                        WindowUtil.dip2px(getContext(), 8));
            }
        }
    }
}
