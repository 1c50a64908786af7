/*
 * Renders ResumesData into the list. With one or more resumes, each row shows a numbered label and
 * its update time. With none, a single placeholder row from item_resumes_default is shown.
 * getItemCount and getItemViewType both branch on whether the list is empty, so the counts and
 * view types agree. Tapping a row either returns that resume to the caller or opens it for
 * editing, chosen by the hosting activity's "flag" extra.
 */
package xyz.talvevo.wildebeest.app.resumes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.editresume.EditResumeActivity;
import xyz.talvevo.wildebeest.util.ProfileUtil;

/**
 * 简历适配器
 */
public class ResumesAdapter extends AbstractRecyclerAdapter<ResumesData, RecyclerViewAdapterViewHolder> {
    /**
     * Built once per adapter with the pattern yyyy-MM-dd HH:mm:ss and reused for every row's
     * update time.
     */
    private final DateTimeFormatter dateTimeFormatter;

    public ResumesAdapter(Context context, ResumesData resumesData) {
        super(context, resumesData);
        dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type -1, used when the list is empty, gets the placeholder layout. Type 0 gets the
        // resume row layout.
        if (viewType != 0) {
            return new DefaultResumeViewHolder(
                    LayoutInflater.from(getContext())
                            .inflate(R.layout.item_resumes_default, parent, false));
        } else {
            return new ItemResumeViewHolder(
                    LayoutInflater.from(getContext())
                            .inflate(R.layout.item_resumes_0, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the placeholder appears. Example: zero resumes
        // gives one row, three resumes gives three rows.
        if (getData().getResumes().size() > 0) {
            return getData().getResumes().size();
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on position.
        if (getData().getResumes().size() > 0) {
            return 0;
        }
        return -1;
    }

    /**
     * 默认 ViewHolder
     */
    class DefaultResumeViewHolder extends RecyclerViewAdapterViewHolder {
        public DefaultResumeViewHolder(final View itemView) {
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

    /**
     * 自定义 ViewHolder
     */
    class ItemResumeViewHolder extends RecyclerViewAdapterViewHolder {
        private TextView resumeName;
        private TextView updateAt;

        public ItemResumeViewHolder(final View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            // These two views are looked up once here and filled on every onBindViewHolder.
            resumeName = itemView.findViewById(R.id.resumeName);
            updateAt = itemView.findViewById(R.id.updateAt);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);

            // The click listener is set again on each bind and reads the item at the position
            // bound at that time.
            itemView.setOnClickListener(v -> {
                Intent intent=new Intent();
                // With flag 1 in the hosting activity's intent, the page acts as a picker. The
                // tapped resume's name, id and default flag are returned as RESULT_OK and the page
                // closes. Otherwise the resume opens in EditResumeActivity with flag 1 and request
                // code ACTIVITY_EDIT_RESUME.
                if (((Activity) ResumesAdapter.this.getContext()).getIntent().getIntExtra("flag",0)==1){
                    intent.putExtra("resume_name",getData().getResumes().get(position).getResumeName())
                            .putExtra("resume_id",getData().getResumes().get(position).getId())
                            .putExtra("default_resume",getData().getResumes().get(position).getDefaultResume());
                    ((Activity) ResumesAdapter.this.getContext()).setResult(Activity.RESULT_OK, intent);
                    ((Activity) ResumesAdapter.this.getContext()).finish();
                }else {
                    intent.setClass(
                            ResumesAdapter.this.getContext(),
                            EditResumeActivity.class);
                    intent.putExtra("resume_id", getData().getResumes().get(position).getId())
                            .putExtra("poster_id", ProfileUtil.getUserInformation(ResumesAdapter.this.getContext()).getUser().getId())
                            .putExtra("flag",1);
                    ActivityUtil.startActivityForResult(ResumesAdapter.this.getContext(), ActivityCode.ACTIVITY_EDIT_RESUME, intent);
                }
            });
            // The label comes from the row position, not from the resume's name. Row 0 shows 简历1
            // and row 2 shows 简历3.
            resumeName.setText("简历" + (position+1));
            // The update time of the item at this position is printed with the adapter's shared
            // formatter.
            updateAt.setText("更新于 " + dateTimeFormatter.print(getData().getResumes().get(position).getUpdateAt()));
        }
    }
}
