/*
 * Shows the library screen: the fragment's view model finds a RecyclerView in the fragment layout,
 * stacks rows vertically, and fills them with a LibraryAdapter over LibraryData built from the
 * same context. The data and adapter are created on first request and kept in the view model, so
 * the adapter wraps that view model's own data instance.
 */
package xyz.talvevo.wildebeest.app.main.fragment;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import xyz.talvevo.android.view.fragment.AbstractFragment;
import xyz.talvevo.android.view.viewmodel.AbstractViewModel;
import xyz.talvevo.wildebeest.app.R;

public class LibraryFragment extends AbstractFragment<Context, LibraryFragment.ViewModel> {

    /**
     * The constructor is private, so outside code must create instances through newInstance.
     */
    private LibraryFragment() {
    }

    public static LibraryFragment newInstance() {
        return new LibraryFragment();
    }

    @Override
    public int contentViewId() {
        return R.layout.fragment_library;
    }

    @Override
    public ViewModel viewModel() {
        // Each call returns a fresh view model, so its adapter and data are not shared with any
        // view model created earlier.
        return new ViewModel();
    }


    public class ViewModel extends AbstractViewModel<Context> {
        private RecyclerView recyclerView;
        private LibraryAdapter libraryAdapter;
        private LibraryData libraryData;

        @Override
        public void setViews() {
            this.recyclerView = getView().findViewById(R.id.recyclerView);

            setRecyclerView();
        }

        public void setRecyclerView() {
            // A LinearLayoutManager built with only a context lays rows out vertically, one
            // library entry under the next.
            this.recyclerView.setLayoutManager(
                    new LinearLayoutManager(getContext()));
            this.recyclerView.setAdapter(getLibraryAdapter());
        }

        public LibraryData getLibraryData() {
            if (this.libraryData == null) {
                this.libraryData = new LibraryData(getContext());
            }
            return this.libraryData;
        }

        public LibraryAdapter getLibraryAdapter() {
            if (this.libraryAdapter == null) {
                this.libraryAdapter = new LibraryAdapter(getContext(), getLibraryData());
            }
            return this.libraryAdapter;
        }

    }

}
