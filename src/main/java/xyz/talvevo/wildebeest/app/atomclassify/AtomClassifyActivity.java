/*
 * Screen for picking an atom classification; all layout, toolbar and list setup is delegated to
 * the AtomClassifyViewHolder that viewHolder() creates.
 */
package xyz.talvevo.wildebeest.app.atomclassify;

import xyz.talvevo.android.view.activity.AbstractActivity;

/**
 * 分组
 *
 */
public class AtomClassifyActivity extends AbstractActivity<AtomClassifyViewHolder> {

    @Override
    public AtomClassifyViewHolder viewHolder() {
        return new AtomClassifyViewHolder(this);
    }

}
