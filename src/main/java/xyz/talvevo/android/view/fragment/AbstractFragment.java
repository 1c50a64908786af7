/*
 * Base fragment that owns one view model of type VM and forwards lifecycle events to it. The view
 * model comes from viewModel() during construction. It receives the context and root view in
 * onActivityCreated, then gets onResume calls and menu selections as they arrive. The layout comes
 * from contentViewId().
 */
package xyz.talvevo.android.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import xyz.talvevo.android.view.viewmodel.AbstractViewModel;

public abstract class AbstractFragment<C extends Context, VM extends AbstractViewModel> extends androidx.fragment.app.Fragment implements xyz.talvevo.android.view.fragment.Fragment<C> {

    private VM viewModel;

    public AbstractFragment() {
        super();
        // viewModel() runs inside this constructor, before a subclass's own field initializers, so
        // it must not depend on them.
        viewModel = viewModel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(savedInstanceState!= null){
            // The saved entry under this key is dropped before super.onCreate reads the bundle, so
            // it is not restored.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if(getView() == null){
            // Inflated with no parent and attachToRoot false, so the container's layout params are
            // not applied to the root.
            return LayoutInflater.from(getContext()).inflate(contentViewId(), null, false);
        }else{
            return getView();
        }
    }

    public abstract int contentViewId();

    @Override
    public void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return getViewModel().onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Context and view are set before onActivityCreated, which in AbstractViewModel calls
        // setViews, so setViews can use both.
        viewModel.setContext(getContext())
                .setView(getView())
                .onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public abstract VM viewModel();

    public VM getViewModel() {
        return viewModel;
    }

    public void setViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }
}
