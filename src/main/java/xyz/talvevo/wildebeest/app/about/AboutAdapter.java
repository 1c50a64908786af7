/*
 * Turns the about titles into list rows. Every position uses the same row layout, and the title is
 * the AboutData list entry at that position. The subtitle is chosen by position when the holder is
 * bound. The row count is the size of that same list, so the title lookup stays in range.
 */
package xyz.talvevo.wildebeest.app.about;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import xyz.talvevo.android.util.PackageUtils;
import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.wildebeest.app.R;

public class AboutAdapter extends AbstractRecyclerAdapter<AboutData, RecyclerViewAdapterViewHolder> {
    public AboutAdapter(Context context, AboutData aboutData) {
        super(context, aboutData);
    }

    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row inflates the same layout. Passing false lets parent
        // supply layout params without attaching the view, because RecyclerView adds it itself.
        return new ItemVIewHolder0(
                LayoutInflater.from(getContext()).inflate(R.layout.item_about_0, parent, false)
        );
    }

    @Override
    public int getItemCount() {
        // This is the size of the shared title list, so an empty about array gives zero rows and
        // no binds.
        return getData().getTitles().size();
    }

    class ItemVIewHolder0 extends RecyclerViewAdapterViewHolder {
        private TextView subTitle, title;

        public ItemVIewHolder0(View view) {
            super(view);
        }

        @Override
        public void setItemView(View view) {
            super.setItemView(view);
            // The views are looked up here and kept in fields, so onBindViewHolder only has to set
            // text on them.
            title = view.findViewById(R.id.title);
            subTitle = view.findViewById(R.id.subTitle);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            title.setText(getData().getTitles().get(position));
            // Only positions 0 and 1 set a subtitle: the package name, then a fixed notice. From
            // position 2 on, subTitle is empty.
            switch (position) {
                case 0:
                    subTitle.setText(PackageUtils.packageName(getContext()));
                    break;
                case 1:
                    subTitle.setText("请勿轻易相信他人转账或签署任何形式协议，谨防上当受骗，造成财务损失和人身伤害");
                    break;
                default:
                    // Clearing is needed because holders are recycled. A holder last bound at
                    // position 0 or 1 would otherwise keep that subtitle at a later position.
                    subTitle.setText("");
                    break;
            }
        }
    }
}
