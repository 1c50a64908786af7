/*
 * Checks a user's profile screen as seen by a second signed-in account.
 * followsUnfollowsAndOpensGroupsAndAtoms sets up a poster with one group and two atoms, then signs
 * in a viewer with an unrelated atom, so the counts prove the profile shows only the poster's
 * data. It toggles follow and checks the server through follows, then follows the group and atom
 * rows and their "more" links into the activities they start. unknownAccountShowsRetry checks the
 * failure layout for an id the server does not know.
 */
package xyz.talvevo.wildebeest.app.accountinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.app.atom.AtomInformationActivity;
import xyz.talvevo.wildebeest.app.atomlist.AtomListActivity;
import xyz.talvevo.wildebeest.app.groupinfo.GroupInfoActivity;
import xyz.talvevo.wildebeest.app.grouplist.GroupListActivity;
import xyz.talvevo.wildebeest.http.client.SubscribeRequests;
import xyz.talvevo.wildebeest.http.client.response.SubscribeItem;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.request.TokenRequestBody;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;

/** A profile from page/accountinfo: follow and unfollow, a group chip, an atom chip, the groups and atoms "more" lists. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

    @Test
    public void followsUnfollowsAndOpensGroupsAndAtoms() throws Exception {
        // A plain Activity serves as the Context for sign-in and as the source of Intents.
        Activity host = Robolectric.setupActivity(Activity.class);
        UserInformation poster = TestSupport.signIn(host);
        String groupId = TestSupport.group(poster, "Sea friends");
        String first = TestSupport.atom(poster, groupId, "Harbour clean-up");
        TestSupport.atom(poster, groupId, "Dune planting");
        // The second sign-in is the one the screens run as, so the follow below is made by me.
        UserInformation me = TestSupport.signIn(host);
        // This atom belongs to the viewer; the atom counts of two below prove it is left out of
        // the poster's profile.
        TestSupport.atom(me, TestSupport.group(me, "Mine"), "Not the poster's");

        // The user_id extra selects whose profile loads.
        AccountInfoActivity profile = Robolectric.buildActivity(AccountInfoActivity.class,
                new Intent(host, AccountInfoActivity.class).putExtra("user_id", poster.getUser().getId())).setup().get();
        RecyclerView rows = profile.findViewById(R.id.recyclerView);
        // The scroll view turns visible once the profile has loaded, so row checks wait for it.
        TestSupport.until(() -> profile.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        // Expects the name masked as one character followed by two asterisks.
        assertTrue(TestSupport.text(rows, 0, R.id.account_name).matches(".\\*\\*"));
        assertEquals("关注", TestSupport.text(rows, 0, R.id.subscribe));

        TestSupport.view(rows, 0, R.id.subscribe).performClick();
        TestSupport.until(() -> "已关注".equals(TestSupport.text(rows, 0, R.id.subscribe)));
        // Confirms on the server that exactly one follow exists and that it targets the poster.
        assertEquals(1, follows(me).size());
        assertEquals(poster.getUser().getId(), follows(me).get(0).getSuber_id());
        TestSupport.view(rows, 0, R.id.subscribe).performClick();
        // A second click unfollows and the label returns to its first text.
        TestSupport.until(() -> "关注".equals(TestSupport.text(rows, 0, R.id.subscribe)));
        assertEquals(0, follows(me).size());

        // Profile row 1 holds a nested list of group chips.
        RecyclerView groups = (RecyclerView) TestSupport.view(rows, 1, R.id.recyclerView);
        // Only the poster's group; the viewer's "Mine" group is not counted.
        assertEquals(1, groups.getAdapter().getItemCount());
        assertEquals("Sea friends", ((TextView) groups.getChildAt(0).findViewById(R.id.group_name)).getText().toString());
        groups.getChildAt(0).performClick();
        // The group chip starts GroupInfoActivity for a result and passes the group id.
        Intent groupInfo = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(GroupInfoActivity.class.getName(), groupInfo.getComponent().getClassName());
        assertEquals(groupId, groupInfo.getStringExtra("group_id"));

        // "More" lists the profile owner's groups, not the viewer's.
        TestSupport.view(rows, 1, R.id.moreLayout).performClick();
        // The more link starts GroupListActivity for a result.
        Intent moreGroups = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(GroupListActivity.class.getName(), moreGroups.getComponent().getClassName());
        RecyclerView ownerGroups = Robolectric.buildActivity(GroupListActivity.class, moreGroups).setup().get()
                .findViewById(R.id.recyclerView);
        // Waits until position 0 reports view type 1 before counting rows.
        TestSupport.until(() -> ownerGroups.getAdapter().getItemViewType(0) == 1);
        // A single row means the viewer's own group is not listed.
        assertEquals(1, ownerGroups.getAdapter().getItemCount());
        assertEquals("Sea friends", TestSupport.text(ownerGroups, 0, R.id.groupName));

        // Profile row 2 holds the atom chips.
        RecyclerView atoms = (RecyclerView) TestSupport.view(rows, 2, R.id.atomsView);
        assertEquals(2, atoms.getAdapter().getItemCount());
        // The first-created atom sits at child 1, after the later one.
        assertEquals("Harbour clean-up", ((TextView) atoms.getChildAt(1).findViewById(R.id.atom_name)).getText().toString());
        atoms.getChildAt(1).performClick();
        // Atom details are started without a result, unlike the group screens.
        Intent details = shadowOf(profile).getNextStartedActivity();
        assertEquals(AtomInformationActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(first, details.getStringExtra("atom_id"));
        assertEquals(groupId, details.getStringExtra("group_id"));

        TestSupport.view(rows, 2, R.id.moreLayout).performClick();
        // The atoms more link also starts its list for a result.
        Intent more = shadowOf(profile).getNextStartedActivityForResult().intent;
        AtomListActivity list = Robolectric.buildActivity(AtomListActivity.class, more).setup().get();
        RecyclerView listed = list.findViewById(R.id.recyclerView);
        // Polls because the list fills from an asynchronous reply.
        TestSupport.until(() -> listed.getAdapter().getItemCount() == 2);
        // The later atom comes first, matching the chip order.
        assertEquals("Dune planting", TestSupport.text(listed, 0, R.id.atom_name));
        assertEquals("Harbour clean-up", TestSupport.text(listed, 1, R.id.atom_name));
    }

    @Test
    public void unknownAccountShowsRetry() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        TestSupport.signIn(host);
        // An id the server cannot find should produce the error layout.
        AccountInfoActivity profile = Robolectric.buildActivity(AccountInfoActivity.class,
                new Intent(host, AccountInfoActivity.class).putExtra("user_id", "no-such-user")).setup().get();
        TestSupport.until(() -> profile.findViewById(R.id.retry).getVisibility() == View.VISIBLE);
        // The content stays hidden while retry is shown.
        assertEquals(View.GONE, profile.findViewById(R.id.scrollView).getVisibility());
    }

    /**
     * Lists the user's follows on the server, with a request signed as that user.
     */
    private static List<SubscribeItem> follows(UserInformation user) throws Exception {
        HttpResponseBody<List<SubscribeItem>> reply = TestSupport.reply(callback ->
                SubscribeRequests.list(new HashMap<>(), TestSupport.signed(new TokenRequestBody<>(), user), callback));
        return reply.getBody();
    }
}
