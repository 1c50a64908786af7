/*
 * Screen for adding a group, whose whole behaviour lives in the GroupAddViewHolder it hands to its
 * base activity class.
 */
package xyz.talvevo.wildebeest.app.groupadd;

import xyz.talvevo.android.view.activity.AbstractActivity;

/** 添加集团的Activity */
public class GroupAddActivity extends AbstractActivity<GroupAddViewHolder> {

  @Override
  public GroupAddViewHolder viewHolder() {
    return new GroupAddViewHolder(this);
  }

}
