/*
 * Recycler adapter for the add-group form: it shows editable fields for a group's name and
 * description and writes each edit straight into the GroupAddData it was built with. The view type
 * equals the position and the count is fixed at one, so only the group-info row (type 0) is ever
 * requested. The row's text watchers keep the data and a one-letter head view in step with the
 * typing, and binding copies the data back into the fields.
 */
package xyz.talvevo.wildebeest.app.groupadd;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.wildebeest.app.R;

public class GroupAddAdapter extends AbstractRecyclerAdapter<GroupAddData, RecyclerViewAdapterViewHolder> {

  private GroupAddData groupAddData;


  public GroupAddAdapter(Context context, GroupAddData data) {
    super(context, data);
  }

  @Override
  public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Types 0 and 1 map to the info and website layouts; any other type falls back to the default
    // layout.
    switch (viewType) {
      case 0:
        return new ItemGroupinfoViewHolder(
            LayoutInflater.from(getContext()).inflate(R.layout.item_groupadd_0, parent, false));
      case 1:
        return new ItemWebsiteViewHolder(
            LayoutInflater.from(getContext()).inflate(R.layout.item_groupadd_1, parent, false));
      default:
        return new ItemDefaultViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_groupadd_default, parent, false));
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Using the position as the view type gives each row its own layout; with a single item the
    // only value returned is 0.
    return position;
  }

  @Override
  public int getItemCount() {
    return 1;
  }

  class ItemDefaultViewHolder extends RecyclerViewAdapterViewHolder<Context> {

    public ItemDefaultViewHolder(View view) {
      super(view);
    }
  }

  /** 填写集团信息 **/
  class ItemGroupinfoViewHolder extends RecyclerViewAdapterViewHolder<Context> {

    private TextView head;

    private TextInputEditText groupName;

    private EditText desc;

    public ItemGroupinfoViewHolder(View view) {
      super(view);
    }

    @Override
    public void setItemView(View view) {
      super.setItemView(view);
      head = view.findViewById(R.id.head);
      groupName = view.findViewById(R.id.groupName);
      desc = view.findViewById(R.id.desc);
      // Each non-empty edit of the name is stored in the adapter's data and its first character
      // shown in the head view; an emptied field writes nothing, so the data keeps its last
      // non-empty name.
      groupName.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
          if (editable != null && !TextUtils.isEmpty(editable.toString())) {
            GroupAddAdapter.this.getData().setGroupName(editable.toString());
            setHead(GroupAddAdapter.this.getData().getGroupName());
          }
        }
      });
      // Same rule for the description: only non-empty text reaches the data, so clearing the field
      // leaves the previous description stored.
      desc.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
          if (editable != null && !TextUtils.isEmpty(editable.toString())) {
            GroupAddAdapter.this.getData().setDesc(editable.toString());
          }
        }
      });
    }

    public ItemGroupinfoViewHolder setHead(String string) {
      // Shows just the first character, e.g. "Blue Sky" gives "B"; null or empty text clears the
      // head view instead of calling substring on it.
      head.setText(TextUtils.isEmpty(string) ? "" : string.substring(0, 1));
      return this;
    }

    public ItemGroupinfoViewHolder setGroupName(String string) {
      groupName.setText(string);
      return this;
    }

    public ItemGroupinfoViewHolder setDesc(String string) {
      desc.setText(string);
      return this;
    }

    @Override
    public void onBindViewHolder(int position) {
      super.onBindViewHolder(position);
      // Fills the views from the data in the order description, head, name; setting the name text
      // also fires the name watcher, which stores the same non-empty value back and refreshes the
      // head again.
      setDesc(GroupAddAdapter.this.getData().getDesc()).setHead(GroupAddAdapter.this.getData().getGroupName())
          .setGroupName(GroupAddAdapter.this.getData().getGroupName());
    }
  }

  /** 填写公司网址 **/
  class ItemWebsiteViewHolder extends RecyclerViewAdapterViewHolder<Context> {

    public ItemWebsiteViewHolder(View view) {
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
}
