/*
 * Renders the password form as a list of text-input rows, all built from one layout and
 * ItemViewHolder0. The row count, hints, input types and map keys are chosen by the flag extra of
 * the hosting activity's intent. Flag 0 gives two rows, which write new_pass and old_pass; flag 1
 * gives four rows, which write username, new_pass, confirm_pass and service_code; any other flag
 * gives no rows. Binding a row configures its field and swaps in a TextWatcher that copies every
 * edit into the adapter's data map, which the password fragment later validates and sends.
 */
package xyz.talvevo.wildebeest.app.password;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;

public class PasswordAdapter extends AbstractRecyclerAdapter<Map<String,String>,RecyclerViewAdapterViewHolder> {
    /**
     * Read once in the constructor; a later change to the intent is not seen.
     */
    private int flag;

    public PasswordAdapter(@NonNull Context context, Map<String,String> data) {
        super(context,data);
        // The cast needs the context to be an Activity; with no flag extra the form is in change
        // mode (0).
        flag = ((Activity)getContext()).getIntent().getIntExtra("flag",0);
    }

    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // One view type serves every row; a row's role comes only from its position at bind time.
        return new ItemViewHolder0(LayoutInflater.from(getContext()).inflate(xyz.talvevo.wildebeest.app.R.layout.item_password_0, viewGroup,false));
    }

    @Override
    public int getItemCount() {
        // These counts must stay in step with the position branches in the holder and with the
        // keys the fragment validates.
        if(flag == 0) {
            return 2;
        }
        if(flag == 1){
            return  4;
        }
        return 0;
    }

    /**
     * The holder is reused across positions, so everything that depends on position is reset on
     * each bind.
     */
    class ItemViewHolder0 extends RecyclerViewAdapterViewHolder {
        private TextInputLayout textInputLayout;
        private TextInputEditText textInputEditText;
        private TextWatcher textWatcher;

        public ItemViewHolder0(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // The field setup runs before the hint; both setters return this so the calls can be
            // chained.
            setTextInputEditText(position).setTextInputLayout(position);
        }

        /**
         * The hints follow the same position order as the keys written in afterTextChanged.
         */
        public ItemViewHolder0 setTextInputLayout(int position) {
            if(flag == 1 ){
                if( position == 0){
                    textInputLayout.setHint("邮箱");
                }else{
                    if( position == 1){
                        textInputLayout.setHint("密码");
                    }else{
                        if( position == 2){
                            textInputLayout.setHint("确认密码");
                        }else {
                            if(position == 3){
                                textInputLayout.setHint("服务码");
                            }
                        }
                    }
                }
            }else{
                if(flag == 0){
                    if( position == 0){
                        textInputLayout.setHint("新密码");
                    }else{
                        if( position == 1){
                            textInputLayout.setHint("当前密码");
                        }else{
                            if(position == 2){
                                textInputLayout.setHint("服务码");
                            }
                        }
                    }
                }

            }
            return this;
        }

        /**
         * Sets the input type for each position and attaches the watcher. setMaxEms limits the
         * field's width in ems, not how many characters it accepts, so lengths are enforced only
         * by the fragment's checks.
         */
        public ItemViewHolder0 setTextInputEditText(int position) {
            if(flag == 0){
                if( position == 0){
                    // The text class with the password variation masks characters as they are
                    // typed.
                    textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    textInputEditText.setMaxEms(20);
                }else{
                    if( position == 1){
                        textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        textInputEditText.setMaxEms(20);
                    }else{
                        if(position == 2){
                            textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            textInputEditText.setMaxEms(8);
                        }
                    }
                }
            }else{
                if(flag == 1){
                    if( position == 0 ){
                        textInputEditText.setMaxEms(50);
                        // The email variation is used for the username row, which the fragment
                        // limits to 50 characters.
                        textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                    }else{
                        if( position == 1){
                            textInputEditText.setMaxEms(20);
                            textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }else{
                            if(position == 2){
                                textInputEditText.setMaxEms(20);
                                textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            }else {
                                if(position == 3){
                                    textInputEditText.setMaxEms(8);
                                    textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                }
                            }
                        }
                    }
                }
            }
            // A rebound row drops the watcher of its former position.
            textInputEditText.removeTextChangedListener(textWatcher);
            // The watcher captures this bind's position, so after recycling it writes to the key
            // of the row now shown. Each edit stores the whole current text: typing a, b, c in row
            // 0 under flag 1 leaves username as abc. Clearing the field stores an empty string,
            // which the fragment's isEmpty checks reject.
            textWatcher = new TextWatcher(){
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The key choice mirrors the hints: flag 0 maps positions 0, 1, 2 to new_pass,
                    // old_pass, service_code, and flag 1 maps positions 0 to 3 to username,
                    // new_pass, confirm_pass, service_code.
                    if(flag == 0){
                        if(position == 0){
                            getData().put("new_pass",s.toString());
                        }else{
                            if(position == 1){
                                getData().put("old_pass",s.toString());
                            }else{
                                if(position == 2){
                                    getData().put("service_code",s.toString());
                                }
                            }
                        }
                    }else{
                        if( flag == 1){
                            if(position == 0){
                                getData().put("username",s.toString());
                            }else{
                                if(position == 1){
                                    getData().put("new_pass",s.toString());
                                }else {
                                    if(position == 2){
                                        getData().put("confirm_pass",s.toString());
                                    }else {
                                        if(position == 3){
                                            getData().put("service_code",s.toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            };
            textInputEditText.addTextChangedListener(textWatcher);
            return this;
        }

        @Override
        public void setItemView(View view) {
            super.setItemView(view);
            // Looks up the row's views; the bind methods dereference both fields, so this must run
            // before onBindViewHolder.
            textInputLayout = view.findViewById(xyz.talvevo.wildebeest.app.R.id.textInputLayout);
            textInputEditText = view.findViewById(xyz.talvevo.wildebeest.app.R.id.textInputEditText);
        }
    }

}
