/*
 * Search screen activity whose only own code supplies a new SearchViewHolder bound to it.
 */
package xyz.talvevo.wildebeest.app.search;

import xyz.talvevo.android.view.activity.AbstractActivity;

public class SearchActivity extends AbstractActivity<SearchViewHolder> {
    @Override
    public SearchViewHolder viewHolder() {
        return new SearchViewHolder(this);
    }

}
