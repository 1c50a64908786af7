/*
 * Lists contact entries as rows of icon and name, and lets the user edit each contact's value in a
 * dialog. Binding sets the name and picks a lit or dimmed icon depending on whether the contact
 * text is empty. Tapping a row opens a dialog whose keyboard type follows the entry's name.
 * Confirming with non-blank text writes the trimmed value back into the list entry and rebinds
 * that row so its icon updates.
 */
package xyz.talvevo.wildebeest.app.addatom;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.wildebeest.app.R;

public class AddContactsAdapter extends AbstractRecyclerAdapter<List<Contact>, RecyclerViewAdapterViewHolder> {

  public AddContactsAdapter(Context context, List<Contact> data) {
    super(context, data);
  }

  @Override
  public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ItemContactViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_add_contact_0, parent, false));
  }

  @Override
  public int getItemCount() {
    // The count comes straight from the data list, so that list must be non-null.
    return getData().size();
  }

  class ItemContactViewHolder extends RecyclerViewAdapterViewHolder {

    private ImageView contactLogo;
    private TextView contactName;

    public ItemContactViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void setItemView(View itemView) {
      // The icon and name views are looked up once per row view, when the holder's item view is
      // set.
      super.setItemView(itemView);

      contactLogo = itemView.findViewById(R.id.contactLogo);
      contactName = itemView.findViewById(R.id.contactName);
    }

    @Override
    public void onBindViewHolder(int position) {
      super.onBindViewHolder(position);
      setItemView(position);
    }

    public ItemContactViewHolder setContactName(int position) {
      contactName.setText(getData().get(position).getName());
      return this;
    }

    private void setItemView(int position) {
      setContactName(position);

      // An empty contact shows the dimmed icon; any text shows the lit one.
      if (!TextUtils.isEmpty(getData().get(position).getContact())) {
        contactLogo.setImageResource(getData().get(position).getLightUpResId());
      } else {
        contactLogo.setImageResource(getData().get(position).getLigntDownResId());
      }

      // The listener captures the bound position and reads the name and contact from the list at
      // tap time, so it sees edits made earlier.
      itemView.setOnClickListener(view -> {
        showAsInputContactDialog(getData().get(position).getName(), getData().get(position).getContact(),position);
      });
    }

    private void showAsInputContactDialog(String name, String contact, int position) {
      AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
      View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_contact, null, false);

      TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayout);
      TextInputEditText textInputEditText = view.findViewById(R.id.textInputEditText);

      // Matching ignores case, so "Email" or "EMAIL" both get the email keyboard; names that match
      // nothing get plain text.
      switch (name.toLowerCase()) {
        case "phone":
          textInputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
          break;
        case "qq":
          textInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
          break;
        case "email":
          textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
          break;
        default:
          textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
          break;
      }
      // The entry's name doubles as the field hint.
      textInputLayout.setHint(name);

      // The contact must be non-null. A non-blank value, trimmed, prefills the field.
      if (!TextUtils.isEmpty(contact.trim())) {
        textInputEditText.setText(contact.trim());
      }

      builder.setView(view);

      AlertDialog alertDialog = builder.create();
      alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getResources().getString(android.R.string.cancel), (dialog, which) -> {
        alertDialog.dismiss();
      });
      alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getResources().getString(android.R.string.ok), (dialog, which) -> {
        // Blank or all-space input leaves the entry untouched. Otherwise the trimmed text is
        // stored and the row is rebound, so its icon lights up.
        if (!TextUtils.isEmpty(textInputEditText.getText().toString().trim())) {
          getData().get(position).setContact(textInputEditText.getText().toString().trim());
          setItemView(position);
          alertDialog.dismiss();
        }
      });
      alertDialog.show();
    }
  }
}
