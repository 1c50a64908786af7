/*
 * Creates atoms for one user and checks that MyPostsActivity lists them newest first. Rows are
 * removed through the contextual popup and its confirm dialog. The first case builds a second
 * screen after removal to confirm the deletion reached the server. The second case starts two
 * removals back to back and checks that each removes the row it was started on. list builds a new
 * activity on each call.
 */
package xyz.talvevo.wildebeest.app.mypost;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;

/** MyPostsActivity lists the caller's atoms; one is removed through the popup and the confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {

    @Test
    public void ownAtomsAreListedAndRemoved() throws Exception {
        UserInformation me = TestSupport.signIn(RuntimeEnvironment.getApplication());
        String group = TestSupport.group(me, "g");
        TestSupport.atom(me, group, "alpha");
        TestSupport.atom(me, group, "beta");

        RecyclerView rows = list();
        // childCount counts rows that are laid out, so both atoms are showing before the texts are
        // read.
        TestSupport.until(() -> rows.getChildCount() == 2);
        assertEquals("beta", TestSupport.text(rows, 0, R.id.title));
        assertEquals("alpha", TestSupport.text(rows, 1, R.id.title));

        // Position 1 holds alpha, the older atom.
        remove(rows, 1);
        TestSupport.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("beta", TestSupport.text(rows, 0, R.id.title));

        // Gone from the server too: a fresh page lists only beta.
        RecyclerView fresh = list();
        // The new screen loads from the server, so only beta can remain there.
        TestSupport.until(() -> fresh.getChildCount() == 1);
        assertEquals("beta", TestSupport.text(fresh, 0, R.id.title));
    }

    @Test
    public void twoRemovalsInQuickSuccessionTakeTheirOwnRows() throws Exception {
        UserInformation me = TestSupport.signIn(RuntimeEnvironment.getApplication());
        String group = TestSupport.group(me, "g");
        TestSupport.atom(me, group, "alpha");
        TestSupport.atom(me, group, "beta");
        TestSupport.atom(me, group, "gamma");
        RecyclerView rows = list();
        TestSupport.until(() -> rows.getChildCount() == 3);

        remove(rows, 0); // gamma
        remove(rows, 1); // beta, before the first reply is in
        // With alpha the only row left, each removal took the row it was started on and not the
        // one that moved into its position.
        TestSupport.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("alpha", TestSupport.text(rows, 0, R.id.title));
    }

    /** Removes the row at that position through its popup and the confirm dialog. */
    private static void remove(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition finds only laid-out rows, so the row must already be
        // showing.
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.contextual).performClick();
        // The popup is found as the application's latest popup window, so this must follow the
        // click directly.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.remove).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog is what starts the removal.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static RecyclerView list() {
        // The list is looked up right after setup, before its rows have loaded.
        return Robolectric.buildActivity(MyPostsActivity.class).setup().get().findViewById(R.id.mypostsView);
    }
}
