/*
 * Runs the login screen: it binds the views, checks the email and password input, encrypts the
 * password with an RSA public key and sends a sign-in request. On a status-200 reply that carries
 * an access token, it stores the user info and opens MainActivity. The sign-up and
 * password-recovery screens are started for a result. When either one returns OK, its username and
 * password extras refill the form and can trigger a login on their own. The inner ViewModel holds
 * the view references, which stay null until setViewModels binds them. showProgress swaps the form
 * for a progress view while a request is pending.
 */
package xyz.talvevo.wildebeest.app.siginin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import org.springframework.security.rsa.crypto.RsaRawEncryptor;

import xyz.talvevo.android.view.activity.AbstractActivityViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.android.view.util.ToastUtils;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.main.activity.MainActivity;
import xyz.talvevo.wildebeest.app.password.PasswordActivity;
import xyz.talvevo.wildebeest.app.signup.SignupActivity;
import xyz.talvevo.wildebeest.http.client.AccountRequests;
import xyz.talvevo.wildebeest.http.client.request.SignInRequestBody;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class LoginViewHolder extends AbstractActivityViewHolder<Activity, LoginViewHolder.ViewModel> {

    public LoginViewHolder(Activity activity) {
        super(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ACTIVITY_SIGNUP: 注册返回, ACTIVITY_PASSWORD: 找回密码返回
        if ((requestCode == ActivityCode.ACTIVITY_SIGNUP
                || requestCode == ActivityCode.ACTIVITY_PASSWORD) && Activity.RESULT_OK == resultCode && data != null) {
            // getStringExtra gives null for a missing extra, and updateFileds ignores a null or
            // empty username, so such a result leaves the form untouched.
            getViewModel().updateFileds(data.getStringExtra("username"), data.getStringExtra("password"));
        }
    }

    @Override
    public AppBarLayout appBarLayout() {
        return getActivity().findViewById(R.id.app_bar);
    }

    @Override
    public String title() {
        return getActivity().getString(R.string.title_activity_login);
    }

    @Override
    public Toolbar toolBar() {
        return getActivity().findViewById(R.id.toolbar);
    }

    @Override
    public boolean hasDisplayHomeAsUpEnabled() {
        return false;
    }

    @Override
    public int contentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }

    /**
     * Holds the screen's views and the RSA encryptor that login uses, and wires each view's
     * listener once its view is found.
     */
    class ViewModel implements AbstractActivityViewHolder.ViewModel {

        /**
         * 邮箱输入
         */
        private TextInputEditText mEmailView;
        /**
         * 找回密码
         */
        private MaterialButton retrivePassword;
        /**
         * 注册
         */
        private MaterialButton register;
        /**
         * 修改邮箱
         */
        private MaterialButton updateEmail;
        /**
         * 密码输入
         */
        private TextInputEditText mPasswordView;
        /**
         * 登陆表单
         */
        private View mLoginFormView;
        /**
         * 登录按钮
         */
        private MaterialButton mEmailSignInButton;
        /**
         * 登陆进度条
         */
        private View mProgressView;
        /**
         * 加密
         */
        private final RsaRawEncryptor encryptor = new RsaRawEncryptor("-----BEGIN PUBLIC KEY-----MIGeMA0GCSqGSIb3DQEBAQUAA4GMADCBiAKBgGSrGvz6FNYcbrMLrRfQbUZ03djIEq8136AKwHBi9mhPiXKjkhNFonn4IxW7Ui5uqBmAOAVaCpi95Znikifc3lLBkpVWWDDb97oPwnH7KHxbgPdQUtf1njMdybum77s2WDrecHvIUfPtS7VC5+D1XdYFFtwhqFPpj3r9ZUGdkXFHAgMBAAE=-----END PUBLIC KEY-----");

        /**
         * Every lookup must finish before the chained setters run, because each setter
         * dereferences its own field at once.
         */
        @Override
        public void setViewModels() {
            mEmailView = getActivity().findViewById(R.id.email);
            register = getActivity().findViewById(R.id.register);
            mPasswordView = getActivity().findViewById(R.id.password);
            updateEmail = getActivity().findViewById(R.id.updateEmail);
            mLoginFormView = getActivity().findViewById(R.id.login_form);
            mProgressView = getActivity().findViewById(R.id.login_progress);
            retrivePassword = getActivity().findViewById(R.id.retrivePassword);
            mEmailSignInButton = getActivity().findViewById(R.id.email_sign_in_button);
            // Each setter returns this so the wiring can be chained; findViewById returns null for
            // an id missing from the layout, and the setter would then fail here.
            setmPasswordView().setRetrivePassword().setRegister().setUpdateEmail().setmEmailSignInButton();
        }


        /**
         * 更新字段
         *
         * @param username 用户名
         * @param password 密码
         */
        private void updateFileds(String username, String password) {
            if (!TextUtils.isEmpty(username)) {
                mEmailView.setText(username.replace(" ", ""));
                if (!TextUtils.isEmpty(password)) {
                    mPasswordView.setText(password.replace(" ", ""));
                    // The login runs on its own only when both values are present; it then goes
                    // through the same checks as a manual submit.
                    attemptLogin();
                }
            }
        }

        /**
         * 设置遗忘密码
         *
         * @return ViewModel
         */
        public ViewModel setRetrivePassword() {
            retrivePassword.setOnClickListener(view -> {
                Intent intent = new Intent(LoginViewHolder.this.getActivity(), PasswordActivity.class);
                // The result returns under request code ACTIVITY_PASSWORD, which onActivityResult checks
                // before refilling the form.
                intent.putExtra("flag", 1);
                ActivityUtil.startActivityForResult(LoginViewHolder.this.getActivity(), ActivityCode.ACTIVITY_PASSWORD, intent);
            });
            return this;
        }

        /**
         * 更新邮箱
         *
         * @return ViewModel
         */
        public ViewModel setUpdateEmail() {
            updateEmail.setOnClickListener(view -> {
            });
            return this;
        }

        /**
         * 设置注册
         *
         * @return ViewModel
         */
        public ViewModel setRegister() {
            register.setOnClickListener(view -> {
                Intent intent = new Intent(LoginViewHolder.this.getActivity(), SignupActivity.class);
                // Request code ACTIVITY_SIGNUP must match the check in onActivityResult, or the new
                // account's credentials are not filled in.
                ActivityUtil.startActivityForResult(LoginViewHolder.this.getActivity(), ActivityCode.ACTIVITY_SIGNUP, intent);
            });
            return this;
        }

        /**
         * 密码输入框
         *
         * @return ViewModel
         */
        private ViewModel setmPasswordView() {
            // Lets the keyboard's Done key submit the form; IME_NULL is the action id reported for
            // a hardware Enter key.
            mPasswordView.setOnEditorActionListener((textView, id, keyEvent) -> {
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    // Returning true consumes the editor action so it is not handled further; any
                    // other action id falls through with false.
                    return true;
                }
                return false;
            });
            return this;
        }

        /**
         * 设置登录按钮
         *
         * @return ViewModel
         */
        private ViewModel setmEmailSignInButton() {
            mEmailSignInButton.setOnClickListener(view -> attemptLogin());
            return this;
        }

        @Override
        public int containerId() {
            return 0;
        }

        /**
         * 判读邮箱
         *
         * @param email 邮箱
         * @return true/false
         */
        private boolean isEmailValid(String email) {
            // Only looks for an '@' anywhere in the text, so "a@" passes while "name.example"
            // fails.
            return email.contains("@");
        }

        /**
         * 密码验证
         *
         * @param password 密码
         * @return true/false
         */
        private boolean isPasswordValid(String password) {
            // Length is inclusive from 6 to 20 chars: "abcde" (5) fails, "abcdef" (6) passes, and
            // a 21-char password fails.
            return password.length() >= 6 && password.length() <= 20;
        }
    }


    /**
     * 登陆
     */
    private void attemptLogin() {
        // 清空错误信息
        getViewModel().mEmailView.setError(null);
        // Clearing both errors first means a field fixed since the last attempt no longer shows a
        // stale message.
        getViewModel().mPasswordView.setError(null);
        // 输入框内容
        String email = getViewModel().mEmailView.getText().toString();
        String password = getViewModel().mPasswordView.getText().toString();
        boolean cancel = false;
        // The email is checked before the password, so when both fail, every failing field shows
        // its error but focusView ends on the password box.
        View focusView = null;
        // 验证邮箱
        if (TextUtils.isEmpty(email)) {
            getViewModel().mEmailView.setError(getActivity().getString(R.string.error_field_required));
            focusView = getViewModel().mEmailView;
            cancel = true;
        } else if (!getViewModel().isEmailValid(email)) {
            getViewModel().mEmailView.setError(getActivity().getString(R.string.error_invalid_email));
            focusView = getViewModel().mEmailView;
            cancel = true;
        }
        // 验证密码
        if (TextUtils.isEmpty(password)) {
            getViewModel().mPasswordView.setError(getActivity().getString(R.string.error_field_required));
            focusView = getViewModel().mPasswordView;
            cancel = true;
        } else if (!getViewModel().isPasswordValid(password)) {
            getViewModel().mPasswordView.setError(getActivity().getString(R.string.error_invalid_password));
            focusView = getViewModel().mPasswordView;
            cancel = true;
        }
        // 如果有错误
        if (cancel) {
            // focusView is non-null here, because every branch that sets cancel also sets it.
            focusView.requestFocus();
        } else {
            showProgress(true);
            if (this.getAppBarLayout() != null) {
                this.getAppBarLayout().setVisibility(View.GONE);
            }
            // The form stays hidden until the request's onResponse callback calls
            // showProgress(false).
            login(email, password);
        }
    }

    /**
     * 展示进度条
     *
     * @param show true/false
     */
    private void showProgress(final boolean show) {
        // The fade length is the platform's short animation time in milliseconds.
        int shortAnimTime = getActivity().getResources().getInteger(android.R.integer.config_shortAnimTime);
        if (this.getAppBarLayout() != null) {
            this.getAppBarLayout().setVisibility(show ? View.GONE : View.VISIBLE);
        }
        // Visibility is set both before the fade and in onAnimationEnd, so each view ends in the
        // requested state once its alpha animation completes.
        getViewModel().mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        // When showing, the form fades to alpha 0 while the progress view fades to 1; hiding
        // reverses both.
        getViewModel().mLoginFormView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                getViewModel().mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });
        getViewModel().mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        getViewModel().mProgressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                getViewModel().mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }


    /**
     * 登陆
     *
     * @param email    邮箱
     * @param password 密码
     */
    private void login(String email, String password) {
        SignInRequestBody signinBody = new SignInRequestBody();
        // Only the password is encrypted; the email is sent as the plain username, and encrypt
        // returns the RSA-encrypted password as text.
        signinBody.setUsername(email).setPassword(getViewModel().encryptor.encrypt(password));
        ToastUtils.show(getActivity(), "正在登陆中！");
        try {
            // An empty header map is passed, and the callback is built with the activity.
            AccountRequests.signin(new HashMap<>(), signinBody, new ResultCallBack<HttpResponseBody<UserInformation>>(getActivity()) {
                @Override
                public void success(HttpResponseBody<UserInformation> userInformationHttpResponseBody) {
                    // UI changes and navigation are posted to the main thread with runOnUiThread.
                    getActivity().runOnUiThread(() -> {
                        // The app goes on to the main screen only for status 200 with a body that
                        // holds a non-null access token. Any other reply leaves the user on the
                        // login form.
                        if (userInformationHttpResponseBody != null && userInformationHttpResponseBody.getStatus() == 200 && userInformationHttpResponseBody.getBody() != null &&
                                userInformationHttpResponseBody.getBody().getAccess_token() != null) {
                            // The user info is stored before MainActivity starts, and finish()
                            // then closes this screen.
                            ProfileUtil.insertUserInfo(getActivity(), userInformationHttpResponseBody.getBody());
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            ActivityUtil.startActivity(getActivity(), intent);
                            getActivity().finish();
                        }
                    });
                }

                @Override
                public void onResponse(HttpResponseBody<UserInformation> userInformationHttpResponseBody) {
                    // Restores the form and the app bar on the main thread by calling
                    // showProgress(false).
                    getActivity().runOnUiThread(() -> showProgress(false));
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            // If signin throws before a callback runs, the form is restored here straight away.
            showProgress(false);
        }

    }
}
