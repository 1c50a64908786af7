/*
 * Drives PasswordActivity under Robolectric by opening it with an int "flag" extra, typing into
 * the EditText inside each RecyclerView row by adapter position and clicking the fab. With flag 1
 * the tests fill four rows (email, new password, confirmation, service code), and with flag 0 they
 * fill two rows after TestSupport.signIn. Before each click, submitExpecting clears the recorded
 * toasts, so every assertion sees only that click's toast, and it then requires the activity not
 * to be finishing. The last test destroys the screen while a request is running and waits for the
 * dialog shown on submit to close.
 */
package xyz.talvevo.wildebeest.app.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;

/** PasswordActivityFragment's checks: each failing field gives its toast and the screen stays open. */
@RunWith(RobolectricTestRunner.class)
public class PasswordActivityFragmentTest {

    @Test
    public void recoveryChecksEachFieldInTurn() {
        // Each step fixes the field that failed last and breaks the next one, so every toast shows
        // which check comes next; for example, "12345" is five characters, one below the six of
        // the range in the message.
        PasswordActivity screen = start(1);
        submitExpecting(screen, "邮箱长度须为50个字符以内");
        input(screen, 0).setText("someone@example.com");
        input(screen, 1).setText("12345");
        submitExpecting(screen, "密码长度须为6~20个字符");
        input(screen, 1).setText("secret1");
        input(screen, 2).setText("secret2");
        submitExpecting(screen, "新密码与确认密码不匹配");
        input(screen, 2).setText("secret1");
        // The passwords now match, so "1234567", seven characters and one short of eight, reaches
        // the last check.
        input(screen, 3).setText("1234567");
        submitExpecting(screen, "服务密码须为8个字符");
    }

    @Test
    public void changeChecksTheNewAndTheCurrentPassword() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        PasswordActivity screen = start(0);
        // The second row masks what is typed, because its transformation method is a
        // PasswordTransformationMethod.
        assertTrue(input(screen, 1).getTransformationMethod() instanceof PasswordTransformationMethod);
        // Twenty-one digits is one over the limit of 20; row 1 is valid, so the toast can only
        // come from row 0.
        input(screen, 0).setText("123456789012345678901");
        input(screen, 1).setText("secret1");
        submitExpecting(screen, "密码长度须为6~20个字符");
        input(screen, 0).setText("secret2");
        // With row 0 valid and row 1 empty, the same toast shows that both rows go through the
        // same length rule.
        input(screen, 1).setText("");
        submitExpecting(screen, "密码长度须为6~20个字符");
    }

    @Test
    public void aReplyAfterTheScreenClosedStillClosesTheSpinner() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        // The controller is kept, not only the activity, so that the lifecycle can be driven to
        // destroy after the request is sent.
        ActivityController<PasswordActivity> screen = controller(0);
        input(screen.get(), 0).setText("secret2");
        input(screen.get(), 1).setText("secret1");
        // Both rows pass the length checks, so the click goes past validation and shows a dialog,
        // which is then read as the latest one Robolectric recorded.
        screen.get().findViewById(R.id.fab).performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        // The screen is torn down before the reply comes, and the dialog must still be dismissed
        // once it does.
        screen.pause().stop().destroy();
        TestSupport.until(() -> !spinner.isShowing());
    }

    private static PasswordActivity start(int flag) {
        return controller(flag).get();
    }

    private static ActivityController<PasswordActivity> controller(int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordActivity.class).putExtra("flag", flag);
        // setup() moves the activity through create, start and resume and makes it visible, so the
        // rows are laid out before input() looks them up.
        return Robolectric.buildActivity(PasswordActivity.class, intent).setup();
    }

    private static EditText input(PasswordActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.passwordView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so a
        // position outside the shown rows fails here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textInputEditText);
    }

    private static void submitExpecting(PasswordActivity screen, String toast) {
        // Clearing first keeps getTextOfLatestToast from returning a toast left over from an
        // earlier submit.
        ShadowToast.reset();
        screen.findViewById(R.id.fab).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
