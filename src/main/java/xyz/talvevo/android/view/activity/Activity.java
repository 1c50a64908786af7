/*
 * Declares an empty marker interface typed by a view holder class; AbstractActivity implements it.
 */
package xyz.talvevo.android.view.activity;

public interface Activity<T extends AbstractActivityViewHolder> {

}
