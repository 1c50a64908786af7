/*
 * Drives a RecyclerView form that edits one AddAtomData record, one field per row, through input
 * dialogs, a date picker or other activities. getItemViewType turns a row position into a view
 * type, and onCreateViewHolder turns that type into a holder with its own layout. Each holder
 * finds its views and sets click listeners in setItemView, then redraws its label from the data in
 * onBindViewHolder. Every holder reads and writes the same AddAtomData through getData(), so a
 * value saved in one dialog is stored there and shown again on the next bind. Group and category
 * choices go to other activities started for a result on the hosting context, and their labels
 * change only when the rows are bound again.
 */
package xyz.talvevo.wildebeest.app.addatom;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.atomclassify.AtomClassifyActivity;
import xyz.talvevo.wildebeest.app.grouplist.GroupListActivity;

/**
 * The AddAtomData passed here goes to the base class, and getData() in every inner holder returns
 * that same instance, so all rows share one record.
 */
public class AddAtomAdapter extends AbstractRecyclerAdapter<AddAtomData, RecyclerViewAdapterViewHolder> {

    /**
     * Prints stored millisecond values as year-month-day for the two date labels; it is built once
     * in the constructor and shared by every time-duration holder.
     */
    private final DateTimeFormatter dateTimeFormatter;

    public AddAtomAdapter(Context context, AddAtomData data){
        super(context, data);
        dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
    }

    /**
     * Maps each view type to a holder: 0 name, 1 description, 2 category, 3 date range, 4 reward,
     * 5 member count, 6 group, 7 contacts, 8 location, 9 web address. Any other type, such as the
     * -1 that getItemViewType returns for an unknown flag, gets the default holder. Layouts are
     * inflated against the parent with attachToRoot false so RecyclerView can attach them itself.
     */
    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerViewAdapterViewHolder recyclerViewAdapterViewHolder;
        switch (viewType){
            case 0:
                recyclerViewAdapterViewHolder = new ItemInfoViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_add_atom_info, viewGroup, false));
                break;
            case 1:
                recyclerViewAdapterViewHolder = new ItemDescViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_add_atom_desc, viewGroup, false));
                break;
            case 2:
                recyclerViewAdapterViewHolder = new ItemClassifyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_add_atom_classify, viewGroup, false));
                break;
            case 3:
                recyclerViewAdapterViewHolder = new ItemTimeDurationViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_add_atom_time_duration, viewGroup, false));
                break;
            case 4:
                recyclerViewAdapterViewHolder = new ItemRewardViewHodler(LayoutInflater.from(getContext()).inflate(R.layout.item_add_atom_reward, viewGroup, false));
                break;
            case 5:
                recyclerViewAdapterViewHolder = new ItemNumberOfMembersViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_add_atom_members_number, viewGroup, false));
                break;
            case 6:
                recyclerViewAdapterViewHolder = new ItemGroupViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_add_atom_group, viewGroup, false));
                break;
            case 7:
                recyclerViewAdapterViewHolder = new ItemContactsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_add_atom_contacts, viewGroup, false));
                break;
            case 8:
                recyclerViewAdapterViewHolder = new ItemLocationViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_add_atom_location, viewGroup, false));
                break;
            case 9:
                recyclerViewAdapterViewHolder = new ItemWebViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_add_atom_web, viewGroup, false));
                break;
            default:
                recyclerViewAdapterViewHolder = new DefaultItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_add_atom_default, viewGroup, false));
        }
        return recyclerViewAdapterViewHolder;
    }

    @Override
    public int getItemCount() {
        // Flags 0 and 1 both show nine rows, covering view types 0 to 6 plus 8 and 9; any other
        // flag shows a single row.
        if(getData().getFlag() == 0){
            return 9;
        } else if(getData().getFlag() == 1){
            return 9;
        }
        return 1;
    }

    // Positions from 7 on skip the contacts view type
    @Override
    public int getItemViewType(int position) {
        // Trace for flag 0 or 1: positions 0 to 6 keep their number as the type, position 7 gives
        // type 8 (location) and position 8 gives type 9 (web), so type 7 never appears. Other
        // flags return -1, which onCreateViewHolder sends to the default holder.
        if(getData().getFlag() == 0){
            if(position >= 7){
                return position+1;
            }
            return position;
        } else if(getData().getFlag() == 1) {
            if (position >= 7) {
                return position + 1;
            }
            return position;
        }
        return -1;
    }

    /**
     * Row used for unmatched view types; it only forwards to the base class and binds no data.
     */
    class DefaultItemViewHolder extends RecyclerViewAdapterViewHolder<Context>{

        public DefaultItemViewHolder(View view) {
            super(view);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
        }
    }

    class ItemViewHolder4 extends RecyclerViewAdapterViewHolder<Context>{

        public ItemViewHolder4(View view) {
            super(view);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
        }
    }

    /**
     * Web address row; both the label and the dialog strip every space from the stored value.
     */
    class ItemWebViewHolder extends RecyclerViewAdapterViewHolder<Context>{

        private TextView webAddress;
        private ImageButton edit;

        public ItemWebViewHolder(View view) {
            super(view);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            webAddress = itemView.findViewById(R.id.webAddress);
            edit = itemView.findViewById(R.id.edit);
            // The listener is set once, when the views are found, and reads the current address
            // only at click time, so it stays correct across rebinds.
            setEdit();
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            setWebAddress();
        }

        private ItemWebViewHolder setWebAddress(){
            // Spaces are removed before the emptiness check, so a value made only of spaces shows
            // the placeholder text; for example a stored "x y" is shown as "xy".
            webAddress.setText(!TextUtils.isEmpty(getData().getWebAddress().replace(" ", "")) ? getData().getWebAddress().replace(" ", "") : "添加网址");
            return this;
        }

        private ItemWebViewHolder setEdit(){
            edit.setOnClickListener((view)->{
                showAsInputWebAddressDialog(getData().getWebAddress());
            });
            return this;
        }

        private void showAsInputWebAddressDialog(String webAddress){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_webaddress, null, false);
            TextInputEditText textInputEditText = view.findViewById(R.id.textInputEditText);
            // The field is pre-filled only for a non-empty value, and then with its spaces
            // removed.
            if(!TextUtils.isEmpty(webAddress)){
                textInputEditText.setText(webAddress.replace(" ", ""));
            }
            builder.setView(view);
            AlertDialog dialog = builder.create();
            // Cancel only dismisses; nothing is written to the data.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getResources().getString(android.R.string.cancel),(dialogInterface, i) -> {
                dialog.dismiss();
            });
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getResources().getString(android.R.string.ok),(dialogInterface,i)->{
                // Text that is empty once spaces are removed is not saved, so the stored address
                // and label keep their old values; otherwise the stripped text is stored and the
                // label is redrawn at once.
                if(!TextUtils.isEmpty(textInputEditText.getText().toString().replace(" ", ""))){
                    getData().setWebAddress(textInputEditText.getText().toString().replace(" ", ""));
                    setWebAddress();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Location row; it stores a trimmed address and shows it in the location label.
     */
    class ItemLocationViewHolder extends RecyclerViewAdapterViewHolder<Context>{

        private TextView location;
        private TextView address;
        private ImageButton edit;

        public ItemLocationViewHolder(View view) {
            super(view);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            location = itemView.findViewById(R.id.location);
            address = itemView.findViewById(R.id.address);
            edit = itemView.findViewById(R.id.edit);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // The label is set only when a location is stored; with none, the view keeps whatever
            // text it already holds.
            if(getData().getLocation() != null){
                location.setText(getData().getLocation());
            }
            // The listener is registered again on every bind, and it pre-fills the dialog from the
            // label's current text, not from the data.
            edit.setOnClickListener((view)->{
                showAsInputAddressDialog(location.getText().toString());
            });
        }

        /**
         * Copies the stored location into the location label; it is called after the dialog saves.
         */
        public void setAddress(){
            location.setText(getData().getLocation());
        }

        private void showAsInputAddressDialog(String currentLocation){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // Reuses the web-address input layout, with the hint replaced for this field.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_webaddress, null, false);
            TextInputEditText textInputEditText = view.findViewById(R.id.textInputEditText);
            textInputEditText.setHint("地址");
            if(!TextUtils.isEmpty(currentLocation)){
                textInputEditText.setText(currentLocation.replace(" ", ""));
            }
            builder.setView(view);
            AlertDialog dialog = builder.create();
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getResources().getString(android.R.string.cancel),(dialogInterface, i) -> {
                dialog.dismiss();
            });
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getResources().getString(android.R.string.ok),(dialogInterface,i)->{
                if(!TextUtils.isEmpty(textInputEditText.getText().toString().trim())){
                    // The stored value is trimmed, whereas the web address drops every space. It
                    // is shown in the location view through setAddress().
                    getData().setLocation(textInputEditText.getText().toString().trim());
                    setAddress();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Contacts row; it holds a nested horizontal list backed by the data's contacts list.
     */
    class ItemContactsViewHolder extends RecyclerViewAdapterViewHolder<Context>{

        private RecyclerView contactsView;

        public ItemContactsViewHolder(View view) {
            super(view);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            contactsView = itemView.findViewById(R.id.contactsView);
            setContactsView();
        }

        /**
         * Appends six built-in contact entries to the data's contacts list, each with a name, a
         * type id, a mask and two drawables for the lit and greyed states. It then shows that same
         * list through an AddContactsAdapter with a horizontal LinearLayoutManager. It runs from
         * setItemView, so it runs once for each holder that is created.
         */
        public ItemContactsViewHolder setContactsView(){
            getData().getContacts().add(new Contact().setName("Facebook").setLightUpResId(R.drawable.ic_facebook_light_72).setType_id("9e17b5de-6fab-11e9-87d0-000c29bc9a57").setLigntDownResId(R.drawable.ic_facebook_grey_72).setMask("facebook"));
            getData().getContacts().add(new Contact().setName("Github").setLightUpResId(R.drawable.ic_github_light_72).setType_id("bbb7d8fd-6fab-11e9-87d0-000c29bc9a57").setLigntDownResId(R.drawable.ic_github_grey_72).setMask("github"));
            getData().getContacts().add(new Contact().setName("Wechat").setType_id("adfe9dc4-6fab-11e9-87d0-000c29bc9a57").setLightUpResId(R.drawable.ic_wechat_light_72).setLigntDownResId(R.drawable.ic_wechat_grey_72).setMask("wechat"));
            getData().getContacts().add(new Contact().setName("QQ").setType_id("a5be6599-6fab-11e9-87d0-000c29bc9a57").setLightUpResId(R.drawable.ic_qq_light_72).setLigntDownResId(R.drawable.ic_qq_grey_72).setMask("qq"));
            getData().getContacts().add(new Contact().setName("Phone").setType_id("5e788298-6fab-11e9-87d0-000c29bc9a57").setLightUpResId(R.drawable.ic_phone_light_72).setLigntDownResId(R.drawable.ic_phone_grey_72).setMask("phone"));
            getData().getContacts().add(new Contact().setName("Email").setType_id("9478fb67-6fab-11e9-87d0-000c29bc9a57").setLightUpResId(R.drawable.ic_email_light_72).setLigntDownResId(R.drawable.ic_email_grey_72).setMask("email"));
            contactsView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            contactsView.setAdapter(new AddContactsAdapter(getContext(), getData().getContacts()));
            return this;
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // Asks the nested adapter to redraw all entries on each bind, so changes to the shared
            // contacts list are shown.
            contactsView.getAdapter().notifyDataSetChanged();
        }
    }

    class ItemGroupViewHolder extends RecyclerViewAdapterViewHolder<Context>{

        private ImageButton edit;
        private TextView groupName;

        public ItemGroupViewHolder(View view) {
            super(view);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            edit = itemView.findViewById(R.id.edit);
            groupName = itemView.findViewById(R.id.groupName);
            edit.setOnClickListener((view)->{
                Intent intent = new Intent(getContext(), GroupListActivity.class);
                // The flag extra is 1 here. The chosen group comes back to the hosting context
                // under ACTIVITY_GROUP_LIST, and the label changes only when this row is bound
                // again.
                intent.putExtra("flag", 1);
                ActivityUtil.startActivityForResult(getContext(), ActivityCode.ACTIVITY_GROUP_LIST, intent);
            });
        }

        public ItemGroupViewHolder setGroupName(){
            // Shows the stored group's group_name, or placeholder text when no group is stored.
            groupName.setText(getData().getGroup() != null ? getData().getGroup().getGroup_name() : "添加到组");
            return this;
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            setGroupName();
        }
    }

    /**
     * Member count row; the count is kept as a string and shown with a suffix appended.
     */
    class ItemNumberOfMembersViewHolder extends RecyclerViewAdapterViewHolder<Context>{

        private TextView numberOfMembers;
        private ImageButton edit;

        public ItemNumberOfMembersViewHolder(View view) {
            super(view);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            numberOfMembers = itemView.findViewById(R.id.numberOfMembers);
            edit = itemView.findViewById(R.id.edit);
            edit.setOnClickListener((view)->{
                showAsInputAtomNumberOfMembersDialog(getData().getNumberOfMemebers());
            });
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            setNumberOfMembers();
        }

        private void setNumberOfMembers(){
            // Concatenates the stored string with a suffix character, so a stored "5" shows as
            // "5人".
            numberOfMembers.setText(getData().getNumberOfMemebers()+"人");
        }

        private void showAsInputAtomNumberOfMembersDialog(String numberOfMemebers){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_atom_number_members, null, false);
            TextInputEditText textInputEditText = view.findViewById(R.id.inputAtomNumberOfMembers);
            // Pre-fills the field with the trimmed current count and moves the cursor to its end,
            // so typing appends.
            if(!TextUtils.isEmpty(numberOfMemebers)){
                textInputEditText.setText(numberOfMemebers.trim());
                textInputEditText.setSelection(textInputEditText.length());
            }
            builder.setView(view);
            AlertDialog dialog = builder.create();

            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getResources().getString(android.R.string.ok),(dialogInterface, i) -> {
                // Any non-empty trimmed text is saved as it is; this code does no numeric check,
                // so whatever the dialog layout accepts is stored.
                if(!TextUtils.isEmpty(textInputEditText.getText().toString().trim())){
                    getData().setNumberOfMemebers(textInputEditText.getText().toString().trim());
                    setNumberOfMembers();
                    dialog.dismiss();
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getResources().getString(android.R.string.cancel),(dialogInterface, i) -> {
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * Reward row; it edits the per-member commission held as a number in the data.
     */
    class ItemRewardViewHodler extends RecyclerViewAdapterViewHolder<Context>{

        private TextView perReward;
        private ImageButton editPerReward;

        public ItemRewardViewHodler(View view) {
            super(view);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            perReward = itemView.findViewById(R.id.perReward);
            editPerReward = itemView.findViewById(R.id.editPerReward);

            setEditPerReward();
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            setPerReward();
        }

        public ItemRewardViewHodler setPerReward(){
            // The commission is concatenated as a double, so 12.5 shows as "￥12.5/人" and a whole 5
            // shows as "￥5.0/人".
            perReward.setText("￥"+getData().getCommission()+"/人");
            return this;
        }

        public ItemRewardViewHodler setEditPerReward(){
            editPerReward.setOnClickListener((view)->{
                // The current commission is turned into dialog text by concatenating it with an
                // empty string, for example "5.0".
                showAsInputAtomPerRewardDialog(getData().getCommission()+"");
            });
            return this;
        }


        private void showAsInputAtomPerRewardDialog(String commission){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_atom_per_reward, null, false);
            TextInputEditText textInputEditText = view.findViewById(R.id.inputAtomName);
            if(!TextUtils.isEmpty(commission)){
                textInputEditText.setText(commission.trim());
                textInputEditText.setSelection(textInputEditText.length());
            }
            builder.setView(view);
            AlertDialog dialog = builder.create();

            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getResources().getString(android.R.string.ok),(dialogInterface, i) -> {
                if(!TextUtils.isEmpty(textInputEditText.getText().toString().trim())){
                    // Trimmed input is parsed with Double.valueOf, so " 12.5 " stores 12.5. Text
                    // that is not a number, such as "abc", throws; the stack trace is printed and
                    // the stored commission and label keep their old values.
                    try{
                        getData().setCommission(Double.valueOf(textInputEditText.getText().toString().trim()));
                        setPerReward();
                        dialog.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getResources().getString(android.R.string.cancel),(dialogInterface, i) -> {
                dialog.dismiss();
            });
            dialog.show();
        }

    }

    /**
     * Date range row; the start and end are stored as milliseconds, where 0 or less means unset.
     */
    class ItemTimeDurationViewHolder extends RecyclerViewAdapterViewHolder<Context>{

        private TextView startAt, endAt;

        public ItemTimeDurationViewHolder(View view) {
            super(view);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            startAt = itemView.findViewById(R.id.startAt);
            endAt = itemView.findViewById(R.id.endAt);

        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // Listeners are registered again on each bind and read the current start and end at
            // click time; the last argument is 0 to edit the start and 1 to edit the end.
            startAt.setOnClickListener(v->{
                showDatePickDialog(getData().getStartAt(), getData().getEndAt(), 0);
            });
            endAt.setOnClickListener(v->{
                showDatePickDialog(getData().getStartAt(), getData().getEndAt(), 1);
            });
            setStartAt();
            setEndAt();
        }

        public ItemTimeDurationViewHolder setStartAt(){
            // A value of 0 or less shows placeholder text; otherwise the millis are printed as
            // year-month-day in the default time zone.
            startAt.setText(getData().getStartAt() > 0 ? dateTimeFormatter.print(getData().getStartAt()) : "选择日期");
            return this;
        }

        public ItemTimeDurationViewHolder setEndAt(){
            endAt.setText(getData().getEndAt() > 0 ? dateTimeFormatter.print(getData().getEndAt()) : "选择日期");
            return this;
        }

        private void showDatePickDialog(long startMillis, long endMillis, int type){
            // An unset start falls back to the current moment, and an unset end falls back to that
            // start or now, so the picker always opens on a real date.
            DateTime min = startMillis <= 0 ? new DateTime() : new DateTime(startMillis);
            DateTime endDateTime = endMillis <= 0 ? min : new DateTime(endMillis);
            int year = 0, month = 0, day = 0;
            if(type == 0) {
                year = min.getYear();
                month = min.getMonthOfYear();
                day = min.getDayOfMonth();
                // Records the value being edited before the picker opens; this is 0 or less when
                // that date was unset.
                getData().setTmpAt(startMillis);
            }else if (type == 1) {
                year = endDateTime.getYear();
                month = endDateTime.getMonthOfYear();
                day = endDateTime.getDayOfMonth();
                getData().setTmpAt(endMillis);
            }

            // The date-set callback is empty, and the chosen date is read from the picker in the
            // OK handler below instead. Joda months run 1 to 12 while DatePicker months run 0 to
            // 11, hence month-1 here and getMonth()+1 below.
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), (datePicker, year1, month1, dayOfMonth)->{

            }, year, month-1, day);
            DatePicker picker = datePickerDialog.getDatePicker();
            // The start cannot be set before today, and the end cannot be set before the start, or
            // before today when no start is stored.
            if(type == 0) {
                picker.setMinDate(new DateTime().getMillis());
            }else if(type == 1){
                picker.setMinDate(min.getMillis());
            }
            datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getContext().getResources().getString(android.R.string.ok), (dialog, which)->{
                if(type == 0) {
                    // A new start is stored as midnight at the beginning of the chosen day. If it
                    // now lies after the end, including an unset end of 0, the end moves to the
                    // same instant, so with no end set, picking a start makes both labels show
                    // that day.
                    getData().setStartAt(new DateTime(picker.getYear(), picker.getMonth()+1, picker.getDayOfMonth(), 0,0,0).getMillis());
                    if(getData().getStartAt() > getData().getEndAt()){
                        getData().setEndAt(getData().getStartAt());
                    }
                }else if(type == 1){
                    // A new end is stored as 23:59:59 of the chosen day, so a one-day range covers
                    // the whole day. The end is not compared with the start here; only the
                    // picker's minimum date keeps it from being earlier.
                    getData().setEndAt(new DateTime(picker.getYear(), picker.getMonth()+1, picker.getDayOfMonth(), 23,59,59).getMillis());
                }
                // Both labels are redrawn because picking a start can also move the end.
                setStartAt();
                setEndAt();
            });
            datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getContext().getResources().getString(android.R.string.cancel), (dialogInterface, j)->{
                dialogInterface.dismiss();
            });
            datePickerDialog.show();
        }
    }

    /**
     * Description row; it shows the stored text or a placeholder and edits it through a dialog.
     */
    class ItemDescViewHolder extends RecyclerViewAdapterViewHolder<Context>{

        private TextView desc;
        private ImageButton editDesc;

        public ItemDescViewHolder(View view) {
            super(view);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            editDesc = itemView.findViewById(R.id.editDesc);
            desc = itemView.findViewById(R.id.desc);
            setEditDesc();
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            setDesc();
        }

        private void setDesc(){
            // A null or empty description shows placeholder text instead.
            desc.setText(TextUtils.isEmpty(getData().getDesc()) ? "添加描述" : getData().getDesc() );
        }

        private ItemDescViewHolder setEditDesc(){
            editDesc.setOnClickListener((view)->{
                showAsInputAtomDescriptionDialog(getData().getDesc());
            });
            return this;
        }

        private void showAsInputAtomDescriptionDialog(String description){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_atom_desc, null, false);
            TextInputEditText textInputEditText = view.findViewById(R.id.inputAtomName);
            if(!TextUtils.isEmpty(description)){
                textInputEditText.setText(description.trim());
                textInputEditText.setSelection(textInputEditText.length());
            }
            builder.setView(view);
            AlertDialog dialog = builder.create();

            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getResources().getString(android.R.string.ok),(dialogInterface, i) -> {
                // Only non-empty trimmed text is saved, so this dialog cannot clear a description
                // back to empty.
                if(!TextUtils.isEmpty(textInputEditText.getText().toString().trim())){
                    getData().setDesc(textInputEditText.getText().toString().trim());
                    setDesc();
                    dialog.dismiss();
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getResources().getString(android.R.string.cancel),(dialogInterface, i) -> {
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * Category row; the choice is made in AtomClassifyActivity and only shown here.
     */
    class ItemClassifyViewHolder extends RecyclerViewAdapterViewHolder<Context>{

        private ImageButton edit;
        private TextView classify;

        public ItemClassifyViewHolder(View view) {
            super(view);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            edit = itemView.findViewById(R.id.edit);
            classify = itemView.findViewById(R.id.classify);
            setEdit();
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // setEdit also runs on each bind and replaces the listener set in setItemView with an
            // equal one.
            setEdit();
            setDesc();
        }

        private void setDesc(){
            // Shows the stored category's name, or placeholder text when none is stored.
            classify.setText(getData().getAtomClassify() == null ? "添加分类" : getData().getAtomClassify().getName());
        }

        private void setEdit(){
            edit.setOnClickListener((view)->{
                Intent intent = new Intent(getContext(), AtomClassifyActivity.class);
                // The picked category comes back to the host under ACTIVITY_ATOM_CLASSIFY. The
                // label is refreshed only on the next bind.
                ActivityUtil.startActivityForResult(getContext(), ActivityCode.ACTIVITY_ATOM_CLASSIFY, intent);
            });
        }
    }

    /**
     * Name row; it shows the name and a one-character face derived from it.
     */
    class ItemInfoViewHolder extends  RecyclerViewAdapterViewHolder<Context>{

        private ImageButton editAtomName;
        private TextView atomFace;
        private TextView atomName;

        public ItemInfoViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            atomFace = itemView.findViewById(R.id.atomFace);
            editAtomName = itemView.findViewById(R.id.editAtomName);
            atomName = itemView.findViewById(R.id.atomName);
            setEditAtomName();
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            setAtomName();
            setAtomFace();
        }

        public ItemInfoViewHolder setAtomFace(){
            // The face is the first char of the name, so "Alpha" gives "A"; a null or empty name
            // leaves it blank.
            atomFace.setText(TextUtils.isEmpty(getData().getName()) ? "" :getData().getName().substring(0, 1));
            return this;
        }

        private void setAtomName(){
            atomName.setText(TextUtils.isEmpty(getData().getName()) ? "添加名称" : getData().getName());
        }

        private ItemInfoViewHolder setEditAtomName(){
            editAtomName.setOnClickListener((view)->{
                showAsInputAtomNameDialog(getData().getName());
            });
            return this;
        }

        private void showAsInputAtomNameDialog(String name){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_atom_name, null, false);
            TextInputEditText textInputEditText = view.findViewById(R.id.inputAtomName);
            // The field is pre-filled with the trimmed current name, with the cursor moved to its
            // end.
            if(!TextUtils.isEmpty(name)){
                textInputEditText.setText(name.trim());
                textInputEditText.setSelection(textInputEditText.length());
            }
            builder.setView(view);
            AlertDialog dialog = builder.create();

            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getResources().getString(android.R.string.ok),(dialogInterface, i) -> {
                // After a non-empty trimmed name is saved, both the name and the face are redrawn,
                // since the face comes from the name.
                if(!TextUtils.isEmpty(textInputEditText.getText().toString().trim())){
                    getData().setName(textInputEditText.getText().toString().trim());
                    setAtomName();
                    setAtomFace();
                    dialog.dismiss();
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getResources().getString(android.R.string.cancel),(dialogInterface, i) -> {
                dialog.dismiss();
            });
            dialog.show();
        }
    }
}
