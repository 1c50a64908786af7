/*
 * Collects the fields for a password change (intent extra flag 0, the default) or a password
 * recovery (flag 1) and sends them to the account service. The ViewModel keeps a params map and
 * hands it to PasswordAdapter, whose rows fill it while the user types. When PasswordActivity's
 * button calls commitClick, commit validates the map for the current flag, RSA-encrypts the secret
 * fields and posts the matching request behind a non-cancelable progress dialog. On a 200 status
 * the username and the plain new password go back to the caller through setResult, and the
 * activity finishes. Any other flag fails validation, so nothing is sent.
 */
package xyz.talvevo.wildebeest.app.password;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.springframework.security.rsa.crypto.RsaRawEncryptor;

import xyz.talvevo.android.view.fragment.AbstractFragment;
import xyz.talvevo.android.view.util.ToastUtils;
import xyz.talvevo.android.view.viewmodel.AbstractViewModel;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.AccountRequests;
import xyz.talvevo.wildebeest.http.client.request.PasswordManageRequestBody;
import xyz.talvevo.wildebeest.http.client.request.RetrivePasswordRequestBody;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class PasswordActivityFragment extends AbstractFragment<Context,PasswordActivityFragment.ViewModel> {

    @Override
    public int contentViewId() {
        return R.layout.fragment_password;
    }

    @Override
    public PasswordActivityFragment.ViewModel viewModel() {

        return new ViewModel();
    }

    /**
     * Entry point for the activity's floating button; all the work happens in the ViewModel.
     */
    public void commitClick() {
        getViewModel().commit();
    }

    public class ViewModel extends AbstractViewModel<Context> {

        private RecyclerView passwordView;
        /**
         * Key-to-text map shared with PasswordAdapter. The keys used are username, new_pass,
         * old_pass, confirm_pass and service_code, and a row that was never typed in has no entry.
         */
        private Map<String,String> params;
        // 密钥
        private final RsaRawEncryptor encryptor = new RsaRawEncryptor("-----BEGIN PUBLIC KEY-----MIGeMA0GCSqGSIb3DQEBAQUAA4GMADCBiAKBgGSrGvz6FNYcbrMLrRfQbUZ03djIEq8136AKwHBi9mhPiXKjkhNFonn4IxW7Ui5uqBmAOAVaCpi95Znikifc3lLBkpVWWDDb97oPwnH7KHxbgPdQUtf1njMdybum77s2WDrecHvIUfPtS7VC5+D1XdYFFtwhqFPpj3r9ZUGdkXFHAgMBAAE=-----END PUBLIC KEY-----");


        @Override
        public void setViews() {
            passwordView = getView().findViewById(R.id.passwordView);
            // In change mode no row collects a username, so the logged-in user's id is put in
            // first; in recovery mode the first row supplies it.
            if(getActivity().getIntent().getIntExtra("flag",0) == 0){
                getParams().put("username",ProfileUtil.getUserInformation(getContext()).getUser().getId());
            }
            passwordView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter gets this same map instance, so the values typed in its rows are the
            // ones commit later reads.
            passwordView.setAdapter(new PasswordAdapter(getContext(),getParams()));
        }

        private Map<String, String> getParams() {
            // Created on first use, so every caller, including setViews before the adapter exists,
            // works on one map.
            if(params == null){
                params = new HashMap<>();
            }
            return params;
        }

        private void commit() {
            // Validation runs before either request; with a flag other than 0 or 1 it returns
            // false and commit does nothing.
            if(checkInputFileds()){
                if(((Activity)getContext()).getIntent().getIntExtra("flag",0) == 0){
                    requestForUpdatePassword();
                }else{
                    if(((Activity)getContext()).getIntent().getIntExtra("flag",0) == 1){
                        requestForRetrivePassword();
                    }
                }
            }
        }
        /**
         * 密码找回
         */
        private void requestForRetrivePassword() {
            // Only the new password and the service code are encrypted; the username is sent as
            // typed.
            RetrivePasswordRequestBody requestBody = new RetrivePasswordRequestBody();
            requestBody
                    .setPass(encryptor.encrypt(getParams().get("new_pass")))
                    .setUsername(getParams().get("username"))
                    .setService_code(encryptor.encrypt(getParams().get("service_code")));
            // Non-cancelable, so the user cannot back out or resubmit while the request is
            // pending; onResponse or the catch block dismisses it.
            ProgressDialog dialog = new ProgressDialog(getContext());
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            try {
                dialog.show();
                // An empty map is passed as the first argument. The callbacks post to the UI
                // thread because they touch toasts, the dialog and the activity.
                AccountRequests.retrivePassword(new HashMap<>(),requestBody,new ResultCallBack<HttpResponseBody>() {
                    @Override
                    public void success(HttpResponseBody result) {
                        ((Activity) getContext()).runOnUiThread(()->{
                            // A null body or any status other than 200 leaves the form open for
                            // another try.
                            if(result != null && result.getStatus() == 200){
                                ToastUtils.show(getContext(),"密码修改成功");
                                Intent intent = new Intent();
                                // The caller receives the new password as it was entered, read
                                // back from params, not the encrypted form.
                                intent.putExtra("username",requestBody.getUsername())
                                        .putExtra("password",getParams().get("new_pass"));
                                ((Activity) getContext()).setResult(Activity.RESULT_OK,intent);
                                ((Activity) getContext()).finish();
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody result) {
                        ((Activity) getContext()).runOnUiThread(()->{
                            dialog.dismiss();
                        });
                    }

                });
            } catch (Exception e) {
                // Reached if show or the request call throws synchronously; without this dismiss
                // the non-cancelable dialog would stay on screen.
                e.printStackTrace();
                dialog.dismiss();
            }
        }
        /**
         * 修改密码
         */
        private void requestForUpdatePassword() {
            PasswordManageRequestBody request = new PasswordManageRequestBody();
            request.setPass(encryptor.encrypt(getParams().get("new_pass")));
            if(getActivity().getIntent().getIntExtra("flag",0) == 0){
                // The old password is encrypted with the same key as the new one, and the user id
                // and access token are taken from the stored profile.
                request.setOldpass(encryptor.encrypt(getParams().get("old_pass")))
                        .setId(getParams().get("id"))
                        .setId(ProfileUtil.getUserInformation(getContext()).getUser().getId())
                        .setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());
            }
            ProgressDialog dialog = new ProgressDialog(getContext());
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            try {
                dialog.show();
                // Same flow as recovery, but this callback is built with the activity.
                AccountRequests.updatePassword(new HashMap<>(),request,new ResultCallBack<HttpResponseBody>(getActivity()) {

                    @Override
                    public void success(HttpResponseBody result) {
                        ((Activity) getContext()).runOnUiThread(()->{
                            // On success the result intent is built the same way as in the
                            // recovery path.
                            if(result != null && result.getStatus() == 200){
                                ToastUtils.show(getContext(),"密码修改成功");
                                Intent intent = new Intent();
                                intent.putExtra("username",request.getUsername())
                                        .putExtra("password",getParams().get("new_pass"));
                                ((Activity) getContext()).setResult(Activity.RESULT_OK,intent);
                                ((Activity) getContext()).finish();
                            }
                        });
                    }
                    @Override
                    public void onResponse(HttpResponseBody result) {
                        ((Activity) getContext()).runOnUiThread(()->{
                            dialog.dismiss();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        }
        /**
         * Returns true only when every field for the current flag passes; the first failure shows
         * its toast and stops. TextUtils.isEmpty treats a missing (null) entry like an empty
         * string, so the length calls after it never see null. Example in change mode: a new_pass
         * of "secret1" (7 chars) passes, while "abc12" (5 chars) fails with the length toast.
         */
        public boolean checkInputFileds() {
            if(getActivity().getIntent().getIntExtra("flag",0) == 0){
                if(TextUtils.isEmpty(getParams().get("new_pass")) || getParams().get("new_pass").length() < 6 || getParams().get("new_pass").length() > 20){
                    ToastUtils.show(getContext(),"密码长度须为6~20个字符");
                    return false;
                }
                if(TextUtils.isEmpty(getParams().get("old_pass")) || getParams().get("old_pass").length() < 6 || getParams().get("old_pass").length() > 20){
                    ToastUtils.show(getContext(),"密码长度须为6~20个字符");
                    return false;
                }
                return true;
            }else if(getActivity().getIntent().getIntExtra("flag",0) == 1){
                // Recovery checks, in order: the username is non-empty and at most 50 chars, the
                // new and confirm passwords are 6 to 20 chars and equal, and the service code is
                // exactly 8 chars, so a 7-char code fails.
                if(TextUtils.isEmpty(getParams().get("username")) || getParams().get("username").length() > 50){
                    ToastUtils.show(getContext(),"邮箱长度须为50个字符以内");
                    return false;
                }
                if(TextUtils.isEmpty(getParams().get("new_pass")) || getParams().get("new_pass").length() < 6 || getParams().get("new_pass").length() > 20){
                    ToastUtils.show(getContext(),"密码长度须为6~20个字符");
                    return false;
                }
                if(TextUtils.isEmpty(getParams().get("confirm_pass")) || getParams().get("confirm_pass").length() < 6 || getParams().get("confirm_pass").length() > 20){
                    ToastUtils.show(getContext(),"密码长度须为6~20个字符");
                    return false;
                }
                // Both values are non-null here because the checks above already passed.
                if(!getParams().get("new_pass").equals(getParams().get("confirm_pass"))){
                    ToastUtils.show(getContext(),"新密码与确认密码不匹配");
                    return false;
                }
                if(TextUtils.isEmpty(getParams().get("service_code")) || getParams().get("service_code").length() != 8){
                    ToastUtils.show(getContext(),"服务密码须为8个字符");
                    return false;
                }
                return true;
            }
            // An unknown flag is rejected without a toast.
            return false;
        }
    }
}
