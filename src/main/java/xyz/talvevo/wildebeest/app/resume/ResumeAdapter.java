/*
 * Renders the loaded resume as a vertical list of label and value rows. The row count equals the
 * number of labels in ResumeData once a resume is set, and is zero before that. getItemViewType
 * returns 0 for every position, so each row is an ItemResumeViewHolder0. That holder takes its
 * label from the labels array by position and picks the value with a switch on the same index.
 */
package xyz.talvevo.wildebeest.app.resume;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.wildebeest.app.R;

public class ResumeAdapter extends AbstractRecyclerAdapter<ResumeData, RecyclerViewAdapterViewHolder> {

    public ResumeAdapter(Context context, ResumeData data) {
        super(context, data);
    }

    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates the label and value row; any other type inflates the default
        // layout.
        switch (viewType) {
            case 0:
                return new ItemResumeViewHolder0(LayoutInflater.from(getContext()).inflate(R.layout.item_resume_info_0, parent, false));
            default:
                return new ItemDefaultResumeViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_resume_info_default, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Stays zero while the resume is null, so the list is empty during loading; after that it
        // has 8 rows, indexes 0 to 7.
        if (getData().getResume() != null) {
            return getData().getLabels().length;
        } else {
            return 0;
        }
    }

    class ItemDefaultResumeViewHolder extends RecyclerViewAdapterViewHolder {
        private ItemDefaultResumeViewHolder(View itemView) {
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

    class ItemResumeViewHolder0 extends RecyclerViewAdapterViewHolder {
        private TextView label;
        private TextView textView;

        private ItemResumeViewHolder0(View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            // Looks up the two text views that the bind step writes into.
            label = itemView.findViewById(R.id.label);
            textView = itemView.findViewById(R.id.contentView);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // Label and value are set for the same position, so row 2 shows the phone label and
            // the phone number.
            setLabel(position).setText(position);
        }

        private ItemResumeViewHolder0 setLabel(int index) {
            // The index stays in range because getItemCount uses the length of this same array.
            label.setText(getData().getLabels()[index]);
            return this;
        }

        private ItemResumeViewHolder0 setText(int index) {
            // The empty default remains for indexes with no case and for gender codes outside 0 to
            // 3.
            String text = "";
            switch (index) {
                case 0:
                    // Joins first name and surname with a space; a null part appears as "null"
                    // through string concatenation.
                    text = getData().getResume().getFirstName() + " " + getData().getResume().getSurName();
                    break;
                case 1:
                    // The comma-separated keywords are shown in array form, so "a,b" becomes "[a,
                    // b]". A resume saved without keywords shows empty text.
                    text = getData().getResume().getKeyword() == null ? "" : Arrays.toString(getData().getResume().getKeyword().split(","));
                    break;
                case 2:
                    text = getData().getResume().getPhone();
                    break;
                case 3:
                    text = getData().getResume().getEmail();
                    break;
                case 4:
                    text = getData().getResume().getDeclare();
                    break;
                case 5:
                    // Gender codes map to text: 0 undefined, 1 male, 2 female and 3 third gender.
                    int gender = getData().getResume().getGender();
                    if (gender == 0) {
                        text = "未定义";
                    } else if (1 == gender) {
                        text = "男";
                    } else if (2 == gender) {
                        text = "女";
                    } else if (3 == gender) {
                        text = "第三性别";
                    }
                    break;
                case 6:
                    text = getData().getResume().getDesc();
                    break;
                case 7:
                    text = getData().getResume().getAddress();
                    break;
            }
            textView.setText(text);
            return this;
        }
    }
}
