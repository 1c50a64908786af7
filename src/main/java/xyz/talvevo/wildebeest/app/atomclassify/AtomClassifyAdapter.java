/*
 * Recycler adapter that shows each AtomClassify in the shared AtomClassifyData as a row with its
 * name and description, and hands the tapped one back to the calling screen. The row count is read
 * from the live list on every call, so when the screen's view holder clears and refills that list
 * and calls notifyDataSetChanged, the new rows appear. Every row uses one layout and one holder
 * type.
 */
package xyz.talvevo.wildebeest.app.atomclassify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.wildebeest.app.R;

public class AtomClassifyAdapter extends AbstractRecyclerAdapter<AtomClassifyData, RecyclerViewAdapterViewHolder> {

    public AtomClassifyAdapter(Context context, AtomClassifyData data) {
        super(context, data);
    }

    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same layout and the same holder type.
        return new ItemClassifyViewHolder0(LayoutInflater.from(getContext()).inflate(R.layout.item_atom_classify_0, parent, false));
    }

    @Override
    public int getItemCount() {
        // getClassifies creates an empty list when none is set, so missing data gives zero rows
        // instead of a null error.
        return getData().getClassifies().size();
    }

    class ItemClassifyViewHolder0 extends RecyclerViewAdapterViewHolder {

        public ItemClassifyViewHolder0(View itemView) {
            super(itemView);
        }

        /**
         * 分组类别名
         */
        private TextView classifyType;

        /**
         * 描述
         */
        private TextView desc;

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);

            // onBindViewHolder writes into these two fields, so they must be set from the row
            // layout before any bind.
            this.classifyType = itemView.findViewById(R.id.classifyType);
            this.desc = itemView.findViewById(R.id.desc);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);

            // Each bind reads the item at this position from the shared list again, so rows show
            // whatever the list holds at bind time.
            classifyType.setText(getData().getClassifies().get(position).getName());
            desc.setText(getData().getClassifies().get(position).getDesc());

            itemView.setOnClickListener((v)->{
                //点击选择
                Intent intent = new Intent();
                // The chosen item goes back under the key "classify" with RESULT_OK, then this
                // screen closes. The casts need the context to be an Activity.
                intent.putExtra("classify", getData().getClassifies().get(position));
                ((Activity) getContext()).setResult(Activity.RESULT_OK, intent);
                ((Activity) getContext()).finish();
            });

        }
    }

}
