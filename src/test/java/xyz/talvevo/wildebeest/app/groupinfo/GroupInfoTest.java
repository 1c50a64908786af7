package xyz.talvevo.wildebeest.app.groupinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.app.atom.AtomInformationActivity;
import xyz.talvevo.wildebeest.http.client.AtomGroupRequests;
import xyz.talvevo.wildebeest.http.client.AtomRequests;
import xyz.talvevo.wildebeest.http.client.request.AddAtomRequestBody;
import xyz.talvevo.wildebeest.http.client.request.AddGroupRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AtomInformation;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.request.TokenRequestBody;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;

/** J20: group info from group/detail lists the group's atoms, and a row opens the atom's details. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoTest {

    @Test
    public void listsTheGroupsAtomsAndOpensOne() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        UserInformation poster = TestSupport.signIn(host);
        String groupId = group(poster, "Sea friends");
        String first = atom(poster, groupId, "Harbour clean-up", 12.5);
        atom(poster, groupId, "Dune planting", 3);
        atom(poster, group(poster, "Other"), "Elsewhere", 1);
        TestSupport.signIn(host);

        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent(host, GroupInfoActivity.class).putExtra("group_id", groupId)).setup().get();
        TestSupport.until(() -> info.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("Sea friends", ((TextView) info.findViewById(R.id.group_name)).getText().toString());
        assertEquals("about Sea friends", ((TextView) info.findViewById(R.id.group_desc)).getText().toString());
        assertEquals("S", ((TextView) info.findViewById(R.id.group_head)).getText().toString());
        RecyclerView rows = info.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Dune planting", text(rows, 0, R.id.atomName));
        assertEquals("Harbour clean-up", text(rows, 1, R.id.atomName));
        assertEquals("￥12.5", text(rows, 1, R.id.commission));

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(AtomInformationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getStringExtra("atom_id"));
        assertEquals(groupId, open.getStringExtra("group_id"));
        assertEquals(poster.getUser().getId(), open.getStringExtra("poster_id"));
        AtomInformationActivity details = Robolectric.buildActivity(AtomInformationActivity.class, open).setup().get();
        RecyclerView detailRows = details.findViewById(R.id.atomView);
        TestSupport.until(() -> detailRows.getAdapter().getItemCount() == 7);
        assertEquals("Harbour clean-up", text(detailRows, 0, R.id.atomName));
    }

    @Test
    public void unknownGroupShowsRetry() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        TestSupport.signIn(host);
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent(host, GroupInfoActivity.class).putExtra("group_id", "no-such-group")).setup().get();
        TestSupport.until(() -> info.findViewById(R.id.retry).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.progressBar).getVisibility());
    }

    private static <B extends TokenRequestBody<?>> B signed(B body, UserInformation user) {
        body.setId(user.getUser().getId()).setToken(user.getAccess_token().getAccess_token());
        return body;
    }

    private static String group(UserInformation user, String name) throws Exception {
        HttpResponseBody reply = TestSupport.reply(callback -> AtomGroupRequests.add(new HashMap<>(), signed(new AddGroupRequestBody(), user)
                .setGroup(new AddGroupRequestBody.Group().setGroup_name(name).setDesc("about " + name)), callback));
        return (String) ((Map<?, ?>) reply.getBody()).get("id");
    }

    private static String atom(UserInformation user, String groupId, String name, double commission) throws Exception {
        HttpResponseBody reply = TestSupport.reply(callback -> AtomRequests.add(new HashMap<>(), signed(new AddAtomRequestBody(), user)
                .setAtom(new AtomInformation().setAtomName(name).setGroupId(groupId).setCommission(commission)), callback));
        return (String) ((Map<?, ?>) reply.getBody()).get("id");
    }

    private static View view(RecyclerView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        int size = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 4000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) view(list, position, id)).getText().toString();
    }
}
