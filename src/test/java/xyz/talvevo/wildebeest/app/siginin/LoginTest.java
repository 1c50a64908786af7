/*
 * Tests LoginActivity, SignupActivity and PasswordActivity with flag 1, together with the session
 * that ProfileUtil stores. Sign-up and password recovery start from LoginActivity for a result.
 * The child activity is built from the recorded intent and run to the end, and its result is
 * handed back with receiveResult; LoginActivity then fills the form and signs in by itself. Form
 * checks set errors on the EditTexts, and these cases show no toast and start no activity. The
 * last test writes ProfileUtil's shared preferences directly to reach the partial and unreadable
 * cases.
 */
package xyz.talvevo.wildebeest.app.siginin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.app.main.activity.MainActivity;
import xyz.talvevo.wildebeest.app.password.PasswordActivity;
import xyz.talvevo.wildebeest.app.signup.SignupActivity;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.util.ProfileUtil;

/** Sign in, sign up and recover a password, all from LoginActivity; and the form's rules. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void startBackend() {
        TestSupport.until(() -> true); // loading TestSupport starts the stand-in
    }

    @Test
    public void signInOpensMainAndStoresTheSignIn() throws Exception {
        String email = TestSupport.signUp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Removing the "@" gives an address that fails the form's own check, so the error goes on
        // the email field and no toast is shown.
        fill(login, email.replace("@", ""), "secret1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(login.getString(R.string.error_invalid_email), text(login, R.id.email).getError());
        assertNull(ShadowToast.getTextOfLatestToast());

        fill(login, email, "secret1");
        // The done action on the password field submits the form just as the button does.
        text(login, R.id.password).onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.until(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ProfileUtil.isSignedIn(login));
        String token = ProfileUtil.getUserInformation(login).getAccess_token().getAccess_token();
        // No captured log message contains the stored access token.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(token)));
    }

    @Test
    public void signUpFromRegisterEndsSignedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        // Register starts SignupActivity for a result, with the sign-up request code.
        ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(ActivityCode.ACTIVITY_SIGNUP, next.requestCode);
        assertEquals(SignupActivity.class.getName(), next.intent.getComponent().getClassName());

        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, next.intent).setup().get();
        // A random address makes sure the account is new.
        String email = UUID.randomUUID() + "@example.com";
        submit(signup, email);
        TestSupport.until(signup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());

        // Once the sign-up result is handed back, LoginActivity copies the email into its form and
        // signs in without another click.
        shadowOf(login).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(signup).getResultIntent());
        assertEquals(email, text(login, R.id.email).getText().toString());
        TestSupport.until(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ProfileUtil.isSignedIn(login));
    }

    @Test
    public void signUpRefusesAnEmailThatSignInWouldRefuse() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // The address has a dot where the "@" should be; sign-up shows the same error string as
        // the login form, but as a toast.
        submit(signup, UUID.randomUUID() + ".example.com");
        TestSupport.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(signup.getString(R.string.error_invalid_email), ShadowToast.getTextOfLatestToast());
        assertFalse(signup.isFinishing());
    }

    @Test
    public void recoverPasswordEndsSignedIn() throws Exception {
        String email = TestSupport.signUp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.retrivePassword).performClick();
        ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(ActivityCode.ACTIVITY_PASSWORD, next.requestCode);
        // Recovery opens PasswordActivity with flag 1, the four-row form.
        assertEquals(1, next.intent.getIntExtra("flag", 0));

        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, next.intent).setup().get();
        row(password, 0).setText(email);
        row(password, 1).setText("newpass1");
        row(password, 2).setText("newpass1");
        row(password, 3).setText("12345678");
        password.findViewById(R.id.fab).performClick();
        TestSupport.until(password::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // The result carries the new password back to LoginActivity, which fills it in and signs
        // in.
        shadowOf(login).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(password).getResultIntent());
        assertEquals("newpass1", text(login, R.id.password).getText().toString());
        TestSupport.until(login::isFinishing);
        assertTrue(ProfileUtil.isSignedIn(login));
    }

    @Test
    public void formChecksBothFieldsAndAnUnknownUserStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both fields fail: the email is empty and "12345" is too short; both errors are set, and
        // focus ends on the password field.
        fill(login, "", "12345");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(login.getString(R.string.error_field_required), text(login, R.id.email).getError());
        assertEquals(login.getString(R.string.error_invalid_password), text(login, R.id.password).getError());
        assertTrue(login.findViewById(R.id.password).isFocused());
        // "a@b" passes the email check, so its error is cleared and only the empty password is
        // flagged.
        fill(login, "a@b", "");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertNull(text(login, R.id.email).getError());
        assertEquals(login.getString(R.string.error_field_required), text(login, R.id.password).getError());
        assertNull(ShadowToast.getTextOfLatestToast());

        // A well-formed but unknown user reaches the server: the form is hidden while the request
        // runs and shown again on refusal, with no activity started and no session stored.
        fill(login, "nobody-" + UUID.randomUUID() + "@example.com", "secret1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(View.GONE, login.findViewById(R.id.login_form).getVisibility());
        TestSupport.until(() -> login.findViewById(R.id.login_form).getVisibility() == View.VISIBLE);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(ProfileUtil.isSignedIn(login));
    }

    @Test
    public void aResultSignsInOnlyWhenItCarriesAPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        Intent data = new Intent().putExtra("username", "a b@example.com").putExtra("password", "secret1");
        // A cancelled result is ignored even when it carries data.
        shadowOf(login).receiveResult(request, Activity.RESULT_CANCELED, data);
        assertEquals("", text(login, R.id.email).getText().toString());

        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("username", "a b@example.com"));
        assertEquals("ab@example.com", text(login, R.id.email).getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedSignInNeedsAUserIdAndAToken() throws Exception {
        UserInformation user = TestSupport.signIn(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(ProfileUtil.isSignedIn(login));
        // A stored user whose token object is empty does not count as signed in, and neither does
        // a token without a user.
        ProfileUtil.insertUserInfo(login, new UserInformation().setUser(user.getUser()).setAccess_token(new UserInformation.OauthAccessToken()));
        assertFalse(ProfileUtil.isSignedIn(login));
        ProfileUtil.insertUserInfo(login, new UserInformation().setAccess_token(user.getAccess_token()));
        assertFalse(ProfileUtil.isSignedIn(login));
        // After setDefaultUserInformation nothing readable is stored.
        ProfileUtil.setDefaultUserInformation(login);
        assertNull(ProfileUtil.getUserInformation(login));

        // commit() writes at once, so the read below sees the unparsable value; it returns null,
        // finishes this activity and starts LoginActivity again.
        login.getSharedPreferences("login_info", Context.MODE_PRIVATE).edit().putString("user_info", "{").commit();
        assertNull(ProfileUtil.getUserInformation(login));
        assertTrue(login.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ProfileUtil.isSignedIn(login));
    }

    private static EditText text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void submit(SignupActivity signup, String email) {
        text(signup, R.id.email).setText(email);
        text(signup, R.id.password).setText("secret1");
        text(signup, R.id.confirmPassword).setText("secret1");
        text(signup, R.id.serviceCode).setText("12345678");
        signup.findViewById(R.id.submit).performClick();
    }

    private static void fill(Activity login, String email, String password) {
        text(login, R.id.email).setText(email);
        text(login, R.id.password).setText(password);
    }

    private static EditText row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.passwordView);
        // Same lookup by adapter position as in PasswordActivityFragmentTest; a row that is not
        // laid out makes it fail.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textInputEditText);
    }
}
