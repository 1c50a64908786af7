/*
 * Fills in AddAtomActivity's form row by row and checks what the server stores. Most rows have an
 * edit control that either opens an input dialog, handled by type, or starts a picker activity for
 * a result; start builds that picker from the popped Intent and handBack feeds its result back to
 * the caller, since Robolectric does not return results on its own.
 * postsAnAtomWithClassifyAndANewGroup fills every row, including creating a group from inside the
 * group picker, and then reads the atom back through the list and info requests. The second test
 * fills fields one at a time to show the order in which OK checks them and the values stored for
 * rows left unset.
 */
package xyz.talvevo.wildebeest.app.addatom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.app.atomclassify.AtomClassifyActivity;
import xyz.talvevo.wildebeest.app.groupadd.GroupAddActivity;
import xyz.talvevo.wildebeest.app.grouplist.GroupListActivity;
import xyz.talvevo.wildebeest.http.client.AtomRequests;
import xyz.talvevo.wildebeest.http.client.request.AtomInfoRequestBody;
import xyz.talvevo.wildebeest.http.client.request.ListAtomsUserRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AccountInfo;
import xyz.talvevo.wildebeest.http.client.response.AtomInformation;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;

/** Post an atom through AddAtomActivity, its classify and group pickers and GroupAddActivity. */
@RunWith(RobolectricTestRunner.class)
public class AddAtomTest {

    @Test
    public void postsAnAtomWithClassifyAndANewGroup() throws Exception {
        // Signs in first so the form and the later server queries run as the same user.
        UserInformation me = TestSupport.signIn(Robolectric.setupActivity(Activity.class));
        AddAtomActivity add = Robolectric.buildActivity(AddAtomActivity.class).setup().get();
        RecyclerView form = add.findViewById(R.id.recyclerView);

        // On an empty form OK stops at the first check, the name, without opening any dialog.
        add.findViewById(R.id.okButton).performClick();
        assertEquals("请先填写名称", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        // Form position 0 is the name row; the description row's dialog reuses the same field id.
        type(TestSupport.view(form, 0, R.id.editAtomName), R.id.inputAtomName, "Harbour clean-up");
        type(TestSupport.view(form, 1, R.id.editDesc), R.id.inputAtomName, "Two days on the beach");

        TestSupport.view(form, 2, R.id.edit).performClick();
        // The classify picker was started for a result, so it is built from the popped Intent.
        AtomClassifyActivity classify = start(add, AtomClassifyActivity.class);
        RecyclerView classifies = classify.findViewById(R.id.recyclerView);
        // Waits for all six classify rows to load before choosing position 2.
        TestSupport.until(() -> classifies.getAdapter().getItemCount() == 6);
        assertEquals("技术", TestSupport.text(classifies, 2, R.id.classifyType));
        classifies.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Delivers the picker's result so the form shows the chosen classify.
        handBack(add, classify);
        assertEquals("技术", TestSupport.text(form, 2, R.id.classify));

        TestSupport.view(form, 3, R.id.startAt).performClick();
        // DatePicker months count from 0, so 5 is June and the field reads 2030-06-01.
        pickDate(2030, 5, 1);
        TestSupport.view(form, 3, R.id.endAt).performClick();
        pickDate(2030, 5, 3);
        assertEquals("2030-06-01", TestSupport.text(form, 3, R.id.startAt));
        assertEquals("2030-06-03", TestSupport.text(form, 3, R.id.endAt));

        type(TestSupport.view(form, 4, R.id.editPerReward), R.id.inputAtomName, "12.5");
        type(TestSupport.view(form, 5, R.id.edit), R.id.inputAtomNumberOfMembers, "4");
        // The form formats the reward with a currency sign and a per-person suffix, and the member
        // count with a suffix.
        assertEquals("￥12.5/人", TestSupport.text(form, 4, R.id.perReward));
        assertEquals("4人", TestSupport.text(form, 5, R.id.numberOfMembers));

        TestSupport.view(form, 6, R.id.edit).performClick();
        // The group row starts GroupListActivity for a result, whose add button must be visible.
        GroupListActivity groups = start(add, GroupListActivity.class);
        RecyclerView groupRows = groups.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, groups.findViewById(R.id.fab).getVisibility());
        groups.findViewById(R.id.fab).performClick();
        // The add button starts GroupAddActivity from within the group list.
        GroupAddActivity groupAdd = start(groups, GroupAddActivity.class);
        RecyclerView groupForm = groupAdd.findViewById(R.id.recyclerView);
        ((EditText) TestSupport.view(groupForm, 0, R.id.groupName)).setText("Sea friends");
        ((EditText) TestSupport.view(groupForm, 0, R.id.desc)).setText("We keep the coast clean");
        groupAdd.findViewById(R.id.fab).performClick();
        // GroupAddActivity finishes only after the server accepts the group.
        TestSupport.until(groupAdd::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Returning the result makes the list reload; the poll then waits for the new row.
        handBack(groups, groupAdd);
        TestSupport.until(() -> groupRows.getAdapter().getItemViewType(0) == 1);
        assertEquals("Sea friends", TestSupport.text(groupRows, 0, R.id.groupName));
        // Clicking a group row in the list picks it and finishes the list for the add form.
        groupRows.findViewHolderForAdapterPosition(0).itemView.performClick();
        handBack(add, groups);
        assertEquals("Sea friends", TestSupport.text(form, 6, R.id.groupName));

        type(TestSupport.view(form, 7, R.id.edit), R.id.textInputEditText, "North pier");
        // "sea friends.example" was typed; the test expects the space to be dropped.
        type(TestSupport.view(form, 8, R.id.edit), R.id.textInputEditText, "sea friends.example");
        assertEquals("seafriends.example", TestSupport.text(form, 8, R.id.webAddress));

        add.findViewById(R.id.okButton).performClick();
        TestSupport.until(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The form hands RESULT_OK to whoever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Reads the stored atom back from the server rather than trusting the form.
        List<AccountInfo.AtomItem> mine = atoms(me);
        assertEquals(1, mine.size());
        AccountInfo.AtomItem atom = mine.get(0);
        assertEquals("Harbour clean-up", atom.getAtomName());
        assertEquals("Two days on the beach", atom.getDescription());
        assertEquals("技术", atom.getClassify_name());
        // A delta of 0 requires the reward to come back exactly 12.5.
        assertEquals(12.5, atom.getCommission(), 0);
        assertEquals(4, atom.getMembers());
        AtomInfoRequestBody body = TestSupport.signed(new AtomInfoRequestBody().setAtomId(atom.getId()), me);
        // Location, website, group and dates are read from the info request, whose body carries
        // them.
        HttpResponseBody<AtomInformation> info = TestSupport.reply(callback -> AtomRequests.info(new HashMap<>(), body, callback));
        assertEquals("North pier", info.getBody().getLoc());
        assertEquals("seafriends.example", info.getBody().getWebsite());
        assertEquals("Sea friends", info.getBody().getGroup_name());
        // The start is midnight of the first day in the default time zone.
        assertEquals(new DateTime(2030, 6, 1, 0, 0).getMillis(), info.getBody().getStartAt());
        // The end is stored as the last second of the chosen day, 23:59:59.
        assertEquals(new DateTime(2030, 6, 3, 23, 59, 59).getMillis(), info.getBody().getEndAt());
    }

    @Test
    public void okChecksGroupDescriptionAndLocationInTurnThenPostsWithTheDefaults() throws Exception {
        UserInformation me = TestSupport.signIn(Robolectric.setupActivity(Activity.class));
        // Creates one group so the group picker has a row to choose.
        TestSupport.group(me, "Mine");
        AddAtomActivity add = Robolectric.buildActivity(AddAtomActivity.class).setup().get();
        RecyclerView form = add.findViewById(R.id.recyclerView);

        add.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(add.isFinishing()); // only Back leaves the form
        // The name is typed with spaces around it; the stored name at the end has them trimmed.
        type(TestSupport.view(form, 0, R.id.editAtomName), R.id.inputAtomName, "  Beach walk ");
        add.findViewById(R.id.okButton).performClick();
        // With a name present, OK next asks for a group.
        assertEquals("请先添加到组", ShadowToast.getTextOfLatestToast());
        TestSupport.view(form, 6, R.id.edit).performClick();
        GroupListActivity groups = start(add, GroupListActivity.class);
        RecyclerView groupRows = groups.findViewById(R.id.recyclerView);
        TestSupport.until(() -> groupRows.getAdapter().getItemViewType(0) == 1);
        TestSupport.view(groupRows, 0, R.id.groupName);
        groupRows.findViewHolderForAdapterPosition(0).itemView.performClick();
        handBack(add, groups);
        // With a group chosen, OK next asks for a description.
        add.findViewById(R.id.okButton).performClick();
        assertEquals("请先填写介绍", ShadowToast.getTextOfLatestToast());
        type(TestSupport.view(form, 1, R.id.editDesc), R.id.inputAtomName, "Along the dunes");
        // With a description, OK next asks for a location.
        add.findViewById(R.id.okButton).performClick();
        assertEquals("请先选择位置", ShadowToast.getTextOfLatestToast());
        type(TestSupport.view(form, 7, R.id.edit), R.id.textInputEditText, "Dune gate");
        assertEquals("Dune gate", TestSupport.text(form, 7, R.id.location)); // where the next edit starts from
        // With these fields set, OK submits even though classify, dates, reward and members were
        // never touched.
        add.findViewById(R.id.okButton).performClick();
        TestSupport.until(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        List<AccountInfo.AtomItem> mine = atoms(me);
        assertEquals(1, mine.size());
        assertEquals("Beach walk", mine.get(0).getAtomName());
        // With no classify chosen, the stored classify is "综合".
        assertEquals("综合", mine.get(0).getClassify_name());
        // With the member count never set, one member is stored.
        assertEquals(1, mine.get(0).getMembers());
    }

    /**
     * Lists atoms posted by the given user, signed as that user.
     */
    private static List<AccountInfo.AtomItem> atoms(UserInformation user) throws Exception {
        ListAtomsUserRequestBody body = TestSupport.signed(new ListAtomsUserRequestBody().setPosterId(user.getUser().getId()), user);
        HttpResponseBody<List<AccountInfo.AtomItem>> reply = TestSupport.reply(callback -> AtomRequests.listByUser(new HashMap<>(), body, callback));
        return reply.getBody();
    }

    /** Clicks the edit button, types into the dialog it opens and confirms. */
    private static void type(View edit, int field, String value) {
        edit.performClick();
        // The edit click has just shown this dialog, so it is the latest one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work posted by the confirm click so the form row shows the new
        // value before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(int year, int month, int day) {
        // Casts the latest dialog, so it must follow a click on a date field.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month counts from 0, as in DatePicker.
        dialog.getDatePicker().updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the caller started for a result. */
    private static <A extends Activity> A start(Activity caller, Class<A> type) {
        // Pops the next started-for-result Intent, so each call consumes exactly one start.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished activity's result back to the caller. */
    private static void handBack(Activity caller, Activity finished) {
        // Only a finished activity has a final result to hand back.
        assertTrue(finished.isFinishing());
        // Passes the finished activity's own Intent, result code and data to the caller's
        // onActivityResult.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }
}
