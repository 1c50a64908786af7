/*
 * Signs a new account up. It reads email, password, confirmation and service code, checks them
 * locally, then sends them through AccountRequests.signup with password and service code encrypted
 * by the RSA encryptor. A progress dialog that cannot be cancelled covers the request. A reply
 * with status 200 returns RESULT_OK carrying the entered user name and password, then closes the
 * screen. Each failed check shows a toast and stops before any request.
 */
package xyz.talvevo.wildebeest.app.signup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.springframework.security.rsa.crypto.RsaRawEncryptor;

import xyz.talvevo.android.view.util.ToastUtils;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.AccountRequests;
import xyz.talvevo.wildebeest.http.client.request.SignUpRequestBody;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;

public class SignupActivity extends AppCompatActivity {
    // 密钥
    private final RsaRawEncryptor encryptor = new RsaRawEncryptor("-----BEGIN PUBLIC KEY-----MIGeMA0GCSqGSIb3DQEBAQUAA4GMADCBiAKBgGSrGvz6FNYcbrMLrRfQbUZ03djIEq8136AKwHBi9mhPiXKjkhNFonn4IxW7Ui5uqBmAOAVaCpi95Znikifc3lLBkpVWWDDb97oPwnH7KHxbgPdQUtf1njMdybum77s2WDrecHvIUfPtS7VC5+D1XdYFFtwhqFPpj3r9ZUGdkXFHAgMBAAE=-----END PUBLIC KEY-----");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("注册");
        findViewById(R.id.submit).setOnClickListener(v -> commit());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Assumes the id names an EditText in this layout; any other view type fails the cast.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    /**
     * 注册
     */
    private void commit() {
        String username = text(R.id.email);
        String password = text(R.id.password);
        String confirmPassword = text(R.id.confirmPassword);
        String serviceCode = text(R.id.serviceCode);
        // Checks run in order and stop at the first failure; e.g. an empty email gets the length
        // toast, not the invalid-email one.
        if (TextUtils.isEmpty(username) || username.length() > 50) {
            ToastUtils.show(this, "邮箱长度须为50个字符以内");
            return;
        }
        // Only the presence of @ is checked, so "a@b" passes.
        if (!username.contains("@")) {
            ToastUtils.show(this, getString(R.string.error_invalid_email));
            return;
        }
        // Both fields must be 6 to 20 characters before they are compared; e.g. a 5-character pair
        // fails here even if the two match.
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20
                || TextUtils.isEmpty(confirmPassword) || confirmPassword.length() < 6 || confirmPassword.length() > 20) {
            ToastUtils.show(this, "密码长度须为6~20个字符");
            return;
        }
        if (!password.equals(confirmPassword)) {
            ToastUtils.show(this, "新密码与确认密码不匹配");
            return;
        }
        // Exactly 8 characters; e.g. a 7- or 9-character code is refused.
        if (TextUtils.isEmpty(serviceCode) || serviceCode.length() != 8) {
            ToastUtils.show(this, "服务密码须为8个字符");
            return;
        }
        // Only the user name goes as typed; password and service code are each encrypted with the
        // fixed public key.
        SignUpRequestBody requestBody = new SignUpRequestBody();
        requestBody
                .setUsername(username)
                .setPassword(encryptor.encrypt(password))
                .setServicecode(encryptor.encrypt(serviceCode));
        ProgressDialog dialog = new ProgressDialog(this);
        // Back and outside touches can't close it, so it stays up until onResponse or the catch
        // below dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            AccountRequests.signup(new HashMap<>(), requestBody, new ResultCallBack<HttpResponseBody>(this) {
                @Override
                public void success(HttpResponseBody result) {
                    // Toast, setResult and finish all run on the UI thread.
                    runOnUiThread(() -> {
                        // A null body or any other status leaves the screen open with the fields
                        // still filled in.
                        if (result != null && result.getStatus() == 200) {
                            ToastUtils.show(SignupActivity.this, "注册成功");
                            // The caller gets the password as typed, not the encrypted form sent
                            // to the server.
                            setResult(RESULT_OK, new Intent().putExtra("username", username).putExtra("password", password));
                            finish();
                        }
                    });
                }

                @Override
                public void onResponse(HttpResponseBody result) {
                    // Dismissing here, apart from success, also clears the dialog when success
                    // does nothing with the reply.
                    runOnUiThread(dialog::dismiss);
                }
            });
        } catch (Exception e) {
            // If signup throws before any reply, the dialog is closed so the screen isn't left
            // blocked.
            e.printStackTrace();
            dialog.dismiss();
        }
    }
}
