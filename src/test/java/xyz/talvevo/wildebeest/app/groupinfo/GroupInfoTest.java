/*
 * Seeds a group with atoms through TestSupport, then opens GroupInfoActivity with that group's id
 * in the "group_id" extra. It checks the header, the atom rows and the intent that a tapped row
 * starts, and it replays that intent to load the details screen. A second case passes an id that
 * no group has and expects the retry view instead of the content. Each test waits with
 * TestSupport.until before it reads loaded views.
 */
package xyz.talvevo.wildebeest.app.groupinfo;

import static org.junit.Assert.assertEquals;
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

import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.app.atom.AtomInformationActivity;
import xyz.talvevo.wildebeest.http.client.response.AtomInformation;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;

/** Group info from group/detail lists the group's atoms, and a row opens the atom's details. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoTest {

    @Test
    public void listsTheGroupsAtomsAndOpensOne() throws Exception {
        // A bare Activity serves only as the Context for signing in and for building the intent.
        Activity host = Robolectric.setupActivity(Activity.class);
        UserInformation poster = TestSupport.signIn(host);
        // The returned group id is used both in the atom bodies and as the intent extra.
        String groupId = TestSupport.group(poster, "Sea friends");
        // first keeps the id of the atom with a commission, so the tapped row's intent can be
        // matched against it.
        String first = TestSupport.atom(poster,
                new AtomInformation().setAtomName("Harbour clean-up").setGroupId(groupId).setCommission(12.5));
        TestSupport.atom(poster, groupId, "Dune planting");
        // An atom in another group must not be listed, which the item count of 2 below checks.
        TestSupport.atom(poster, TestSupport.group(poster, "Other"), "Elsewhere");
        // A second signIn makes a different user current, so the group is viewed by someone other
        // than its poster.
        TestSupport.signIn(host);

        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent(host, GroupInfoActivity.class).putExtra("group_id", groupId)).setup().get();
        // The scroll view becoming visible marks the end of loading, so the header and rows are
        // read only after it.
        TestSupport.until(() -> info.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("Sea friends", ((TextView) info.findViewById(R.id.group_name)).getText().toString());
        assertEquals("about Sea friends", ((TextView) info.findViewById(R.id.group_desc)).getText().toString());
        // The head shows the first letter of the name: "Sea friends" gives "S".
        assertEquals("S", ((TextView) info.findViewById(R.id.group_head)).getText().toString());
        RecyclerView rows = info.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The newest atom comes first: "Dune planting" was created after "Harbour clean-up", so it
        // is at position 0.
        assertEquals("Dune planting", TestSupport.text(rows, 0, R.id.atomName));
        assertEquals("Harbour clean-up", TestSupport.text(rows, 1, R.id.atomName));
        // A commission of 12.5 is shown with a ￥ prefix and no padding to two decimals.
        assertEquals("￥12.5", TestSupport.text(rows, 1, R.id.commission));

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(AtomInformationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getStringExtra("atom_id"));
        assertEquals(groupId, open.getStringExtra("group_id"));
        // poster_id carries the atom's poster, not the signed-in viewer.
        assertEquals(poster.getUser().getId(), open.getStringExtra("poster_id"));
        AtomInformationActivity details = Robolectric.buildActivity(AtomInformationActivity.class, open).setup().get();
        RecyclerView detailRows = details.findViewById(R.id.atomView);
        // The details list must reach 7 rows before its first row's name is read.
        TestSupport.until(() -> detailRows.getAdapter().getItemCount() == 7);
        assertEquals("Harbour clean-up", TestSupport.text(detailRows, 0, R.id.atomName));
    }

    @Test
    public void unknownGroupShowsRetry() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        TestSupport.signIn(host);
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent(host, GroupInfoActivity.class).putExtra("group_id", "no-such-group")).setup().get();
        // The retry view appearing marks the failed load, and then both the content and the
        // spinner must be hidden.
        TestSupport.until(() -> info.findViewById(R.id.retry).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.progressBar).getVisibility());
    }
}
