/*
 * Renders the account page as a fixed five-row list: a header showing the user's initial and
 * nickname, three rows that open the password, service-code and settings screens, and a log-out
 * button. The rows read the stored profile afresh through ProfileUtil and never use the object
 * passed to the constructor. The header's edit button opens a dialog whose confirmed text is sent
 * through AccountRequests.updateNickname. On a 200 status the stored profile and the header label
 * take the new name. On a null body, any other status or an exception while sending, the dialog
 * reopens with the attempted name.
 */
package xyz.talvevo.wildebeest.app.main.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.password.PasswordActivity;
import xyz.talvevo.wildebeest.app.servicecode.ServiceCodeActivity;
import xyz.talvevo.wildebeest.app.settings.SettingsActivity;
import xyz.talvevo.wildebeest.http.client.AccountRequests;
import xyz.talvevo.wildebeest.http.client.request.UpdateNicknameRequestBody;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class AccountPageAdapter extends AbstractRecyclerAdapter<UserInformation, RecyclerViewAdapterViewHolder> {
    public AccountPageAdapter(Context context, UserInformation object) {
        super(context, object);
    }

    @NonNull
    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerViewAdapterViewHolder viewHolder;
        // viewType comes from getItemViewType, which only returns 0, 1 or 2, so that method never
        // leads to the null default.
        switch (viewType) {
            case 0:
                viewHolder = new ItemViewHolder0(LayoutInflater.from(getContext()).inflate(R.layout.item_account_0, parent, false));
                break;
            case 1:
                viewHolder = new ItemViewHolder1(LayoutInflater.from(getContext()).inflate(R.layout.item_account_1, parent, false));
                break;
            case 2:
                viewHolder = new ItemViewHolder2(LayoutInflater.from(getContext()).inflate(R.layout.item_account_2, parent, false));
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed and does not depend on the profile data.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, positions 1 to 3 are the link rows and position 4 is log out.
        // For example, position 2 gets type 1 and is inflated from item_account_1.
        if (position == 0) return 0;
        else if (position >= 1 && position < 4) return 1;
        else if (position == 4) return 2;
        // Positions outside 0 to 4 fall back to the link-row type.
        return 1;
    }

    /**
     * header
     */
    class ItemViewHolder0 extends RecyclerViewAdapterViewHolder<Context> {
        /**
         * userHead shows the nickname's first character as a text avatar.
         */
        private TextView userHead, username;
        private ImageButton editUsername;

        public ItemViewHolder0(View view) {
            super(view);
        }

        @Override
        public void setItemView(View view) {
            super.setItemView(view);
            userHead = view.findViewById(R.id.userHead);
            username = view.findViewById(R.id.username);
            editUsername = view.findViewById(R.id.editUsername);
            // The edit listener is attached once, when the view is created, not on each bind.
            setEditUsername();
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // setUsername shows a placeholder when the nickname is empty. setUserHead then runs
            // and, if a nickname exists, writes its first character into the avatar and the
            // untrimmed nickname into the label.
            setUsername(ProfileUtil.getUserInformation(AccountPageAdapter.this.getContext()).getUser().getNickname()).setUserHead();
        }

        private ItemViewHolder0 setUserHead() {
            if (ProfileUtil.getUserInformation(AccountPageAdapter.this.getContext()) != null &&
                    ProfileUtil.getUserInformation(AccountPageAdapter.this.getContext()).getUser() != null &&
                    !TextUtils.isEmpty(ProfileUtil.getUserInformation(AccountPageAdapter.this.getContext()).getUser().getNickname())) {
                // The checks above guarantee a non-empty nickname, so substring(0, 1) has a
                // character to take; for "Kai" the avatar shows "K".
                userHead.setText(ProfileUtil.getUserInformation(AccountPageAdapter.this.getContext()).getUser().getNickname().substring(0, 1));
                username.setText(ProfileUtil.getUserInformation(AccountPageAdapter.this.getContext()).getUser().getNickname());
            }
            userHead.setOnClickListener(v -> {

            });
            return this;
        }

        private ItemViewHolder0 setUsername(String nickName) {
            // TextUtils.isEmpty treats null and "" alike, and either shows the placeholder prompt.
            // Any other value is shown without leading or trailing whitespace.
            username.setText(TextUtils.isEmpty(nickName) ? "添加用户名" : nickName.trim());
            return this;
        }

        private ItemViewHolder0 setEditUsername() {
            // Prefills the dialog with the stored nickname, or with "" when none is stored.
            editUsername.setOnClickListener(v -> showAsInputUsernameDialog(TextUtils.isEmpty(ProfileUtil.getUserInformation(AccountPageAdapter.this.getContext()).getUser().getNickname()) ? "" : ProfileUtil.getUserInformation(AccountPageAdapter.this.getContext()).getUser().getNickname()));
            return this;
        }

        private void showAsInputUsernameDialog(String nickName) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AccountPageAdapter.this.getContext());
            View view = LayoutInflater.from(AccountPageAdapter.this.getContext()).inflate(R.layout.dialog_input_username, null, false);
            TextInputEditText textInputEditText = view.findViewById(R.id.textInputEditText);
            textInputEditText.setText(nickName.trim());
            builder.setView(view);
            AlertDialog alertDialog = builder.create();
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, AccountPageAdapter.this.getContext().getResources().getString(android.R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
            });
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, AccountPageAdapter.this.getContext().getResources().getString(android.R.string.ok), (dialog, which) -> {
                // The emptiness check uses the raw text, and every space is then removed from the
                // name that is sent, so "Kai Lin" is sent as "KaiLin".
                if (!TextUtils.isEmpty(textInputEditText.getText().toString())) {
                    requestForUpdateNickname(textInputEditText.getText().toString().replace(" ", ""));
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }

        private void requestForUpdateNickname(String nickname) {
            UpdateNicknameRequestBody body = new UpdateNicknameRequestBody();
            // The request carries the new name, the stored user id and the stored access token, so
            // a saved profile with a token must exist.
            body.setName(nickname)
                    .setId(ProfileUtil.getUserInformation(AccountPageAdapter.this.getContext()).getUser().getId())
                    .setToken(ProfileUtil.getUserInformation(AccountPageAdapter.this.getContext()).getAccess_token().getAccess_token());

            ProgressDialog progressDialog = new ProgressDialog(AccountPageAdapter.this.getContext());
            try {
                progressDialog.show();
                // Both callbacks post their UI work through runOnUiThread, which requires the
                // adapter's context to be an Activity.
                AccountRequests.updateNickname(new HashMap<>(), body, new ResultCallBack<HttpResponseBody>() {
                    @Override
                    public void success(HttpResponseBody obj) {
                        ((Activity) AccountPageAdapter.this.getContext()).runOnUiThread(() -> {
                            // A null body or any status other than 200 reopens the input dialog,
                            // prefilled with the name that was tried.
                            if (obj == null || obj.getStatus() != 200) {
                                showAsInputUsernameDialog(nickname);
                                return;
                            }
                            // The saved profile is updated before the label, so later reads
                            // through ProfileUtil already see the new nickname.
                            UserInformation userInformation = ProfileUtil.getUserInformation(AccountPageAdapter.this.getContext());
                            userInformation.getUser().setNickname(nickname);
                            ProfileUtil.insertUserInfo(AccountPageAdapter.this.getContext(), userInformation);
                            setUsername(nickname);
                        });
                    }

                    // Only this callback closes the progress dialog; success does not.
                    @Override
                    public void onResponse(HttpResponseBody obj) {
                        ((Activity) AccountPageAdapter.this.getContext()).runOnUiThread(progressDialog::dismiss);
                    }
                });
            } catch (Exception e) {
                // If sending throws, the progress dialog is closed here and the user gets the
                // input dialog again with the same name.
                e.printStackTrace();
                progressDialog.dismiss();
                showAsInputUsernameDialog(nickname);
            }
        }
    }

    class ItemViewHolder1 extends RecyclerViewAdapterViewHolder<Context> {
        private ImageView label;
        private TextView content;

        public ItemViewHolder1(View view) {
            super(view);
        }

        @Override
        public void setItemView(View view) {
            super.setItemView(view);
            label = view.findViewById(R.id.label);
            content = view.findViewById(R.id.content);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // Shifts adapter positions 1 to 3 down to 0 to 2. For example, position 3 becomes 2,
            // which shows the settings row and opens SettingsActivity.
            switch (position - 1) {
                case 0:
                    content.setText("密码");
                    label.setImageResource(R.drawable.ic_password);
                    break;
                case 1:
                    content.setText("服务码");
                    label.setImageResource(R.drawable.ic_service_code);
                    break;
                case 2:
                    content.setText("设置");
                    label.setImageResource(R.drawable.quantum_ic_settings_grey600_24);
                    break;
            }
            // The click listener is set on every bind, so it always matches the row's current
            // position.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                switch (position - 1) {
                    case 0:
                        intent.setClass(AccountPageAdapter.this.getContext(), PasswordActivity.class);
                        break;
                    case 1:
                        intent.setClass(AccountPageAdapter.this.getContext(), ServiceCodeActivity.class);
                        break;
                    case 2:
                        intent.setClass(AccountPageAdapter.this.getContext(), SettingsActivity.class);
                        break;
                }
                ActivityUtil.startActivity(AccountPageAdapter.this.getContext(), intent);
            });
        }
    }

    class ItemViewHolder2 extends RecyclerViewAdapterViewHolder<Context> {
        private MaterialButton logOut;

        public ItemViewHolder2(View view) {
            super(view);
        }

        @Override
        public void setItemView(View view) {
            super.setItemView(view);
            logOut = view.findViewById(R.id.logOut);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);

            // The listener is replaced on every bind; the dialog only asks for confirmation.
            logOut.setOnClickListener(v -> showAsLogOutDialog());
        }

        private void showAsLogOutDialog() {
            AlertDialog alertDialog = new AlertDialog.Builder(AccountPageAdapter.this.getContext()).create();
            alertDialog.setMessage("请确认退出账号");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, AccountPageAdapter.this.getContext().getResources().getString(android.R.string.ok), (dialog, which) -> {
                // Only the positive button logs out through ProfileUtil; the negative button just
                // closes the dialog.
                ProfileUtil.logOut(AccountPageAdapter.this.getContext());
                dialog.dismiss();
            });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, AccountPageAdapter.this.getContext().getResources().getString(android.R.string.cancel), (dialog, which) -> dialog.dismiss());
            alertDialog.show();
        }
    }
}
