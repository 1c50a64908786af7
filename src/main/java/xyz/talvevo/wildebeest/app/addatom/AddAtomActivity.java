/*
 * Screen for adding an atom; its layout and behaviour come from the AddAtomViewHolder it creates.
 */
package xyz.talvevo.wildebeest.app.addatom;

import xyz.talvevo.android.view.activity.AbstractActivity;

public class AddAtomActivity extends AbstractActivity<AddAtomViewHolder> {

  @Override
  public AddAtomViewHolder viewHolder() {
    return new AddAtomViewHolder(this);
  }

}
