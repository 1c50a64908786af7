/*
 * Recycler adapter listing the items of a group held in GroupInfoData. Every position reports view
 * type 0, so each row uses the item layout with an initial, name and commission, and the row count
 * follows the size of the data's list. Tapping a row opens AtomInformationActivity for that item,
 * passing its id, its group id and the group's poster id, and asks for a result under
 * ACTIVITY_ATOM_INFO.
 */
package xyz.talvevo.wildebeest.app.groupinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.atom.AtomInformationActivity;

/** 集团 **/
public class GroupInfoAdapter extends AbstractRecyclerAdapter<GroupInfoData, RecyclerViewAdapterViewHolder> {

  public GroupInfoAdapter(Context context, GroupInfoData data) {
    super(context, data);
  }

  @Override
  public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case 0:
        return new ItemGroupAtomViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_group_atom_0, parent, false));
    }
    return new ItemDefaultViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_group_atom_default, parent, false));
  }

  @Override
  public int getItemViewType(int position) {
    return 0;
  }

  @Override
  public int getItemCount() {
    // getList never returns null, so an empty or unset list gives zero rows.
    return getData().getList().size();
  }

  class ItemDefaultViewHolder extends RecyclerViewAdapterViewHolder<Context> {

    public ItemDefaultViewHolder(View view) {
      super(view);
    }

    @Override
    public void setItemView(View view) {
      super.setItemView(view);
    }

    @Override
    public void onBindViewHolder(int position) {
      super.onBindViewHolder(position);
    }
  }

  class ItemGroupAtomViewHolder extends RecyclerViewAdapterViewHolder<Context> {

    private TextView headImage;

    private TextView atomName;

    private TextView commission;

    public ItemGroupAtomViewHolder(View view) {
      super(view);
    }

    @Override
    public void setItemView(View view) {
      super.setItemView(view);
      headImage = view.findViewById(R.id.headImage);
      atomName = view.findViewById(R.id.atomName);
      commission = view.findViewById(R.id.commission);
    }

    @Override
    public void onBindViewHolder(int position) {
      super.onBindViewHolder(position);
      // When the name is empty, both text views are cleared.
      if (!TextUtils.isEmpty(GroupInfoAdapter.this.getData().getList().get(position).getAtomName())) {
        // The initial is the name's first character, e.g. "Delta" gives "D".
        headImage.setText(GroupInfoAdapter.this.getData().getList().get(position).getAtomName().substring(0, 1));
        atomName.setText(GroupInfoAdapter.this.getData().getList().get(position).getAtomName());
      } else {
        headImage.setText("");
        atomName.setText("");
      }
      // The commission is shown after a currency sign, e.g. a commission of 30 reads "￥30".
      commission.setText("￥" + GroupInfoAdapter.this.getData().getList().get(position).getCommission());
      // The listener captures this bind's position; the extras are read from the list only when
      // the row is tapped.
      itemView.setOnClickListener(view -> {
        Intent intent = new Intent(GroupInfoAdapter.this.getContext(), AtomInformationActivity.class);
        intent.putExtra("atom_id", GroupInfoAdapter.this.getData().getList().get(position).getId())
            .putExtra("group_id", GroupInfoAdapter.this.getData().getList().get(position).getGroupId())
            .putExtra("poster_id", GroupInfoAdapter.this.getData().getInfo().getPoster_id());
        ActivityUtil.startActivityForResult(GroupInfoAdapter.this.getContext(), ActivityCode.ACTIVITY_ATOM_INFO, intent);
      });
    }
  }
}
