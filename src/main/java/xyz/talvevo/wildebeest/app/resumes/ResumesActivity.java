/*
 * Hosts the resume list screen: the toolbar gets an up arrow, and the add button starts
 * EditResumeActivity for a result under ACTIVITY_EDIT_RESUME. Results with that request code are
 * handed to each attached ResumesActivityFragment, which updates the list. The lazily built
 * ViewHolder finds its views through the activity, so its setViews must run after setContentView.
 */
package xyz.talvevo.wildebeest.app.resumes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.editresume.EditResumeActivity;

/**
 * 简历 Activity
 */
public class ResumesActivity extends AppCompatActivity {
    /**
     * Stays null until getViewHolder first builds it.
     */
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before getViewHolder().setViews(), because findViewById resolves against
        // this layout and would otherwise return null for addResume.
        setContentView(R.layout.activity_resumes);

        // 设置工具栏
        setSupportActionBar(findViewById(R.id.toolbar));
        // getSupportActionBar() has an action bar here only because the toolbar was installed on
        // the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("简历");

        getViewHolder()
                .setViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 返回上一页
        if (android.R.id.home == item.getItemId()) {
            // The up arrow closes the screen, and the item still falls through to super.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ACTIVITY_EDIT_RESUME is the request code for EditResumeActivity, used by the add button
        // here and by a list row in ResumesAdapter. Only those results are passed on to the list
        // fragment.
        if (ActivityCode.ACTIVITY_EDIT_RESUME == requestCode) {
            // Each attached ResumesActivityFragment gets the same requestCode, resultCode and
            // data. Fragments of other types are skipped.
            if (getSupportFragmentManager().getFragments().size() > 0) {
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof ResumesActivityFragment) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    /**
     * Builds the single ViewHolder on first call and returns that same instance afterwards.
     */
    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    /**
     * 简历页面 ViewHolder
     */
    private class ViewHolder {
        private Context context;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        private ImageButton addResume;

        /**
         * The add button opens EditResumeActivity with no extras, unlike a list row, which passes
         * resume_id, poster_id and flag. It uses ACTIVITY_EDIT_RESUME so that onActivityResult
         * hands the outcome to the list.
         */
        private void setViews() {
            addResume = findViewById(R.id.addResume);
            addResume.setOnClickListener(v -> {
                Intent activityEditResume = new Intent(getContext(),
                        EditResumeActivity.class);

                ActivityUtil.startActivityForResult(
                        getContext(),
                        ActivityCode.ACTIVITY_EDIT_RESUME,
                        activityEditResume);
            });
        }
    }
}
