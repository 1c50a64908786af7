/*
 * Exercises the resume list and the resume editor together. ResumesActivity starts
 * EditResumeActivity for a result, and the test builds the editor from the recorded intent. It
 * changes rows through the dialogs opened by each row's edit button, then picks a settings-menu
 * entry and hands the editor's result back to the list with receiveResult. Editor rows are used by
 * adapter position: 0 name, 1 keyword, 2 phone, 3 email, 5 gender. count() treats a list whose row
 * 0 has a view type other than 0 as empty. text() returns null for rows not yet bound, so
 * TestSupport.until can poll on it.
 */
package xyz.talvevo.wildebeest.app.resumes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.app.editresume.EditResumeActivity;

/** Resumes are created, listed, edited and removed through ResumesActivity and EditResumeActivity. */
@RunWith(RobolectricTestRunner.class)
public class ResumesTest {

    @Test
    public void resumesAreCreatedEditedAndRemoved() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        ResumesActivity list = Robolectric.buildActivity(ResumesActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.resumesView);

        // Names missing: the toast, the page stays open and nothing reaches the server (two resumes below).
        list.findViewById(R.id.addResume).performClick();
        // The blank editor is built from the intent the list has just started for a result.
        EditResumeActivity blank = editor(list);
        menu(blank, R.id.commit_updates);
        // The toast is polled for, not read at once, so that it may arrive after the click
        // returns.
        TestSupport.until(() -> "Please complete informations first".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(blank.isFinishing());

        // Exactly two rows appear after these two creations, which shows that the blank commit
        // above added nothing.
        create(list, "San", "Zhang", "java,android", "13800000000");
        create(list, "Si", "Li", "kotlin", "13900000000");
        TestSupport.until(() -> count(rows) == 2);
        // Row 1 holds the older of the two resumes, and this is the label it shows.
        assertEquals("简历2", text(rows, 1, R.id.resumeName));

        // Newest first: row 0 is Si Li. Change the phone and commit.
        EditResumeActivity edit = open(list, rows);
        TestSupport.until(() -> "Si Li".equals(text(field(edit), 0, R.id.name)));
        assertEquals("kotlin", text(field(edit), 1, R.id.keyword));
        // The gender row shows the label that the radioMale choice in create() produced.
        assertEquals("男", text(field(edit), 5, R.id.gendor));
        // Editing row 2 opens a dialog, which is taken as the latest one recorded; its field takes
        // the new phone number.
        Dialog phone = editRow(edit, 2);
        ((TextView) phone.findViewById(R.id.textInputEditText)).setText("13700000000");
        ok(phone);
        Dialog mail = editRow(edit, 3);
        // The email dialog's field uses an email input type; the dialog is dismissed without
        // saving.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS,
                ((TextView) mail.findViewById(R.id.textInputEditText)).getInputType());
        mail.dismiss();
        // Committing finishes the editor, and its result goes back to the list before the toast is
        // checked.
        back(list, edit, R.id.commit_updates);
        assertEquals("resume update success", ShadowToast.getTextOfLatestToast());

        // The change is stored; then the resume is removed.
        EditResumeActivity again = open(list, rows);
        // A new editor shows the new phone number, so the update was stored and not only kept on
        // the screen.
        TestSupport.until(() -> "13700000000".equals(text(field(again), 2, R.id.phone)));
        back(list, again, R.id.remove);
        // The list drops the row right after the result comes back, so the count is read without
        // waiting.
        assertEquals(1, count(rows));
        // A new ResumesActivity loads the list again, which shows that the removal was stored.
        RecyclerView fresh = Robolectric.buildActivity(ResumesActivity.class).setup().get().findViewById(R.id.resumesView);
        TestSupport.until(() -> count(fresh) == 1);
    }

    @Test
    public void aSurnameOfSpacesLeavesTheBadgeBlank() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        ResumesActivity list = Robolectric.buildActivity(ResumesActivity.class).setup().get();
        list.findViewById(R.id.addResume).performClick();
        EditResumeActivity edit = editor(list);
        // The dialog for row 0 has two fields, the first name and the surname, here "Wu" and three
        // spaces.
        Dialog name = editRow(edit, 0);
        ((TextView) name.findViewById(R.id.textInputEditText)).setText("Wu");
        ((TextView) name.findViewById(R.id.textInputEditText1)).setText("   ");
        ok(name);
        // A surname made only of spaces leaves the badge empty rather than holding a space.
        assertEquals("", ((TextView) edit.findViewById(R.id.headImage)).getText().toString());
    }

    /**
     * Fills the name, keyword, phone and gender rows, checks that the name row joins the first
     * name and surname with one space, then commits.
     */
    private static void create(ResumesActivity list, String first, String sur, String keyword, String phone) {
        list.findViewById(R.id.addResume).performClick();
        EditResumeActivity edit = editor(list);
        Dialog name = editRow(edit, 0);
        ((TextView) name.findViewById(R.id.textInputEditText)).setText(first);
        ((TextView) name.findViewById(R.id.textInputEditText1)).setText(sur);
        ok(name);
        Dialog words = editRow(edit, 1);
        ((TextView) words.findViewById(R.id.textInputEditText)).setText(keyword);
        ok(words);
        Dialog number = editRow(edit, 2);
        ((TextView) number.findViewById(R.id.textInputEditText)).setText(phone);
        ok(number);
        Dialog gender = editRow(edit, 5);
        ((RadioGroup) gender.findViewById(R.id.radioGroup)).check(R.id.radioMale);
        ok(gender);
        assertEquals(first + " " + sur, text(field(edit), 0, R.id.name));
        back(list, edit, R.id.commit_updates);
        assertEquals("resume commit success", ShadowToast.getTextOfLatestToast());
    }

    /** Opens row 0 of the list in the editor. */
    private static EditResumeActivity open(ResumesActivity list, RecyclerView rows) {
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        return editor(list);
    }

    private static EditResumeActivity editor(ResumesActivity list) {
        // Each call takes the next recorded start, so one editor() call uses up one click; the
        // request code confirms that the editor was started.
        IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ActivityCode.ACTIVITY_EDIT_RESUME, started.requestCode);
        return Robolectric.buildActivity(EditResumeActivity.class, started.intent).setup().get();
    }

    /** Picks an entry of the editor's menu, waits for the page to close and hands its result back. */
    private static void back(ResumesActivity list, EditResumeActivity edit, int entry) {
        menu(edit, entry);
        TestSupport.until(edit::isFinishing);
        // Robolectric does not pass results back by itself, so receiveResult calls the list's
        // onActivityResult with the editor's code and data.
        shadowOf(list).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    private static void menu(EditResumeActivity edit, int entry) {
        edit.findViewById(R.id.settings).performClick();
        // The menu is the latest popup window the application recorded.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    private static Dialog editRow(EditResumeActivity edit, int position) {
        // Every editor row has its own edit button; the dialog it opens is the latest one
        // ShadowDialog tracked.
        field(edit).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.edit).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Pressing the positive button and waiting for the dialog to close makes sure the row's value
     * is applied before the next step.
     */
    private static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.until(() -> !dialog.isShowing());
    }

    private static RecyclerView field(EditResumeActivity edit) {
        return edit.findViewById(R.id.resumeView);
    }

    private static int count(RecyclerView rows) {
        // A list whose row 0 is not of view type 0 counts as empty, so a single row of another
        // type is not counted as a resume.
        return rows.getAdapter().getItemViewType(0) == 0 ? rows.getAdapter().getItemCount() : 0;
    }

    private static String text(RecyclerView rows, int position, int id) {
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // Returning null instead of failing lets callers poll with a constant's equals until the
        // row is bound.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
