/*
 * Drives the signed-in account page and the screens its rows open, using Robolectric activities
 * and the real request layer. Each test starts from a fresh sign-in in signIn, then reaches a
 * screen by clicking a row, popping the Intent the current activity started and building the next
 * activity from it. The helpers open, openFromSettings, row and input chain those steps, so
 * openFromSettings always passes through the account page and the settings page first. Server-side
 * effects are checked through accountInfo, which sends a request signed as the same user the
 * screens run as.
 */
package xyz.talvevo.wildebeest.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.app.about.AboutActivity;
import xyz.talvevo.wildebeest.app.helpandfeedback.HelpAndFeedbackActivity;
import xyz.talvevo.wildebeest.app.main.activity.MainActivity;
import xyz.talvevo.wildebeest.app.password.PasswordActivity;
import xyz.talvevo.wildebeest.app.servicecode.ServiceCodeActivity;
import xyz.talvevo.wildebeest.app.settings.SettingsActivity;
import xyz.talvevo.wildebeest.app.siginin.LoginActivity;
import xyz.talvevo.wildebeest.http.client.PageRequests;
import xyz.talvevo.wildebeest.http.client.request.AccountInfoRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AccountInfo;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.util.ProfileUtil;

/** The account page and the screens its rows open, signed in as a new account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The user from the latest sign-in; accountInfo needs its id and credentials to sign its
     * request.
     */
    private UserInformation user;

    /**
     * Runs before every test, so each screen opens already signed in.
     */
    @Before
    public void signIn() throws Exception {
        user = TestSupport.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void nicknameEditReachesTheServerAndTheHeader() throws Exception {
        // Starts from the main screen so the test also covers the account button's navigation.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.account).performClick();
        // Pops the Intent MainActivity started; building from it gives AccountActivity the same
        // extras a real launch would.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        // Adapter position 0 is the header, so the labelled rows begin at position 1.
        View header = row(account, 0);
        // A new account has no nickname yet, so the header shows its placeholder text.
        assertEquals("添加用户名", ((TextView) header.findViewById(R.id.username)).getText().toString());
        String[] rows = {"密码", "服务码", "设置"};
        // Shifts by one past the header, e.g. i = 0 checks position 1 against "密码".
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], ((TextView) row(account, i + 1).findViewById(R.id.content)).getText().toString());
        }

        header.findViewById(R.id.editUsername).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.textInputEditText)).setText("Ann Lee");
        // The positive button submits the nickname; the request completes asynchronously.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // "Ann Lee" was typed, but the test expects the space to be gone; until keeps polling
        // because the header changes only after the reply arrives.
        TestSupport.until(() -> "AnnLee".equals(((TextView) header.findViewById(R.id.username)).getText().toString()));
        // The locally stored profile must carry the new nickname as well as the header.
        assertEquals("AnnLee", ProfileUtil.getUserInformation(account).getUser().getNickname());
        // Asks the server as well, so an update that only reached local storage fails here.
        assertEquals("AnnLee", accountInfo().getInfo().getAccount_name());
    }

    @Test
    public void changePassword() {
        // Row 1 of the account page opens the password screen.
        PasswordActivity password = open(PasswordActivity.class, 1);
        // The first input row gets newpass1 and the second gets oldpass1.
        input(password, R.id.passwordView, 0).setText("newpass1");
        input(password, R.id.passwordView, 1).setText("oldpass1");
        password.findViewById(R.id.fab).performClick();
        // The screen finishes only after a successful reply, so waiting on isFinishing waits for
        // the request.
        TestSupport.until(password::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeServiceCodeAndTheEmptyRowToast() {
        // Row 2 of the account page opens the service code screen.
        ServiceCodeActivity code = open(ServiceCodeActivity.class, 2);
        input(code, R.id.serviceCodeView, 0).setText("secret1");
        input(code, R.id.serviceCodeView, 1).setText("87654321");
        // The third input row is still empty, so this click is expected to stop at a toast.
        code.findViewById(R.id.fab).performClick();
        assertEquals("请先填写相应内容", ShadowToast.getTextOfLatestToast());
        // Staying open shows that no request completed for the incomplete form.
        assertFalse(code.isFinishing());

        input(code, R.id.serviceCodeView, 2).setText("12345678");
        // With all three rows filled, the same click now submits.
        code.findViewById(R.id.fab).performClick();
        TestSupport.until(code::isFinishing);
        assertEquals("服务码更新成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackFromSettings() {
        // Settings row 0 leads to help and feedback.
        HelpAndFeedbackActivity help = openFromSettings(HelpAndFeedbackActivity.class, 0);
        help.findViewById(R.id.send).performClick();
        // An empty message must not open any dialog.
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) help.findViewById(R.id.input)).setText("works well");
        help.findViewById(R.id.send).performClick();
        TestSupport.until(help::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsThePackageName() {
        // Settings row 1 leads to the about screen, whose list uses aboutView instead of
        // recyclerView.
        AboutActivity about = openFromSettings(AboutActivity.class, 1);
        View first = row(about, R.id.aboutView, 0);
        assertEquals("应用包名", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // The subtitle must equal the application id.
        assertEquals("xyz.talvevo.wildebeest.app", ((TextView) first.findViewById(R.id.subTitle)).getText().toString());
        // Only the start of the second row's subtitle is checked.
        assertTrue(((TextView) row(about, R.id.aboutView, 1).findViewById(R.id.subTitle)).getText().toString().startsWith("请勿轻易相信"));
    }

    @Test
    public void logOutEndsOnLoginWithTheSignInCleared() {
        // Built without an Intent, since only its own rows are used.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // Position 4 follows the header and the three labelled rows and holds the log-out button.
        row(account, 4).findViewById(R.id.logOut).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses without logging out.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs posted main-looper work so any pending effect of the click would have shown up
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ProfileUtil.isSignedIn(account));

        row(account, 4).findViewById(R.id.logOut).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, idling lets the sign-out and the navigation that follows finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ProfileUtil.isSignedIn(account));
        assertTrue(account.isFinishing());
        // Logging out must start the login screen, not just finish the account page.
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the screen behind the account page's row (1 密码, 2 服务码, 3 设置). */
    private static <T extends Activity> T open(Class<T> screen, int position) {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The click on the row itself starts the target screen; it asserts nothing by itself.
        row(account, position).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        // Fails early with a clear message if the row led to a different screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Opens settings through account row 3, then follows the settings row at position within
     * settingsView.
     */
    private static <T extends Activity> T openFromSettings(Class<T> screen, int position) {
        SettingsActivity settings = open(SettingsActivity.class, 3);
        row(settings, R.id.settingsView, position).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static View row(Activity activity, int position) {
        return row(activity, R.id.recyclerView, position);
    }

    private static View row(Activity activity, int listId, int position) {
        // Only rows the RecyclerView has laid out have a view holder; for any other position this
        // returns null and the test fails here.
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each input row wraps its editable field under the shared id textInputEditText.
     */
    private static EditText input(Activity activity, int listId, int position) {
        return row(activity, listId, position).findViewById(R.id.textInputEditText);
    }

    /**
     * Blocks on the reply through TestSupport.reply and returns the body, querying the signed-in
     * user's own id.
     */
    private AccountInfo accountInfo() throws Exception {
        HttpResponseBody<AccountInfo> reply = TestSupport.reply(callback -> PageRequests.accountinfo(new HashMap<>(),
                TestSupport.signed(new AccountInfoRequestBody().setAccountId(user.getUser().getId()), user), callback));
        return reply.getBody();
    }
}
