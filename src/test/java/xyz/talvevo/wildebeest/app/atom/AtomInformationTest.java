/*
 * Exercises the atom details screen for another user's atom and for the viewer's own. The first
 * test sets up a poster's group and atom and a viewer with a default resume, then checks the
 * loaded rows, toggles wish through the server, joins through the resume picker and the confirm
 * dialog, and follows the poster and group links. A second details screen built from the same
 * Intent checks that the join and wish state come back from the server. wishes and wishIcon read
 * the server's wish list and the wish button's drawable for those checks.
 */
package xyz.talvevo.wildebeest.app.atom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.app.accountinfo.AccountInfoActivity;
import xyz.talvevo.wildebeest.app.groupinfo.GroupInfoActivity;
import xyz.talvevo.wildebeest.app.resumes.ResumesActivity;
import xyz.talvevo.wildebeest.entity.Resume;
import xyz.talvevo.wildebeest.http.client.WishRequests;
import xyz.talvevo.wildebeest.http.client.request.ListWishRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AtomInformation;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.client.response.Wish;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;

/** The atom details screen: shown from atom/info, wish on and off, join with a resume, poster and group links. */
@RunWith(RobolectricTestRunner.class)
public class AtomInformationTest {

    @Test
    public void showsWishesJoinsAndLinks() throws Exception {
        // One sign-in posts the atom; the later one views it and must differ so join and wish are
        // offered.
        Activity host = Robolectric.setupActivity(Activity.class);
        UserInformation poster = TestSupport.signIn(host);
        String groupId = TestSupport.group(poster, "Sea friends");
        // Passes a full AtomInformation so every detail row has a value to check.
        String atomId = TestSupport.atom(poster, new AtomInformation().setAtomName("Harbour clean-up").setDescription("Two days")
                .setGroupId(groupId).setMembers(4).setCommission(12.5).setLoc("North pier"));
        UserInformation me = TestSupport.signIn(host);
        Resume resume = new Resume();
        resume.setResumeName("Main");
        // Marks the resume as the default one, which the confirm dialog shows later.
        resume.setDefaultResume(1);
        TestSupport.resume(me, resume);

        // Carries the atom, group and poster ids the details screen loads from.
        Intent intent = new Intent(host, AtomInformationActivity.class).putExtra("atom_id", atomId)
                .putExtra("group_id", groupId).putExtra("poster_id", poster.getUser().getId());
        AtomInformationActivity details = Robolectric.buildActivity(AtomInformationActivity.class, intent).setup().get();
        RecyclerView rows = details.findViewById(R.id.atomView);
        // Seven rows means the details have loaded.
        TestSupport.until(() -> rows.getAdapter().getItemCount() == 7);
        assertEquals("Harbour clean-up", TestSupport.text(rows, 0, R.id.atomName));
        // Expects the poster name masked as four characters followed by two asterisks.
        assertTrue(TestSupport.text(rows, 0, R.id.posterName).matches(".{4}\\*\\*"));
        assertEquals("Sea friends", TestSupport.text(rows, 0, R.id.groupName));
        assertEquals("Two days", TestSupport.text(rows, 1, R.id.desc));
        assertEquals("North pier", TestSupport.text(rows, 2, R.id.location));
        assertEquals("4人", TestSupport.text(rows, 4, R.id.numberOfMembers));
        // The commission is shown with a currency sign and no per-person suffix.
        assertEquals("￥12.5", TestSupport.text(rows, 5, R.id.commission));
        assertEquals("加入", TestSupport.text(rows, 0, R.id.joinIn));

        // A fresh atom starts un-wished.
        assertEquals(R.drawable.ic_menu_wish_off, wishIcon(rows));
        TestSupport.view(rows, 0, R.id.wish).performClick();
        TestSupport.until(() -> wishIcon(rows) == R.drawable.ic_menu_wish_on);
        // Confirms on the server that exactly one wish exists and that it is for this atom.
        assertEquals(1, wishes(me).size());
        assertEquals(atomId, wishes(me).get(0).getAtomId());
        TestSupport.view(rows, 0, R.id.wish).performClick();
        TestSupport.until(() -> wishIcon(rows) == R.drawable.ic_menu_wish_off);
        assertEquals(0, wishes(me).size());

        TestSupport.view(rows, 0, R.id.joinIn).performClick();
        // Join starts the resume list for a result with flag 1.
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(ResumesActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("flag", 0));
        ResumesActivity resumes = Robolectric.buildActivity(ResumesActivity.class, pick).setup().get();
        RecyclerView resumeRows = resumes.findViewById(R.id.resumesView);
        // Waits until position 0 reports view type 0 before clicking it.
        TestSupport.until(() -> resumeRows.getAdapter().getItemViewType(0) == 0);
        // Clicking a resume row sets the picker's result.
        TestSupport.row(resumeRows, 0).performClick();
        // Hands the chosen resume back by hand, since Robolectric does not deliver results itself.
        shadowOf(details).receiveResult(pick, shadowOf(resumes).getResultCode(), shadowOf(resumes).getResultIntent());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Main", ((TextView) confirm.findViewById(R.id.resumeName)).getText().toString());
        // The chosen resume is the default, so the dialog marks it so.
        assertEquals("默认", ((TextView) confirm.findViewById(R.id.defaultResume)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the join request, the button label switches to "请求中".
        TestSupport.until(() -> "请求中".equals(TestSupport.text(rows, 0, R.id.joinIn)));
        // A new details screen from the same Intent reloads from the server, proving the join
        // request and the removed wish were stored.
        RecyclerView again = Robolectric.buildActivity(AtomInformationActivity.class, intent).setup().get().findViewById(R.id.atomView);
        TestSupport.until(() -> again.getAdapter().getItemCount() == 7);
        assertEquals("请求中", TestSupport.text(again, 0, R.id.joinIn));
        assertEquals(R.drawable.ic_menu_wish_off, wishIcon(again));

        TestSupport.view(rows, 0, R.id.posterName).performClick();
        // The poster name starts the poster's profile for a result with their id.
        Intent profile = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(AccountInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(poster.getUser().getId(), profile.getStringExtra("user_id"));
        TestSupport.view(rows, 0, R.id.groupName).performClick();
        // The group name starts the group screen for a result with its id.
        Intent group = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(GroupInfoActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(groupId, group.getStringExtra("group_id"));
    }

    @Test
    public void ownAtomShowsNeitherJoinNorWish() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        UserInformation me = TestSupport.signIn(host);
        String atomId = TestSupport.atom(me, TestSupport.group(me, "Mine"), "My own");

        // The Intent carries only atom_id; the poster is the signed-in user.
        RecyclerView rows = Robolectric.buildActivity(AtomInformationActivity.class, new Intent(host, AtomInformationActivity.class)
                .putExtra("atom_id", atomId)).setup().get().findViewById(R.id.atomView);
        TestSupport.until(() -> rows.getAdapter().getItemCount() == 7);
        assertEquals("My own", TestSupport.text(rows, 0, R.id.atomName));
        // Neither join nor wish is offered on one's own atom.
        assertEquals(View.GONE, TestSupport.view(rows, 0, R.id.joinIn).getVisibility());
        assertEquals(View.GONE, TestSupport.view(rows, 0, R.id.wish).getVisibility());
    }

    /**
     * Reads the first page of up to 20 wishes for the user.
     */
    private static List<Wish> wishes(UserInformation user) throws Exception {
        HttpResponseBody<List<Wish>> reply = TestSupport.reply(callback -> WishRequests.list(new HashMap<>(),
                TestSupport.signed(new ListWishRequestBody().setPage(0).setSize(20), user), callback));
        return reply.getBody();
    }

    private static int wishIcon(RecyclerView rows) {
        // Reports the resource id the button's drawable was inflated from, so icons compare as
        // resource ids.
        return shadowOf(((ImageButton) TestSupport.view(rows, 0, R.id.wish)).getDrawable()).getCreatedFromResId();
    }
}
