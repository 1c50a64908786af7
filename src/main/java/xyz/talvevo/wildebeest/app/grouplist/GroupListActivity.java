/*
 * Screen that lists groups; GroupListViewHolder supplies its layout, toolbar and list behaviour.
 */
package xyz.talvevo.wildebeest.app.grouplist;

import xyz.talvevo.android.view.activity.AbstractActivity;

/**
 * 群列表
 */
public class GroupListActivity extends AbstractActivity<GroupListViewHolder> {

    @Override
    public GroupListViewHolder viewHolder() {
        return new GroupListViewHolder(this);
    }
}
