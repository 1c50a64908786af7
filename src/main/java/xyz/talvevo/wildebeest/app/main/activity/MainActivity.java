/*
 * Main screen activity that hands its layout, toolbar and page wiring to a new MainViewHolder
 * bound to itself.
 */
package xyz.talvevo.wildebeest.app.main.activity;

import xyz.talvevo.android.view.activity.AbstractActivity;

public class MainActivity extends AbstractActivity<MainViewHolder> {
    @Override
    public MainViewHolder viewHolder() {
        return new MainViewHolder(this);
    }
}
