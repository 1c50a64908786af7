/*
 * Shows the about screen as a list with one row per string in the about array. Once the fragment's
 * views exist, the view model lays the rows out vertically and draws a divider between them.
 */
package xyz.talvevo.wildebeest.app.about;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import xyz.talvevo.android.view.fragment.AbstractFragment;
import xyz.talvevo.android.view.viewmodel.AbstractViewModel;
import xyz.talvevo.wildebeest.app.R;

public class AboutActivityFragment extends AbstractFragment<Context, AboutActivityFragment.ViewModel> {
    @Override
    public int contentViewId() {
        return R.layout.fragment_about;
    }

    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }

    class ViewModel extends AbstractViewModel<Context> {
        private RecyclerView aboutView;
        private AboutData aboutData;

        @Override
        public void setViews() {
            aboutView = getView().findViewById(R.id.aboutView);
            aboutView.setLayoutManager(new LinearLayoutManager(getContext()));
            aboutView.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.VERTICAL));
            // A fresh AboutData is built here. Its constructor reloads the shared title list, so
            // the row count follows the current resources each time the views are set.
            aboutView.setAdapter(new AboutAdapter(getContext(), new AboutData(getContext())));
        }
    }

}
