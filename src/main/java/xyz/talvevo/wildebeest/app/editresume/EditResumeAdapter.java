/*
 * Shows one resume as a fixed list of eight editable rows in a RecyclerView: name, keyword, phone,
 * email, declaration, gender, description and address. Each position is its own view type, so
 * onCreateViewHolder picks a layout and an inner holder class by position. Each holder reads its
 * field from the resume returned by getData().getResume() and shows either the value or a
 * placeholder prompt. Its edit button opens an AlertDialog that writes the input back into that
 * same resume object and refreshes the row text directly. Only the name dialog also calls the
 * registered OnDataSetChangeListener.
 */
package xyz.talvevo.wildebeest.app.editresume;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.wildebeest.app.R;

/**
 * Adapter over a single ResumeData object rather than a list. Row count and row kinds are fixed in
 * code, and every edit changes that one object in place.
 */
public class EditResumeAdapter extends AbstractRecyclerAdapter<ResumeData, RecyclerViewAdapterViewHolder> {

    /**
     * Optional callback. It stays null until setOnDataSetChangeListener is called and is checked
     * for null before each use.
     */
    private OnDataSetChangeListener onDataSetChangeListener;

    public EditResumeAdapter(Context context, ResumeData data) {
        super(context, data);
    }

    /**
     * Carries no arguments, so a receiver learns only that a change happened, not which field
     * changed.
     */
    public interface OnDataSetChangeListener {
        void onChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is never reused
        // for a different row. For example, position 5 always gets the gender holder.
        return position;
    }

    @NonNull
    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch of the switch below assigns a holder, including default, so this null is
        // always replaced before the return.
        RecyclerViewAdapterViewHolder viewHolder = null;
        switch (viewType) {
            case 0: {
                // Type 0 is the name row. Types 1 to 7 follow in the order keyword, phone, email,
                // declaration, gender, description and address. This order must stay in step with
                // getItemCount.
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_edit_resume_name, parent, false);
                viewHolder = new ItemResumeNameViewHolder(itemView);
            }
            break;

            case 1: {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_edit_resume_keyword, parent, false);
                viewHolder = new ItemResumeKeywordViewHolder(itemView);
            }
            break;

            case 2: {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_edit_resume_phone, parent, false);
                viewHolder = new ItemResumePhoneViewHolder(itemView);
            }
            break;

            case 3: {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_edit_resume_email, parent, false);
                viewHolder = new ItemResumeEmailViewHolder(itemView);
            }
            break;

            case 4: {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_edit_resume_declare, parent, false);
                viewHolder = new ItemResumeDeclareViewHolder(itemView);
            }
            break;

            case 5: {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_edit_resume_gendor, parent, false);
                viewHolder = new ItemResumeGendorViewHolder(itemView);
            }
            break;

            case 6: {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_edit_resume_desc, parent, false);
                viewHolder = new ItemResumeDescViewHolder(itemView);
            }
            break;

            case 7: {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_edit_resume_address, parent, false);
                viewHolder = new ItemResumeAddressViewHolder(itemView);
            }
            break;

            // Any view type outside 0 to 7 gets a holder that binds no resume data.
            default: {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_edit_resume_default, parent, false);
                viewHolder = new DefaultItemViewHolder(itemView);
            }
            break;
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Fixed at eight to match cases 0 to 7 in onCreateViewHolder. Adding a row means raising
        // this count and adding a case.
        return 8;
    }

    /**
     * Returns this so the call can be chained after the constructor. Passing null removes the
     * callback.
     */
    public EditResumeAdapter setOnDataSetChangeListener(OnDataSetChangeListener onDataSetChangeListener) {
        this.onDataSetChangeListener = onDataSetChangeListener;
        return this;
    }

    /**
     * Row 0 shows first name and surname together and edits both in one dialog.
     */
    class ItemResumeNameViewHolder extends RecyclerViewAdapterViewHolder {

        private TextView name;
        private ImageButton edit;

        public ItemResumeNameViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The views are looked up here, not in the constructor. setName, setEdit and the edit
         * dialog all use these fields, so they depend on this method having run first.
         */
        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            name = itemView.findViewById(R.id.name);
            edit = itemView.findViewById(R.id.edit);
            setEdit();
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // Reads both parts from the resume on every bind, so a rebind shows whatever the
            // resume currently holds.
            setName(getData().getResume().getFirstName(), getData().getResume().getSurName());
        }

        public ItemResumeNameViewHolder setName(String name, String surName) {
            // The placeholder appears only when both parts are empty or null. Otherwise the two
            // parts are joined with one space, e.g. "Ann" and "Lee" give "Ann Lee", and "Ann" with
            // "" gives "Ann ".
            this.name.setText(TextUtils.isEmpty(name) && TextUtils.isEmpty(surName) ? "添加姓名" : name + " " + surName);
            return this;
        }

        /**
         * Builds a new dialog on each click. The two inputs are prefilled with the current values,
         * and a null or empty value prefills as a blank field.
         */
        private void showEditNameDialog(String name, String surName) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // Inflated with a null parent because the AlertDialog supplies its own container when
            // setView is called below.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_resume_name, null, false);
            TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayout);
            TextInputEditText textInputEditText = view.findViewById(R.id.textInputEditText);
            TextInputLayout textInputLayout1 = view.findViewById(R.id.textInputLayout1);
            TextInputEditText textInputEditText1 = view.findViewById(R.id.textInputEditText1);
            textInputLayout.setHint("名字");
            textInputEditText.setText(TextUtils.isEmpty(name) ? "" : name);
            textInputLayout1.setHint("姓氏");
            textInputEditText1.setText(TextUtils.isEmpty(surName) ? "" : surName);
            // Runs when OK is pressed and reads both inputs at that moment, not when the dialog
            // was built.
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                // Both fields must be non-empty before anything is stored. The check runs on the
                // untrimmed text, so input of only spaces passes and is stored as an empty string
                // after trim.
                if (!TextUtils.isEmpty(textInputEditText.getText().toString()) && !TextUtils.isEmpty(textInputEditText1.getText().toString())) {
                    // The two setters are chained. Each value is trimmed before it is stored, e.g.
                    // "  Ann " becomes "Ann".
                    getData().getResume().setFirstName(textInputEditText.getText().toString().trim()).setSurName(textInputEditText1.getText().toString().trim());
                    // Refreshes the row text from the stored values instead of asking the adapter
                    // to rebind, so the display shows exactly what was saved.
                    setName(getData().getResume().getFirstName(), getData().getResume().getSurName());
                    dialog.dismiss();
                    // Of all eight rows, only this name dialog reports its edit to the listener.
                    if (onDataSetChangeListener != null) {
                        onDataSetChangeListener.onChanged();
                    }
                }
            });
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.setView(view);
            builder.create().show();
        }

        public ItemResumeNameViewHolder setEdit() {
            // The lambda reads the resume at click time, not at setup time, so the dialog always
            // opens with the latest stored name.
            edit.setOnClickListener(v -> showEditNameDialog(getData().getResume().getFirstName(), getData().getResume().getSurName()));
            return this;
        }
    }

    /**
     * Row 1 holds keywords stored as one comma-separated string.
     */
    class ItemResumeKeywordViewHolder extends RecyclerViewAdapterViewHolder {

        private TextView keyword;
        private ImageButton edit;

        public ItemResumeKeywordViewHolder(View itemView) {
            super(itemView);
            // Unlike the other rows, this holder looks up its views in its constructor after super
            // returns. Its setItemView override only delegates.
            keyword = itemView.findViewById(R.id.keyword);
            edit = itemView.findViewById(R.id.edit);
            setEdit();
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            setKeyword(getData().getResume().getKeyword());
        }

        public ItemResumeKeywordViewHolder setKeyword(String keywordText) {
            // Trims first, then swaps each comma for a space for display. For example, stored
            // "java,android" shows as "java android", while the stored value keeps its commas.
            keyword.setText(TextUtils.isEmpty(keywordText) ? "添加关键词" : keywordText.trim().replace(",", " "));
            return this;
        }

        private void showEditKeywordDialog(String keywordText) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_resume_keyword, null, false);
            TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayout);
            TextInputEditText textInputEditText = view.findViewById(R.id.textInputEditText);
            textInputLayout.setHint("关键词(使用','作为分隔符)");
            // setMaxEms caps the field's width in ems, not the number of characters it accepts.
            textInputEditText.setMaxEms(50);
            textInputEditText.setText(TextUtils.isEmpty(keywordText) ? "" : keywordText);
            // Stores the trimmed text with its commas intact. An empty field stores nothing. The
            // listener is not called here.
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                if (!TextUtils.isEmpty(textInputEditText.getText().toString())) {
                    getData().getResume().setKeyword(textInputEditText.getText().toString().trim());
                    setKeyword(getData().getResume().getKeyword());
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.setView(view);
            builder.create().show();
        }

        public ItemResumeKeywordViewHolder setEdit() {
            edit.setOnClickListener(v -> showEditKeywordDialog(getData().getResume().getKeyword()));
            return this;
        }
    }

    /**
     * Row 2 holds the phone number. It follows the name row's pattern but uses one input.
     */
    class ItemResumePhoneViewHolder extends RecyclerViewAdapterViewHolder {

        private TextView phone;
        private ImageButton edit;

        public ItemResumePhoneViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            // The fields are assigned here, so setPhone, setEdit and the dialog rely on this
            // having run first.
            phone = itemView.findViewById(R.id.phone);
            edit = itemView.findViewById(R.id.edit);
            setEdit();
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            setPhone(getData().getResume().getPhone());
        }

        private void showEditDialog(String phoneText) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_resume_phone, null, false);
            TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayout);
            TextInputEditText textInputEditText = view.findViewById(R.id.textInputEditText);
            textInputLayout.setHint("手机号");
            // Narrower than the other single-field dialogs at 20 ems.
            textInputEditText.setMaxEms(20);
            textInputEditText.setText(TextUtils.isEmpty(phoneText) ? "" : phoneText);
            // Accepts any non-empty text with no format check. The trimmed value is written to the
            // resume before the row is refreshed from it.
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                if (!TextUtils.isEmpty(textInputEditText.getText().toString())) {
                    getData().getResume().setPhone(textInputEditText.getText().toString().trim());
                    setPhone(getData().getResume().getPhone());
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.setView(view);
            builder.create().show();
        }

        public ItemResumePhoneViewHolder setPhone(String phoneText) {
            // Removes every space for display, e.g. "138 0000 0000" shows as "13800000000". The
            // stored value keeps its inner spaces.
            phone.setText(TextUtils.isEmpty(phoneText) ? "添加手机号" : phoneText.trim().replace(" ", ""));
            return this;
        }

        public ItemResumePhoneViewHolder setEdit() {
            edit.setOnClickListener(v -> showEditDialog(getData().getResume().getPhone()));
            return this;
        }
    }

    /**
     * Row 3 holds the email address and follows the same pattern as the phone row.
     */
    class ItemResumeEmailViewHolder extends RecyclerViewAdapterViewHolder {

        private TextView email;
        private ImageButton edit;

        public ItemResumeEmailViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            email = itemView.findViewById(R.id.email);
            edit = itemView.findViewById(R.id.edit);
            setEdit();
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            setEmail(getData().getResume().getEmail());
        }

        private void showEditDialog(String emailText) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // Reuses the phone dialog layout. The input type, hint and width set below adapt it
            // for email.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_resume_phone, null, false);
            TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayout);
            TextInputEditText textInputEditText = view.findViewById(R.id.textInputEditText);
            // Switches the keyboard to email input. This affects only the keyboard and does not
            // check the address format.
            textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
            textInputLayout.setHint("邮箱");
            textInputEditText.setMaxEms(128);
            textInputEditText.setText(TextUtils.isEmpty(emailText) ? "" : emailText);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                if (!TextUtils.isEmpty(textInputEditText.getText().toString())) {
                    getData().getResume().setEmail(textInputEditText.getText().toString().trim());
                    setEmail(getData().getResume().getEmail());
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.setView(view);
            builder.create().show();
        }

        /**
         * Uses the same display rule as phone: trimmed with all spaces removed, and the
         * placeholder shown for null or empty.
         */
        public ItemResumeEmailViewHolder setEmail(String emailText) {
            email.setText(TextUtils.isEmpty(emailText) ? "添加邮箱" : emailText.trim().replace(" ", ""));
            return this;
        }

        public ItemResumeEmailViewHolder setEdit() {
            edit.setOnClickListener(v -> showEditDialog(getData().getResume().getEmail()));
            return this;
        }
    }

    /**
     * Row 4 holds a declaration as free text and follows the same single-input pattern.
     */
    class ItemResumeDeclareViewHolder extends RecyclerViewAdapterViewHolder {

        private TextView declare;
        private ImageButton edit;

        public ItemResumeDeclareViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            declare = itemView.findViewById(R.id.declare);
            edit = itemView.findViewById(R.id.edit);
            setEdit();
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            setDeclare(getData().getResume().getDeclare());
        }

        /**
         * Also inflates the phone dialog layout. The calls below set plain text input, a
         * declaration hint and a 128-em width.
         */
        private void showEditDialog(String declareText) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_resume_phone, null, false);
            TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayout);
            TextInputEditText textInputEditText = view.findViewById(R.id.textInputEditText);
            // Sets plain single-line text input on the reused field, replacing whatever input type
            // the layout declares.
            textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            textInputLayout.setHint("声明");
            textInputEditText.setMaxEms(128);
            textInputEditText.setText(TextUtils.isEmpty(declareText) ? "" : declareText);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                if (!TextUtils.isEmpty(textInputEditText.getText().toString())) {
                    getData().getResume().setDeclare(textInputEditText.getText().toString().trim());
                    setDeclare(getData().getResume().getDeclare());
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.setView(view);
            builder.create().show();
        }

        public ItemResumeDeclareViewHolder setDeclare(String declareText) {
            declare.setText(TextUtils.isEmpty(declareText) ? "添加声明" : declareText.trim().replace(" ", ""));
            return this;
        }

        public ItemResumeDeclareViewHolder setEdit() {
            edit.setOnClickListener(v -> showEditDialog(getData().getResume().getDeclare()));
            return this;
        }
    }

    /**
     * Row 5 holds gender as an int code chosen with radio buttons instead of free text.
     */
    class ItemResumeGendorViewHolder extends RecyclerViewAdapterViewHolder {

        private TextView gendor;
        private ImageButton edit;

        public ItemResumeGendorViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            gendor = itemView.findViewById(R.id.gendor);
            edit = itemView.findViewById(R.id.edit);
            setEdit();
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            setgendor(getData().getResume().getGender());
        }

        /**
         * Maps the stored code to a radio button before showing the dialog. The OK handler maps
         * the checked button back to a code.
         */
        private void showEditDialog(int gendor) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_resume_gendor, null, false);
            RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
            // Stays the preselected button for 0 and for any code other than 1 to 3, e.g. 7
            // preselects radioDefault.
            int viewId = R.id.radioDefault;
            switch (gendor) {
                case 1: {
                    viewId = R.id.radioMale;
                }
                break;

                case 2: {
                    viewId = R.id.radioFemale;
                }
                break;

                case 3: {
                    viewId = R.id.radioThirdGendor;
                }
                break;
            }
            radioGroup.check(viewId);

            // Has no emptiness check. Pressing OK always stores a code, refreshes the row and
            // dismisses the dialog.
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                // Stays 0 when radioDefault is checked or no button is checked, which is when
                // getCheckedRadioButtonId returns -1. This mirrors the mapping used for
                // preselection.
                int gendorId = 0;
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.radioMale: {
                        gendorId = 1;
                    }
                    break;

                    case R.id.radioFemale: {
                        gendorId = 2;
                    }
                    break;

                    case R.id.radioThirdGendor: {
                        gendorId = 3;
                    }
                    break;
                }
                // The listener is not called for gender changes.
                getData().getResume().setGender(gendorId);
                setgendor(getData().getResume().getGender());
                dialog.dismiss();
            });
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.setView(view);
            builder.create().show();
        }

        /**
         * Turns the stored code into its label through getGendorText, so the text always follows
         * the same table as the dialog.
         */
        public ItemResumeGendorViewHolder setgendor(int gendorId) {
            gendor.setText(getGendorText(gendorId));
            return this;
        }

        public ItemResumeGendorViewHolder setEdit() {
            edit.setOnClickListener(v -> showEditDialog(getData().getResume().getGender()));
            return this;
        }

        /**
         * Uses the same code table as the dialog: 1 to 3 each give a label, and 0 or any other
         * value returns the default label set below.
         */
        private String getGendorText(int gendor) {
            String gendorText = "未定义";
            switch (gendor) {
                case 1: {
                    gendorText = "男";
                }
                break;

                case 2: {
                    gendorText = "女";
                }
                break;

                case 3: {
                    gendorText = "第三性别";
                }
                break;
            }
            return gendorText;
        }
    }

    /**
     * Row 6 holds a free-text description and follows the same single-input pattern as the phone
     * row.
     */
    class ItemResumeDescViewHolder extends RecyclerViewAdapterViewHolder {

        private TextView desc;
        private ImageButton edit;

        public ItemResumeDescViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            desc = itemView.findViewById(R.id.desc);
            edit = itemView.findViewById(R.id.edit);
            setEdit();
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            setDesc(getData().getResume().getDesc());
        }

        /**
         * Reuses the phone dialog layout with plain text input and the widest field of all the
         * rows.
         */
        private void showEditDialog(String descText) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_resume_phone, null, false);
            TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayout);
            TextInputEditText textInputEditText = view.findViewById(R.id.textInputEditText);
            textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            textInputLayout.setHint("介绍");
            // Sets the widest field of the rows at 512 ems. Like the others, this is a width and
            // not a character limit.
            textInputEditText.setMaxEms(512);
            textInputEditText.setText(TextUtils.isEmpty(descText) ? "" : descText);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                if (!TextUtils.isEmpty(textInputEditText.getText().toString())) {
                    getData().getResume().setDesc(textInputEditText.getText().toString().trim());
                    setDesc(getData().getResume().getDesc());
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.setView(view);
            builder.create().show();
        }

        /**
         * Trims and removes all spaces for display, so a multi-word description shows run
         * together. Null or empty shows the placeholder.
         */
        public ItemResumeDescViewHolder setDesc(String descText) {
            desc.setText(TextUtils.isEmpty(descText) ? "添加介绍" : descText.trim().replace(" ", ""));
            return this;
        }

        public ItemResumeDescViewHolder setEdit() {
            edit.setOnClickListener(v -> showEditDialog(getData().getResume().getDesc()));
            return this;
        }
    }

    /**
     * Row 7 holds the address, the last of the fixed rows.
     */
    class ItemResumeAddressViewHolder extends RecyclerViewAdapterViewHolder {

        private TextView address;
        private ImageButton edit;

        public ItemResumeAddressViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            address = itemView.findViewById(R.id.address);
            edit = itemView.findViewById(R.id.edit);
            setEdit();
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            setAddress(getData().getResume().getAddress());
        }

        private void showEditDialog(String addressText) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // Also built on the phone dialog layout, with plain text input set below.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_resume_phone, null, false);
            TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayout);
            TextInputEditText textInputEditText = view.findViewById(R.id.textInputEditText);
            textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            textInputLayout.setHint("地址");
            // Sets the field width to 256 ems.
            textInputEditText.setMaxEms(256);
            textInputEditText.setText(TextUtils.isEmpty(addressText) ? "" : addressText);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                if (!TextUtils.isEmpty(textInputEditText.getText().toString())) {
                    getData().getResume().setAddress(textInputEditText.getText().toString().trim());
                    setAddress(getData().getResume().getAddress());
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.setView(view);
            builder.create().show();
        }

        /**
         * Removes spaces for display, e.g. "12 Main St" shows as "12MainSt". The stored value
         * keeps them.
         */
        public ItemResumeAddressViewHolder setAddress(String addressText) {
            address.setText(TextUtils.isEmpty(addressText) ? "添加地址" : addressText.trim().replace(" ", ""));
            return this;
        }

        public ItemResumeAddressViewHolder setEdit() {
            edit.setOnClickListener(v -> showEditDialog(getData().getResume().getAddress()));
            return this;
        }
    }

    /**
     * Holder for any view type outside 0 to 7. It binds no resume data and only forwards to the
     * base class.
     */
    class DefaultItemViewHolder extends RecyclerViewAdapterViewHolder {

        public DefaultItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
        }

        /**
         * Only calls the base implementation, so the row shows whatever its layout contains.
         */
        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
        }
    }

}
