package xyz.talvevo.android.view.fragment;

import android.content.Context;
import android.view.View;

import xyz.talvevo.android.view.viewmodel.AbstractViewModel;

public abstract class AbstractFragmentViewHolder<C extends Context, UI extends AbstractViewModel> implements FragmentViewHolderOperations {

    private UI viewModel;
    private View view;

    public UI getViewModel() {
        return viewModel;
    }

    public void setViewModel(UI viewModel) {
        this.viewModel = viewModel;
    }

    public View getView() {
        return view;
    }

    /**
     * Each call creates a new view model through viewModel(), replaces the old one, gives it the
     * view and its context, then runs its setViews.
     */
    public void setView(View view) {
        this.view = view;
        setViewModel(viewModel());
        viewModel.setContext(view.getContext()).setView(view);
        viewModel.setViews();
    }

    public abstract int contentViewId();

    public abstract UI viewModel();
}
