/*
 * Base view model that holds the host's context and root view and gives default answers to the
 * host callbacks. Menu items and key presses are reported as unhandled, resume does nothing, and
 * activity creation runs setViews, which subclasses supply.
 */
package xyz.talvevo.android.view.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import xyz.talvevo.android.view.fragment.FragmentViewHolderOperations;

public abstract class AbstractViewModel <C extends Context> extends ViewModel implements FragmentViewHolderOperations {

    private View view;
    private Context context;

    public Context getContext() {
        return context;
    }

    /**
     * Returns this so calls can chain, as the fragment and the holder do.
     */
    public AbstractViewModel setContext(Context context) {
        this.context = context;
        return this;
    }

    public View getView() {
        return view;
    }

    public AbstractViewModel setView(View view) {
        this.view = view;
        return this;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        setViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onResume() {
    }


}
